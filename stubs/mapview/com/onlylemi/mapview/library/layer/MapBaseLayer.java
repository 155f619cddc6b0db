/*
 * Stand-in for the map view library com.onlylemi.mapview.library, which no registry serves:
 * a small working replacement written from MapFragment's calls.
 */
package com.onlylemi.mapview.library.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.onlylemi.mapview.library.MapView;

/**
 * One layer of a MapView; an invisible layer is neither drawn nor touched.
 */
public abstract class MapBaseLayer {

    public boolean isVisible = true;

    protected final MapView mapView;

    protected MapBaseLayer(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * matrix turns map coordinates into view coordinates.
     */
    public abstract void draw(Canvas canvas, Matrix matrix);

    /**
     * x and y are view coordinates; true when the layer takes the tap.
     */
    public boolean onTouch(float x, float y, Matrix matrix) {
        return false;
    }
}
