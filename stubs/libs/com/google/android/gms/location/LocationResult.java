/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationResult.
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: the locations one update delivers, oldest first; never empty.
 */
package com.google.android.gms.location;

import android.location.Location;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    static LocationResult create(List<Location> locations) {
        if (locations == null || locations.isEmpty()) {
            throw new IllegalArgumentException("a location result holds at least one location");
        }
        return new LocationResult(Collections.unmodifiableList(new ArrayList<>(locations)));
    }

    /** The newest location of this result. */
    public Location getLastLocation() {
        return locations.get(locations.size() - 1);
    }

    @Override
    public String toString() {
        return "LocationResult" + locations;
    }
}
