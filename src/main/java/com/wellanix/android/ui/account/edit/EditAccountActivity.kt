/*
 * Lets the user edit profile details, where the country, province, city and coordinate fields can
 * be filled only through pickers and cannot be typed into. onCreate wires the fields to listener
 * objects, shows the stored profile, and starts country and province requests whose results land
 * in LiveData observed by this activity. The selection fields and item lists are state shared
 * between those observers, the listeners and the companion picker helpers, which open
 * ItemSelectFragment over the form through showSearchDialog. Cities depend on the province:
 * loadCities needs selectedProvinceCode set first, and the city picker will not open while
 * selectedProvince is empty. Address and coordinate come back from MapsActivity as a result under
 * request code 33.
 */
package com.wellanix.android.ui.account.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.account.edit.AddressCounterWatcher
import app.account.edit.CityChangeListener
import app.account.edit.CityErrorConsumer
import app.account.edit.CityStateObserver
import app.account.edit.CityLoadingConsumer
import app.account.edit.CityResponseConsumer
import app.account.edit.CountryChangeListener
import app.account.edit.CountryErrorConsumer
import app.account.edit.CountryLoadingConsumer
import app.account.edit.CountryResponseConsumer
import app.account.edit.EditAccountObserver
import app.account.edit.EditAccountViewModel
import app.account.edit.ProfileLoadObserver
import app.account.edit.ProvinceChangeListener
import app.account.edit.ProvinceErrorConsumer
import app.account.edit.ProvinceStateObserver
import app.account.edit.ProfileLoadingConsumer
import app.account.edit.ProvinceResponseConsumer
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.ui.selection.ItemSelectFragment
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.user.Profile
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EditAccountClickListener
import unnamed.EditAccountFocusListener

class EditAccountActivity: BaseActivity() {
    /**
     * Injected lazily by Koin; every request below uses its repositories and is added to its
     * disposables.
     */
    val viewModel: EditAccountViewModel by viewModel()

    /**
     * Starts null and is passed to the country picker as its preselected entry.
     */
    var selectedCountry: String? = null

    var selectedProvince: String? = null

    /**
     * Key for loadCities; while it is null, loadCities does nothing.
     */
    var selectedProvinceCode: String? = null

    var selectedCity: String? = null

    /**
     * Item lists behind the three pickers; they start empty, so a picker opened before its data
     * arrives shows no entries.
     */
    var countries: List<Item> = ArrayList()
    var provinces: List<Item> = ArrayList()
    var cities: List<Item> = ArrayList()

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_edit_account)

        //Inisialisasi action bar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_edit_account)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        //Inisialisasi UI (Kolom text)
        findViewById<EditText>(R.id.etName).keyListener = null
        findViewById<EditText>(R.id.etCoordinate).keyListener = null
        findViewById<EditText>(R.id.etCountry).keyListener = null
        findViewById<EditText>(R.id.etProvince).keyListener = null
        findViewById<EditText>(R.id.etCity).keyListener = null
        findViewById<TextInputEditText>(R.id.etAddress).addTextChangedListener(AddressCounterWatcher(this))
        // The integer picks which field a listener serves; for the same field the focus code is
        // one lower than the click code, and click code 0 belongs to the save button.
        findViewById<TextInputEditText>(R.id.etCoordinate).onFocusChangeListener = EditAccountFocusListener(0, this)
        findViewById<TextInputEditText>(R.id.etCountry).onFocusChangeListener = EditAccountFocusListener(1, this)
        findViewById<TextInputEditText>(R.id.etProvince).onFocusChangeListener = EditAccountFocusListener(2, this)
        findViewById<TextInputEditText>(R.id.etCity).onFocusChangeListener = EditAccountFocusListener(3, this)
        findViewById<TextInputEditText>(R.id.etCoordinate).setOnClickListener(EditAccountClickListener(1, this))
        findViewById<TextInputEditText>(R.id.etCountry).setOnClickListener(EditAccountClickListener(2, this))
        findViewById<TextInputEditText>(R.id.etProvince).setOnClickListener(EditAccountClickListener(3, this))
        findViewById<TextInputEditText>(R.id.etCity).setOnClickListener(EditAccountClickListener(4, this))
        findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener(EditAccountClickListener(0, this))

        //Load data profile
        val profileData = MutableLiveData<Profile>()
        // A null profile from the repository throws here, so the screen needs a stored profile
        // before it opens.
        profileData.value = viewModel.authRepository.getProfile()!!
        profileData.observe(this, ProfileLoadObserver(this))

        val countryData = MutableLiveData<DataWrapper<*>?>()
        // Each request posts a loading state on subscribe, then a response or an error, into its
        // LiveData on the main thread. Observing after subscribing loses nothing, since LiveData
        // hands its latest value to an observer once the activity is started.
        viewModel.disposables.add(
            viewModel.generalRepository.getCountries()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CountryLoadingConsumer(countryData))
                .subscribe(CountryResponseConsumer(countryData), CountryErrorConsumer(countryData))
        )
        countryData.observe(this, ProvinceStateObserver(this))

        val provinceData = MutableLiveData<DataWrapper<*>?>()
        viewModel.disposables.add(
            viewModel.generalRepository.getProvinces()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ProfileLoadingConsumer(provinceData))
                .subscribe(ProvinceResponseConsumer(provinceData), ProvinceErrorConsumer(provinceData))
        )
        provinceData.observe(this, EditAccountObserver(this))
    }

    fun showSearchDialog(hint: String, label: String, selectedItem: String?, items: List<Item>, listener: ItemSelectFragment.SelectionListener) {
        // Items go into the arguments as a parcelable array and the listener as a serializable, so
        // Item must be Parcelable and each listener Serializable for the fragment to be rebuilt
        // from its arguments.
        val array = items.toTypedArray()
        val fragment: Fragment = ItemSelectFragment()
        val bundle = Bundle()
        bundle.putString("search_hint", hint)
        bundle.putString("select_label", label)
        bundle.putString("selected_item", selectedItem)
        bundle.putParcelableArray("list_item", array)
        bundle.putSerializable("listener", listener)
        fragment.arguments = bundle

        val transaction = supportFragmentManager.beginTransaction()
        // The picker is added on top of R.id.container rather than replacing it, and the back
        // stack entry lets Back close it and return to the form.
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(ItemSelectFragment.TAG)
        transaction.commit()
    }

    fun loadCities() {
        // Each call starts a new request and a new LiveData observed by this activity.
        selectedProvinceCode?.let { provinceId ->
            val cityData = MutableLiveData<DataWrapper<*>?>()
            viewModel.disposables.add(
                viewModel.generalRepository.getCities(provinceId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(CityLoadingConsumer(cityData))
                    .subscribe(CityResponseConsumer(cityData), CityErrorConsumer(cityData))
            )
            cityData.observe(this, CityStateObserver(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 33 is the request code openMapPicker uses; a cancelled result, or one with no data,
        // leaves both fields as they were.
        if (requestCode == 33 && resultCode == Activity.RESULT_OK && data != null) {
            findViewById<TextInputEditText>(R.id.etAddress).setText(data.getStringExtra("address"))
            findViewById<TextInputEditText>(R.id.etCoordinate).setText(data.getStringExtra("coordinate"))
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun showCityPicker(activity: EditAccountActivity) {
            // Cities are offered only after a province name is set; otherwise an error string is
            // shown and no picker opens.
            if (activity.selectedProvince.isNullOrEmpty()) {
                activity.showErrorResource(R.string.select_city_empty_province)
            } else {
                val hint = activity.getString(R.string.select_city_search_hint)
                val selectLabel = activity.getString(R.string.select_city_select_label)
                activity.showSearchDialog(hint, selectLabel, activity.selectedCity, activity.cities, CityChangeListener(activity))
            }
        }

        @JvmStatic
        fun showCountryPicker(activity: EditAccountActivity) {
            val hint = activity.getString(R.string.select_country_search_hint)
            val selectLabel = activity.getString(R.string.select_country_select_label)
            activity.showSearchDialog(hint, selectLabel, activity.selectedCountry, activity.countries, CountryChangeListener(activity))
        }

        @JvmStatic
        fun openMapPicker(activity: EditAccountActivity) {
            val coordinate = activity.findViewById<TextInputEditText>(R.id.etCoordinate)
            // The current coordinate text is passed so the map can start from it, and the result
            // returns to onActivityResult.
            val intent = MapsActivity.createIntent(activity, coordinate.text.toString())
            activity.startActivityForResult(intent, 33)
        }

        @JvmStatic
        fun showProvincePicker(activity: EditAccountActivity) {
            val hint = activity.getString(R.string.select_province_search_hint)
            val selectLabel = activity.getString(R.string.select_province_select_label)
            activity.showSearchDialog(hint, selectLabel, activity.selectedProvince, activity.provinces, ProvinceChangeListener(activity))
        }
    }
}
