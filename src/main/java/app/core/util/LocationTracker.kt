/*
 * Tracks the device location with the fused location provider and publishes every fix as a local
 * broadcast. The broadcast uses action "USER_LOCATION_UPDATE" and carries latitude and longitude
 * extras. requestLocation first asks for the cached last location, then starts periodic updates.
 * LastLocationListener and LocationUpdateCallback both hand their fixes to broadcastLocation. Only
 * a weak reference to the context is kept, so a collected context silently disables both the
 * client and the broadcasts. Call stopLocationUpdates to end the updates that requestLocation
 * started.
 */
package app.core.util

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.lang.ref.WeakReference

class LocationTracker(context: Context) {

    companion object {
        const val TAG = "g"

        fun broadcastLocation(tracker: LocationTracker, location: Location) {
            val localIntent = Intent("USER_LOCATION_UPDATE")
            localIntent.putExtra("USER_LOCATION_LATITUDE", location.latitude)
            localIntent.putExtra("USER_LOCATION_LONGITUDE", location.longitude)
            // If the context has been garbage-collected, the intent is dropped without any error.
            tracker.contextRef.get()?.let { safeContext ->
                LocalBroadcastManager.getInstance(safeContext).sendBroadcast(localIntent)
            }
        }
    }

    private val contextRef = WeakReference(context)
    /**
     * This is null when the context is already gone at construction. Every later call on the
     * client is then skipped through the safe calls.
     */
    private val locationClient: FusedLocationProviderClient? = contextRef.get()?.let { safeContext ->
        val clientRef = FusedLocationProviderClient(safeContext)
        LocationServices.getSettingsClient(safeContext)
        clientRef
    }
    private val locationRequest: LocationRequest = com.google.android.gms.location.LocationRequest()
    private val locationCallback = LocationUpdateCallback(this)

    init {
        // Updates come about every 50 seconds, and no faster than every 25 seconds when other apps
        // trigger fixes.
        locationRequest.setInterval(50000L)
        locationRequest.setFastestInterval(25000L)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // The settings request is built but not used further
        val request = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
    }

    fun stopLocationUpdates() {
        Log.i(TAG, "Removing location updates")
        try {
            locationClient?.removeLocationUpdates(locationCallback)
        } catch(e: SecurityException) {
            Log.e(TAG, "Lost location permission. Could not remove updates. $e")
        }
    }

    fun requestLocation() {
        // Each call is wrapped separately, so missing permission for the last location still lets
        // the update request run.
        try { locationClient?.lastLocation?.addOnCompleteListener(LastLocationListener<Location>(this)) }
        catch(e: SecurityException) { Log.e(TAG, "Lost location permission.$e") }

        try {
            // Looper.myLooper() ties callback delivery to the looper of the thread that calls this
            // method.
            locationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
        } catch (e: SecurityException) {
            Log.e(TAG, "Lost location permission. Could not request updates. $e")
        }
    }
}
