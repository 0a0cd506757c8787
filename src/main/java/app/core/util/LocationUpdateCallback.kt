/*
 * Receives periodic fused-location results and forwards the newest fix to the owning tracker's
 * broadcast. Availability changes are only logged.
 */
package app.core.util

import android.util.Log
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(val owner: LocationTracker): LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
        super.onLocationAvailability(locationAvailability)
        Log.d(LocationTracker.TAG, "Location Availability ${locationAvailability?.isLocationAvailable}")
    }

    override fun onLocationResult(locationResult: LocationResult?) {
        super.onLocationResult(locationResult)
        // A null result carries no fix, so the method returns before broadcasting.
        locationResult ?: return

        // lastLocation is the most recent fix in the batch; any earlier fixes in the same result
        // are not broadcast.
        val location = locationResult.lastLocation
        LocationTracker.broadcastLocation(owner, location)
    }
}
