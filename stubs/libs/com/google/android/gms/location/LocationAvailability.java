/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationAvailability.
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: tells a LocationCallback whether any of the location providers its request uses is enabled.
 */
package com.google.android.gms.location;

public final class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    /** True when locations can currently be delivered. */
    public boolean isLocationAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[available=" + available + "]";
    }
}
