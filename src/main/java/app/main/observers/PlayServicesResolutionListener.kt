package app.main.observers

import android.content.IntentSender
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.wellanix.android.ui.main.MainActivity

class PlayServicesResolutionListener(private val activity: MainActivity) :
    OnCompleteListener<LocationSettingsResponse> {

    /**
     * Handles the location settings check; success asks locationTracker for a location, or does
     * nothing if it is null.
     */
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            // Rethrows an ApiException failure as that type so it is caught below; other failure
            // types are wrapped in RuntimeExecutionException and are not caught here.
            task.getResult(ApiException::class.java)
            activity.locationTracker?.requestLocation()
        } catch (exception: ApiException) {
            // Only RESOLUTION_REQUIRED is acted on; every other status code is dropped.
            when (exception.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    //  Location settings are not satisfied. But could be fixed by showing the user
                    //  a dialog.
                    try {
                        // Cast to a resolvable exception.
                        val resolvable = exception as ResolvableApiException
                        // Show the resolution dialog with request code 100.
                        resolvable.resolution?.let {
                            // The user's answer returns to the activity's onActivityResult, which
                            // must match request code 100.
                            activity.startIntentSenderForResult(it.intentSender, 100, null, 0, 0, 0)
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        // Ignore the error.
                    } catch (e: ClassCastException) {
                        // Ignore, should be an impossible error.
                    }
            }
        }
    }
}
