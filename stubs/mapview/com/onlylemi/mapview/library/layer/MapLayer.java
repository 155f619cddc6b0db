/*
 * Stand-in for the map view library com.onlylemi.mapview.library, which no registry serves:
 * a small working replacement written from MapFragment's calls.
 */
package com.onlylemi.mapview.library.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.onlylemi.mapview.library.MapView;

/**
 * The map image, layer 0 of its MapView.
 */
public class MapLayer extends MapBaseLayer {

    private final Bitmap map;

    public MapLayer(MapView mapView, Bitmap map) {
        super(mapView);
        this.map = map;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (map != null)
            canvas.drawBitmap(map, matrix, null);
    }
}
