/*
 * Shows a map screen for picking a location. onCreate reads an optional "latitude, longitude"
 * extra into the latitude and longitude fields, sets up the place search fragment and its look,
 * then asks for the map asynchronously. When the map arrives, onMapReady centres the camera on
 * those fields and writes the camera target into tvLocation each time the camera stops. Parsing
 * must finish before getMapAsync is called, because onMapReady reads the fields, and map is usable
 * only after onMapReady has run. Place selection and the save button are handed to separate
 * handler objects built with this activity.
 */
package com.wellanix.android.ui.account.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.wellanix.android.R
import app.account.edit.PickLocationClickListener
import app.account.edit.PlaceSelectionHandler
import app.ui.base.BaseActivity

class MapsActivity : BaseActivity(), OnMapReadyCallback {

    lateinit var map: GoogleMap

    companion object {
        const val COORDINATE = "coordinate"

        /**
         * Builds the launch intent. A null or empty coordinate leaves the default latitude and
         * longitude in place.
         */
        fun createIntent(
            context: Context,
            coordinate: String?
        ): Intent = Intent(context, MapsActivity::class.java)
            .putExtra(COORDINATE, coordinate)

    }

    var coordinate: String? = null
    /**
     * These defaults are the centre used when the intent carries no usable coordinate. onCreate
     * overwrites them before the map is ready.
     */
    var latitude = -6.1754
    var longitude = 106.8272

    override fun onMapReady(googleMap: GoogleMap) {

        map = googleMap

        val initialLatLng = LatLng(latitude, longitude)

        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.setAllGesturesEnabled(true)

        // Zooms to level 14 around the starting point. The idle listener below then reports
        // wherever the user drags the camera.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(initialLatLng, 14.0f))

        map.setOnCameraIdleListener {

            val position = map.cameraPosition.target

            findViewById<AppCompatTextView>(R.id.tvLocation).text =
                getString(R.string.maps_location, position.latitude, position.longitude)
        }

        // Shows the starting coordinate at once, before the animated camera first settles and the
        // idle listener fires.
        findViewById<AppCompatTextView>(R.id.tvLocation).text =
            getString(R.string.maps_location, latitude, longitude)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The coordinate comes as "latitude, longitude"; decimal commas are turned into points
        intent.getStringExtra(COORDINATE)?.let {
            if (it.isNotEmpty()) {
                val splitter = ", "
                val parts = it.split(splitter)
                if (parts.size >= 2) {
                    latitude = parts[0].replace(",", ".").toDouble()
                    longitude = parts[1].replace(",", ".").toDouble()
                }
            }
        }

        // Places is initialised with the key here, before the autocomplete fragment is configured
        // below.
        Places.initialize(this, getString(R.string.google_maps_key))
        Places.createClient(this)

        val autocompleteFragment =
            supportFragmentManager.findFragmentById(R.id.autocompleteFragment) as AutocompleteSupportFragment

        // Limits the returned Place to its name, coordinates and address.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.NAME,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS
            )
        )

        autocompleteFragment.setOnPlaceSelectedListener(PlaceSelectionHandler(this))

        autocompleteFragment.setHint(getString(R.string.maps_search_hint))

        val autocompleteEditText = autocompleteFragment.view?.findViewById<EditText>(
            R.id.places_autocomplete_search_input
        )

        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it twice.
        autocompleteEditText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_16sp))

        autocompleteEditText?.setPadding(0, 0, 0, 0)

        // Converts 16dp to pixels for this screen's density. The search icon gets half of that on
        // the left and right and the full amount on the top and bottom.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        ).toInt()

        val icSearch = autocompleteFragment.view?.findViewById<ImageView>(
            R.id.places_autocomplete_search_button
        )

        icSearch?.setImageResource(R.drawable.ic_search_dark)
        icSearch?.setPadding(padding / 2, padding, padding / 2, padding)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // Once the map is ready, onMapReady is called with this activity as the callback.
        mapFragment.getMapAsync(this)

        findViewById<AppCompatImageView>(R.id.btnSave).setOnClickListener(
            PickLocationClickListener(this)
        )
    }

}
