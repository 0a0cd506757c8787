/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationCallback.
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: the receiver of FusedLocationProviderClient.requestLocationUpdates; both methods do nothing
 * unless a subclass overrides them. They are called on the Looper given with the request.
 */
package com.google.android.gms.location;

public class LocationCallback {

    public LocationCallback() {
    }

    /** A new location (or batch of locations) has arrived. */
    public void onLocationResult(LocationResult result) {
    }

    /** Whether locations can be had at all has changed (e.g. the user turned a provider on or off). */
    public void onLocationAvailability(LocationAvailability availability) {
    }
}
