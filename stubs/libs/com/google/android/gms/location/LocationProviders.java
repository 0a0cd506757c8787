/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location): a package-private
 * helper of this stand-in (the real library has no such class).
 * Why: only play-services-location 21.0.1 is served, and its API does not fit the app's calls.
 * What it does: maps a LocationRequest priority to the platform's android.location providers that can serve
 * it, as used by FusedLocationProviderClient (which providers to listen to) and SettingsClient (which
 * providers must be enabled).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LocationProviders {

    private LocationProviders() {
    }

    static LocationManager manager(Context context) {
        Object service = context.getSystemService(Context.LOCATION_SERVICE);
        return service instanceof LocationManager ? (LocationManager) service : null;
    }

    /**
     * The providers, among those the device has, that serve a request of this priority, best first:
     * high accuracy listens to satellite and network positioning; balanced and low power to network
     * positioning (satellite, resp. passive, where the device has no network provider); no power only to
     * the passive provider.
     */
    static List<String> forPriority(LocationManager manager, int priority) {
        List<String> present = manager.getAllProviders();
        if (present == null) {
            return Collections.emptyList();
        }
        List<String> wanted = new ArrayList<>();
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY:
                wanted.add(present.contains(LocationManager.NETWORK_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER);
                break;
            case LocationRequest.PRIORITY_LOW_POWER:
                wanted.add(present.contains(LocationManager.NETWORK_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : LocationManager.PASSIVE_PROVIDER);
                break;
            default:
                wanted.add(LocationManager.PASSIVE_PROVIDER);
                break;
        }
        wanted.retainAll(present);
        return wanted;
    }
}
