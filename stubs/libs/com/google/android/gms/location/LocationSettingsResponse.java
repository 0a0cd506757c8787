/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationSettingsResponse.
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: the result of a successful SettingsClient.checkLocationSettings (the settings meet the
 * request); the app reads nothing from it, only whether the Task succeeded.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
