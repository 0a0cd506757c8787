/*
 * Reacts to a place picked from the Places search. It stores the place's position and address on
 * MapsActivity and moves the map camera there at zoom 14. PickLocationClickListener later compares
 * the camera center with these stored values.
 */
package app.account.edit

import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.wellanix.android.ui.account.edit.MapsActivity

class PlaceSelectionHandler(val activity: MapsActivity) : PlaceSelectionListener {

    override fun onPlaceSelected(place: Place) {
        val latLng = place.latLng
        latLng?.let {
            val latitude = latLng.latitude
            val longitude = latLng.longitude
            activity.latitude = latitude
            activity.longitude = longitude
        }
        // The address is assigned even when it is null, replacing any earlier one.
        activity.coordinate = place.address

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(place.latLng!!, 14f)
        activity.map.moveCamera(cameraUpdate)
    }


    override fun onError(status: Status) {
    }

}
