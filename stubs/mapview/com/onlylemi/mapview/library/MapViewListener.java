/*
 * Stand-in for the map view library com.onlylemi.mapview.library, which no registry serves:
 * a small working replacement written from MapFragment's calls.
 */
package com.onlylemi.mapview.library;

public interface MapViewListener {

    void onMapLoadSuccess();

    void onMapLoadFail();
}
