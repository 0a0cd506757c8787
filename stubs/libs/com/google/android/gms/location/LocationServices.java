/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationServices (the entry point that hands out location clients).
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: gives a SettingsClient for a Context.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    /** A client that checks the device's location settings against a LocationSettingsRequest. */
    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
