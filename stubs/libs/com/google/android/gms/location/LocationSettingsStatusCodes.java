/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationSettingsStatusCodes.
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: the status codes that SettingsClient.checkLocationSettings fails with, on top of the real
 * CommonStatusCodes of the served play-services-basement.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    /** The settings do not meet the request, and the user can change them (the exception carries the way). */
    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;
    /** The settings do not meet the request, and no change the user can make would (e.g. no such hardware). */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
