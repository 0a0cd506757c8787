/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * FusedLocationProviderClient, in the shape of the 20.x-and-older API (a class built from a Context).
 * Why: only play-services-location 21.0.1 is served, and there FusedLocationProviderClient is an interface
 * that the app's `FusedLocationProviderClient(context)` cannot construct.
 * What it does: real work on the platform's android.location.LocationManager instead of Google's fused
 * provider:
 *  - getLastLocation(): the newest last-known location of the device's providers (a successful Task whose
 *    result is null when none is known);
 *  - requestLocationUpdates(): listens to the providers that fit the request's priority (see
 *    LocationProviders), at the request's interval, and hands each fix to the LocationCallback on the given
 *    Looper, holding back fixes that come sooner than the request's fastest interval or are older than the
 *    last one delivered; tells the callback when its providers are turned on or off;
 *  - removeLocationUpdates(): stops that.
 * Without location permission LocationManager throws SecurityException; it is passed on to the caller (the
 * app catches it) when no provider at all could be used. The Tasks are the real, served play-services-tasks.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final Context context;
    private final Map<LocationCallback, Registration> registrations = new IdentityHashMap<>();

    public FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * The newest location any provider of the device last knew. The Task succeeds with null when no provider
     * knows one. Throws SecurityException when location permission denies every provider.
     */
    public Task<Location> getLastLocation() {
        LocationManager manager = LocationProviders.manager(context);
        if (manager == null) {
            return Tasks.forException(noLocationService());
        }
        List<String> providers = manager.getAllProviders();
        Location newest = null;
        SecurityException denied = null;
        boolean anyAllowed = false;
        for (String provider : providers == null ? Collections.<String>emptyList() : providers) {
            Location known;
            try {
                known = manager.getLastKnownLocation(provider);
                anyAllowed = true;
            } catch (SecurityException e) {
                denied = e;
                continue;
            } catch (IllegalArgumentException e) {
                continue; // the provider went away meanwhile
            }
            if (known != null && (newest == null || isNewer(known, newest))) {
                newest = known;
            }
        }
        if (!anyAllowed && denied != null) {
            throw denied;
        }
        return Tasks.forResult(newest);
    }

    /**
     * Starts delivering locations to the callback on the looper (the calling thread's looper when null).
     * A callback already registered is registered anew with this request. Throws SecurityException when
     * location permission denies every provider the request needs.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (request == null || callback == null) {
            throw new NullPointerException("request and callback must not be null");
        }
        Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) {
            throw new IllegalStateException("no Looper: call from a thread that has one, or pass one");
        }
        LocationManager manager = LocationProviders.manager(context);
        if (manager == null) {
            return Tasks.forException(noLocationService());
        }
        removeLocationUpdates(callback);

        Registration registration = new Registration(manager, request, callback, new Handler(target));
        SecurityException denied = null;
        for (String provider : LocationProviders.forPriority(manager, request.getPriority())) {
            try {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, registration, target);
                registration.providers.add(provider);
            } catch (SecurityException e) {
                denied = e;
            } catch (IllegalArgumentException e) {
                // the provider went away meanwhile
            }
        }
        if (registration.providers.isEmpty()) {
            if (denied != null) {
                throw denied;
            }
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                    "this device has no location provider for " + request)));
        }
        synchronized (registrations) {
            registrations.put(callback, registration);
        }
        registration.reportAvailability();
        return Tasks.forResult(null);
    }

    /** Stops the updates that go to this callback (the same instance given to requestLocationUpdates). */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Registration registration;
        synchronized (registrations) {
            registration = registrations.remove(callback);
        }
        if (registration != null) {
            registration.cancel();
        }
        return Tasks.forResult(null);
    }

    private static ApiException noLocationService() {
        return new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "this device has no location service"));
    }

    /** True when a was fixed later than b. */
    static boolean isNewer(Location a, Location b) {
        long an = a.getElapsedRealtimeNanos();
        long bn = b.getElapsedRealtimeNanos();
        if (an > 0 && bn > 0) {
            return an > bn;
        }
        return a.getTime() > b.getTime();
    }

    /** Milliseconds from b's fix to a's fix. */
    static long millisBetween(Location b, Location a) {
        long an = a.getElapsedRealtimeNanos();
        long bn = b.getElapsedRealtimeNanos();
        if (an > 0 && bn > 0) {
            return (an - bn) / 1_000_000L;
        }
        return a.getTime() - b.getTime();
    }

    /** One callback's listening on the platform providers. Runs on the request's looper. */
    private static final class Registration implements LocationListener {

        final List<String> providers = new ArrayList<>();
        private final LocationManager manager;
        private final LocationRequest request;
        private final LocationCallback callback;
        private final Handler handler;
        private volatile boolean cancelled;
        private Location lastDelivered;
        private Boolean lastAvailable;

        Registration(LocationManager manager, LocationRequest request, LocationCallback callback, Handler handler) {
            this.manager = manager;
            this.request = request;
            this.callback = callback;
            this.handler = handler;
        }

        void reportAvailability() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverAvailability();
                }
            });
        }

        private void deliverAvailability() {
            if (cancelled) {
                return;
            }
            boolean available = false;
            for (String provider : providers) {
                if (manager.isProviderEnabled(provider)) {
                    available = true;
                    break;
                }
            }
            if (lastAvailable == null || lastAvailable != available) {
                lastAvailable = available;
                callback.onLocationAvailability(new LocationAvailability(available));
            }
        }

        void cancel() {
            cancelled = true;
            handler.removeCallbacksAndMessages(null);
            manager.removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (cancelled || location == null) {
                return;
            }
            if (lastDelivered != null) {
                if (!isNewer(location, lastDelivered)
                        || millisBetween(lastDelivered, location) < request.getFastestInterval()) {
                    return;
                }
            }
            lastDelivered = location;
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onProviderEnabled(String provider) {
            deliverAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            deliverAvailability();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // not used since API 29; kept so older platforms, where it is abstract, can call it
        }
    }
}
