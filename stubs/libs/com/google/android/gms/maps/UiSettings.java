/*
 * STAND-IN for Google Maps (com.google.android.gms:play-services-maps), class UiSettings.
 * Why: the registry does not serve play-services-maps.
 * What it does: the map's user-interface switches the app sets: the my-location button (the
 * stand-in map has none to show) and whether drag gestures move the camera.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    boolean areGesturesEnabled() {
        return gesturesEnabled;
    }
}
