/*
 * Confirms the location under the map's camera center and returns it to the caller. It
 * reverse-geocodes the center to at most one address and chooses the address text. It then
 * finishes with RESULT_OK, carrying "coordinate" and "address" extras. When no address text can be
 * chosen, it shows an error and the screen stays open.
 */
package app.account.edit

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import com.wellanix.android.R
import com.wellanix.android.ui.account.edit.MapsActivity
import java.io.IOException
import java.util.Locale

class PickLocationClickListener(val activity: MapsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val geocoder = Geocoder(activity.applicationContext, Locale.getDefault())
        val cameraPosition = activity.map.cameraPosition
        val latLng = cameraPosition.target

        var addresses: List<Address>? = null
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val currentCoordinate = activity.coordinate
        // If the camera still sits exactly on the place stored by PlaceSelectionHandler and that
        // place's text is non-empty, the stored text is reused. Any pan, however small, breaks
        // this exact comparison and falls through to the first geocoded line.
        val currentAddress: String? = when {
            latLng.latitude == activity.latitude && latLng.longitude == activity.longitude
                    && !currentCoordinate.isNullOrEmpty() -> currentCoordinate
            addresses.isNullOrEmpty() -> {
                activity.showErrorResource(R.string.maps_location_cannot_selected)
                return
            }
            else -> addresses[0].getAddressLine(0)
        }

        val locationToReturn = Intent()
        // The coordinate text is R.string.maps_location formatted with latitude, then longitude.
        locationToReturn.putExtra("coordinate", activity.getString(R.string.maps_location, latLng.latitude, latLng.longitude))
        locationToReturn.putExtra("address", currentAddress)
        activity.setResult(Activity.RESULT_OK, locationToReturn)
        activity.finish()
    }
}
