/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationSettingsRequest with its Builder, in the shape of the 20.x-and-older API.
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: gathers the LocationRequests whose needs SettingsClient.checkLocationSettings must check
 * against the device's location settings.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationSettingsRequest {

    private final List<LocationRequest> locationRequests;

    LocationSettingsRequest(List<LocationRequest> locationRequests) {
        this.locationRequests = Collections.unmodifiableList(new ArrayList<>(locationRequests));
    }

    List<LocationRequest> getLocationRequests() {
        return locationRequests;
    }

    public static final class Builder {

        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder() {
        }

        /** Adds one request whose needs the settings must meet. */
        public Builder addLocationRequest(LocationRequest request) {
            if (request == null) {
                throw new NullPointerException("request must not be null");
            }
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests);
        }
    }
}
