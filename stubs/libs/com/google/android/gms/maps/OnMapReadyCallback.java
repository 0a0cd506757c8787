/*
 * STAND-IN for Google Maps (com.google.android.gms:play-services-maps), interface OnMapReadyCallback.
 * Why: the registry does not serve play-services-maps, and the map tiles need Google's service anyway.
 * What it does: the callback SupportMapFragment.getMapAsync calls once its GoogleMap is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
