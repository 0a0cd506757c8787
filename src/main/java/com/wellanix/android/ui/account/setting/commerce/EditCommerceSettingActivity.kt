/*
 * Edits a commerce setting's address, map coordinate, country, province, city, sub-district and
 * couriers. The companion helpers open OptionActivity or MapsActivity with request codes 11, 22,
 * 33, 44 and 55, and onActivityResult reads the returned key and value for each code. Picking a
 * province clears the city and sub-district and loads cities. Picking a city loads sub-districts,
 * so each picker needs the level above it chosen first. Observers attached in onCreate and on each
 * lookup receive the activity itself.
 */
package com.wellanix.android.ui.account.setting.commerce

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.net.LiveDataUtils
import app.account.setting.AddressViewModel
import app.commerce.setting.CityObserver
import app.commerce.setting.EditCommerceCityObserver
import app.commerce.setting.CourierAdapter
import app.commerce.setting.CourierObserver
import app.commerce.setting.SettingObserver
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.commerce.CommerceSetting
import com.wellanix.android.ui.account.edit.MapsActivity
import com.wellanix.android.ui.account.edit.OptionActivity
import kotlinx.android.synthetic.main.activity_edit_commerce_setting.*
import unnamed.EditCommerceClickListener
import unnamed.EditCommerceSettingFocusListener

class EditCommerceSettingActivity : BaseActivity() {
  companion object {
    const val DEFAULT_VALUE = 0

    @JvmStatic
    fun openCityPicker(activity: EditCommerceSettingActivity) {
      // Cities are loaded only after a province pick, so with no province key an error is shown
      // instead of the picker. Request code 33 sends the pick to the city branch of
      // onActivityResult.
      if (activity.provinceKey == null || activity.provinceKey!!.isEmpty()) {
        activity.showErrorResource(R.string.select_city_empty_province)
      } else {
        activity.startOptionPicker(
          activity.getString(R.string.select_hint_search_by_name),
          activity.getString(R.string.select_city_select_label),
          activity.cityKey,
          activity.cityItems,
          33
        )
      }
    }

    @JvmStatic
    fun openCountryPicker(activity: EditCommerceSettingActivity) {
      // Country needs no earlier choice, so this picker always opens, and code 11 sends the result
      // to the country branch.
      activity.startOptionPicker(
        activity.getString(R.string.select_hint_search_by_name),
        activity.getString(R.string.select_country_select_label),
        activity.countryKey,
        activity.countryItems,
        11
      )
    }

    @JvmStatic
    fun openMapPicker(activity: EditCommerceSettingActivity) {
      // The current coordinate text goes to MapsActivity. Code 55 brings back address and
      // coordinate extras that replace both fields.
      activity.startActivityForResult(
        MapsActivity.createIntent(activity, activity.etCoordinate.text.toString()),
        55
      )
    }

    @JvmStatic
    fun openProvincePicker(activity: EditCommerceSettingActivity) {
      // Code 22 sends the pick to the branch that resets the city and sub-district and reloads
      // cities.
      activity.startOptionPicker(
        activity.getString(R.string.select_hint_search_by_name),
        activity.getString(R.string.select_province_select_label),
        activity.provinceKey,
        activity.provinceItems,
        22
      )
    }

    @JvmStatic
    fun openSubDistrictPicker(activity: EditCommerceSettingActivity) {
      // Sub-districts depend on a chosen city, so an empty cityKey shows an error instead of
      // opening the picker. Code 44 routes the result back.
      if (activity.cityKey == null || activity.cityKey!!.isEmpty()) {
        activity.showErrorResource(R.string.select_city_select_label)
      } else {
        activity.startOptionPicker(
          activity.getString(R.string.select_hint_search_by_name),
          activity.getString(R.string.select_sub_district_select_label),
          activity.subDistrictKey,
          activity.subDistrictItems,
          44
        )
      }
    }
  }

  var commerceSetting: CommerceSetting? = null

  /**
   * The Key fields are what the text fields show and what goes back to the pickers as item_key.
   * The Value fields hold item_value, which is what the city and sub-district lookups are queried
   * with.
   */
  var countryKey: String? = null
  var provinceKey: String? = null
  var provinceValue: String? = null
  var cityKey: String? = null
  var cityValue: String? = null
  var subDistrictKey: String? = null
  var subDistrictValue: String? = null

  val viewModel: AddressViewModel by lazy {
    LiveDataUtils.resolve(this, AddressViewModel::class, null, null)
  }

  val courierAdapter = CourierAdapter()

  /**
   * These start empty and are passed to OptionActivity by startOptionPicker, whose cast needs each
   * of them to be an ArrayList at runtime.
   */
  var countryItems: List<Item> = ArrayList()
  var provinceItems: List<Item> = ArrayList()
  var cityItems: List<Item> = ArrayList()
  var subDistrictItems: List<Item> = ArrayList()

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only RESULT_OK is handled, so a cancelled picker leaves every field and key as it was.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        11 -> {
          // With null data the safe calls give null, so the key and the field are both cleared.
          countryKey = data?.getStringExtra("item_key")
          etCountry.setText(countryKey)
        }
        22 -> {
          provinceKey = data?.getStringExtra("item_key")
          provinceValue = data?.getStringExtra("item_value")
          etProvince.setText(provinceKey)

          // Any province change drops the earlier city and sub-district selections.
          cityKey = null
          cityValue = null
          etCity.setText(null)
          subDistrictItems = ArrayList()
          subDistrictKey = null
          subDistrictValue = null
          etSubDistrict.setText(null)

          // Example: a pick with a non-empty key and value p clears the city and sub-district,
          // then calls loadCities(p). An empty or null key also empties cityItems, so the city
          // picker holds no list from the old province.
          if (provinceKey.isNullOrEmpty()) {
            cityItems = ArrayList()
            cityKey = null
            cityValue = null
            etCity.setText(null)
          } else {
            loadCities(provinceValue!!)
          }
        }
        33 -> {
          cityKey = data?.getStringExtra("item_key")
          cityValue = data?.getStringExtra("item_value")
          etCity.setText(cityKey)

          // An empty city pick empties the sub-district list, key and field, so no entries from an
          // earlier city stay offered.
          if (cityKey.isNullOrEmpty()) {
            subDistrictItems = ArrayList()
            subDistrictKey = null
            etSubDistrict.setText(null)
          } else {
            // The item value is the city code for the sub-district lookup.
            viewModel.getSubDistricts(cityValue!!).observe(this, EditCommerceCityObserver(this))
          }
        }
        44 -> {
          subDistrictKey = data?.getStringExtra("item_key")
          subDistrictValue = data?.getStringExtra("item_value")
          etSubDistrict.setText(subDistrictKey)
        }
        55 -> {
          // Both fields are overwritten together. If one extra is missing, getStringExtra returns
          // null and that field is cleared.
          if (data != null) {
            etAddress.setText(data.getStringExtra("address"))
            etCoordinate.setText(data.getStringExtra("coordinate"))
          }
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_edit_commerce_setting)
    toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_edit_commerce_setting)
    setSupportActionBar(toolbar)
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayShowTitleEnabled(false)
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
    // With a null key listener these fields can't be typed into, so their text only changes from
    // code such as onActivityResult.
    etName.keyListener = null
    etCoordinate.keyListener = null
    etCountry.keyListener = null
    etProvince.keyListener = null
    etCity.keyListener = null
    etSubDistrict.keyListener = null

    // The first argument selects which field or button the listener handles.
    etCoordinate.onFocusChangeListener = EditCommerceSettingFocusListener(0, this)
    etCountry.onFocusChangeListener = EditCommerceSettingFocusListener(1, this)
    etProvince.onFocusChangeListener = EditCommerceSettingFocusListener(2, this)
    etCity.onFocusChangeListener = EditCommerceSettingFocusListener(3, this)
    etSubDistrict.onFocusChangeListener = EditCommerceSettingFocusListener(4, this)

    // Click listeners also catch a tap on a field that already has focus, where no focus change
    // fires again.
    etCoordinate.setOnClickListener(EditCommerceClickListener(4, this))
    etCountry.setOnClickListener(EditCommerceClickListener(5, this))
    etProvince.setOnClickListener(EditCommerceClickListener(6, this))
    etCity.setOnClickListener(EditCommerceClickListener(0, this))
    etSubDistrict.setOnClickListener(EditCommerceClickListener(1, this))

    btnBack.setOnClickListener(EditCommerceClickListener(2, this))
    btnSave.setOnClickListener(EditCommerceClickListener(3, this))

    rvCourier.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    rvCourier.adapter = courierAdapter

    // These two observers are attached once per creation. The city and sub-district lookups attach
    // a new observer on each pick.
    viewModel.getCommerceSetting().observe(this, SettingObserver(this))
    viewModel.getCouriers().observe(this, CourierObserver(this))
  }

  /**
   * Each call observes a new LiveData for the given province code, tied to this activity's
   * lifecycle.
   */
  fun loadCities(provinceCode: String) {
    viewModel.getCities(provinceCode).observe(this, CityObserver(this))
  }

  /**
   * onActivityResult reads item_key and item_value back under the same requestCode. If items is
   * not an ArrayList, the cast throws ClassCastException.
   */
  fun startOptionPicker(searchHint: String, selectLabel: String, itemKey: String?, items: List<Item>, requestCode: Int) {
    startActivityForResult(Intent(this, OptionActivity::class.java)
      .putExtra("search_hint", searchHint)
      .putExtra("select_label", selectLabel)
      .putExtra("item_key", itemKey)
      .putParcelableArrayListExtra("list", items as ArrayList<Item>), requestCode)
  }
}
