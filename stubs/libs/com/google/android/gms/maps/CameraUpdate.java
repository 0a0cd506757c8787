/*
 * STAND-IN for Google Maps (com.google.android.gms:play-services-maps), class CameraUpdate.
 * Why: the registry does not serve play-services-maps.
 * What it does: a camera move made by CameraUpdateFactory and applied by GoogleMap.moveCamera or
 * animateCamera: the new centre and zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
