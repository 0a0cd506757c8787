/*
 * STAND-IN for the Places SDK (com.google.android.libraries.places:places), class model.Place.
 * Why: the registry does not serve the Places SDK.
 * What it does: a found place with the fields the app asks for (name, coordinates, address); a field
 * that was not requested stays null.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        ADDRESS, ID, LAT_LNG, NAME
    }

    private final String name;
    private final LatLng latLng;
    private final String address;

    public Place(String name, LatLng latLng, String address) {
        this.name = name;
        this.latLng = latLng;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }
}
