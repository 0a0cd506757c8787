/*
 * STAND-IN for Google Maps (com.google.android.gms:play-services-maps), class CameraUpdateFactory.
 * Why: the registry does not serve play-services-maps.
 * What it does: makes the CameraUpdate that centres the map on a point at a zoom level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
