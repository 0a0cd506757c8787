/*
 * Sends the last known device location as a local broadcast, but only when the fetch succeeded and
 * returned a location.
 */
package app.core.util

import android.location.Location
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LastLocationListener<TResult>(private val tracker: LocationTracker): OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) {
        if(task.isSuccessful) {
            Log.e(LocationTracker.TAG, "Last location ${task.result}")
            // The result can be null even on success, for example when no fix is cached; in that
            // case nothing is sent.
            task.result?.let { location -> LocationTracker.broadcastLocation(tracker, location) }
        }
    }
}
