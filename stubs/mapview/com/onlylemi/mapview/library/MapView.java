/*
 * Stand-in for the map view library com.onlylemi.mapview.library, which no registry serves:
 * a small working replacement written from MapFragment's calls. It draws the map bitmap fitted
 * into the view and its layers over it, and hands a tap to the layers; it has no pinch, drag or
 * rotate gestures.
 */
package com.onlylemi.mapview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.onlylemi.mapview.library.layer.MapBaseLayer;
import com.onlylemi.mapview.library.layer.MapLayer;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final List<MapBaseLayer> layers = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private MapViewListener mapViewListener;
    private Bitmap map;
    private float maxZoom = 5f;
    private float minZoom = 0.1f;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    /**
     * Without gestures there is nothing to scale or rotate, so this stand-in ignores it.
     */
    public void setScaleAndRotateTogether(boolean scaleAndRotateTogether) {
    }

    /**
     * Makes the map layer 0, dropping the layers of an earlier map. The listener hears of it once
     * this call has returned.
     */
    public void loadMap(final Bitmap bitmap) {
        map = bitmap;
        layers.clear();
        layers.add(new MapLayer(this, bitmap));
        post(new Runnable() {
            @Override
            public void run() {
                if (mapViewListener != null) {
                    if (bitmap != null)
                        mapViewListener.onMapLoadSuccess();
                    else
                        mapViewListener.onMapLoadFail();
                }
            }
        });
    }

    public void setMapViewListener(MapViewListener mapViewListener) {
        this.mapViewListener = mapViewListener;
    }

    public void addLayer(MapBaseLayer layer) {
        layers.add(layer);
    }

    public List<MapBaseLayer> getLayers() {
        return layers;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Map coordinates to view coordinates: the whole map centred in the view, its scale kept
     * between the min and max zoom.
     */
    public Matrix getMapMatrix() {
        matrix.reset();
        if (map != null && map.getWidth() > 0 && map.getHeight() > 0) {
            float scale = Math.min((float) getWidth() / map.getWidth(), (float) getHeight() / map.getHeight());
            scale = Math.max(minZoom, Math.min(maxZoom, scale));
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - map.getWidth() * scale) / 2, (getHeight() - map.getHeight() * scale) / 2);
        }
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix mapMatrix = getMapMatrix();
        for (MapBaseLayer layer : layers) {
            if (layer.isVisible)
                layer.draw(canvas, mapMatrix);
        }
    }

    /**
     * A tap goes to the visible layers, topmost first, until one takes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Matrix mapMatrix = getMapMatrix();
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i).isVisible && layers.get(i).onTouch(event.getX(), event.getY(), mapMatrix))
                    break;
            }
        }
        return true;
    }
}
