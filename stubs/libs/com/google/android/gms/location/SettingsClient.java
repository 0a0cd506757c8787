/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * SettingsClient.
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: checks the device's own location settings (android.location.LocationManager) against the
 * requests of a LocationSettingsRequest. A high-accuracy request needs the satellite (GPS) provider enabled
 * (the network provider where the device has no GPS provider), a balanced or low-power request needs the
 * network or GPS provider enabled, a no-power request needs nothing. The answer is the real, served
 * play-services-tasks Task: a success with a LocationSettingsResponse when the settings meet every request;
 * otherwise a failure with the real ResolvableApiException (status RESOLUTION_REQUIRED) whose resolution opens
 * the system's location settings screen, or with an ApiException (SETTINGS_CHANGE_UNAVAILABLE) when the device
 * has no provider that could meet the request.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.List;

public class SettingsClient {

    private final Context context;

    public SettingsClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = LocationProviders.manager(context);
        if (manager == null) {
            return Tasks.forException(new ApiException(new Status(
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "this device has no location service")));
        }
        boolean met = true;
        for (LocationRequest r : request.getLocationRequests()) {
            if (r.getPriority() == LocationRequest.PRIORITY_NO_POWER) {
                continue;
            }
            List<String> needed = neededProviders(manager, r.getPriority());
            if (needed.isEmpty()) {
                return Tasks.forException(new ApiException(new Status(
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE,
                        "this device has no location provider for " + r)));
            }
            boolean anyEnabled = false;
            for (String provider : needed) {
                if (manager.isProviderEnabled(provider)) {
                    anyEnabled = true;
                    break;
                }
            }
            met &= anyEnabled;
        }
        if (met) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ResolvableApiException(new Status(
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                "location is turned off: the user can turn it on in the location settings",
                locationSettingsScreen())));
    }

    /** The providers of which at least one must be enabled for a request of this priority. */
    private static List<String> neededProviders(LocationManager manager, int priority) {
        List<String> present = manager.getAllProviders();
        if (present == null) {
            return Collections.emptyList();
        }
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY && present.contains(LocationManager.GPS_PROVIDER)) {
            return Collections.singletonList(LocationManager.GPS_PROVIDER);
        }
        List<String> any = new java.util.ArrayList<>();
        any.add(LocationManager.NETWORK_PROVIDER);
        any.add(LocationManager.GPS_PROVIDER);
        any.retainAll(present);
        return any;
    }

    private PendingIntent locationSettingsScreen() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        return PendingIntent.getActivity(context, 0, intent, flags);
    }
}
