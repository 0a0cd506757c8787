/*
 * STAND-IN for the Places SDK (com.google.android.libraries.places:places), class Places.
 * Why: the registry does not serve the Places SDK, and its look-ups need Google's service.
 * What it does: records the API key given to initialize and hands out a PlacesClient; the
 * AutocompleteSupportFragment stand-in looks places up with the device's Geocoder instead.
 */
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API key must not be null or empty");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
        };
    }
}
