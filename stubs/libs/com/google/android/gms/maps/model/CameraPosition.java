/*
 * STAND-IN for Google Maps (com.google.android.gms:play-services-maps), class model.CameraPosition.
 * Why: the registry does not serve play-services-maps.
 * What it does: the map's camera: the point in the centre of the map (target) and the zoom level.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
