/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), class
 * LocationRequest, in the shape of the 20.x-and-older API (public no-argument constructor and chained setters).
 * Why: the registry serves only play-services-location 21.0.1, whose API does not fit the app's calls (there
 * FusedLocationProviderClient is an interface and LocationRequest is built differently).
 * What it does: holds what the app asks of location updates (accuracy priority, desired interval, fastest
 * interval) for FusedLocationProviderClient and SettingsClient; checks the values it is given.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    /** The most accurate locations available (satellite positioning where the device has it). */
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /** About city-block accuracy (network positioning). */
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    /** About city-level accuracy, at low power. */
    public static final int PRIORITY_LOW_POWER = 104;
    /** No locations of its own: only those that other requests cause. */
    public static final int PRIORITY_NO_POWER = 105;

    private static final long DEFAULT_INTERVAL_MS = 60L * 60L * 1000L;
    /** Without an explicit fastest interval, updates may come six times as often as the desired interval. */
    private static final int DEFAULT_FASTEST_DIVISOR = 6;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = DEFAULT_INTERVAL_MS;
    private long fastestInterval = DEFAULT_INTERVAL_MS / DEFAULT_FASTEST_DIVISOR;
    private boolean fastestIntervalSet;

    public LocationRequest() {
    }

    /** Sets the accuracy priority: one of the PRIORITY_* constants. */
    public LocationRequest setPriority(int priority) {
        if (priority != PRIORITY_HIGH_ACCURACY && priority != PRIORITY_BALANCED_POWER_ACCURACY
                && priority != PRIORITY_LOW_POWER && priority != PRIORITY_NO_POWER) {
            throw new IllegalArgumentException("invalid location priority: " + priority);
        }
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    /** Sets the desired time between updates, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        checkInterval(millis);
        this.interval = millis;
        if (!fastestIntervalSet) {
            fastestInterval = millis / DEFAULT_FASTEST_DIVISOR;
        }
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** Sets the shortest time between two delivered updates, in milliseconds; quicker updates are held back. */
    public LocationRequest setFastestInterval(long millis) {
        checkInterval(millis);
        this.fastestIntervalSet = true;
        this.fastestInterval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    private static void checkInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }

    @Override
    public String toString() {
        return "LocationRequest[priority=" + priority + ", interval=" + interval + "ms, fastestInterval="
                + fastestInterval + "ms]";
    }
}
