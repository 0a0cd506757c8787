/*
 * Collects a customer's street address, postal code, country, province, city and profession, saves
 * them into the customer record, then asks the hosting activity to move on to the next step. When
 * the activity is created, three RxJava requests load countries, provinces and professions off the
 * main thread. Each pushes its results into its own MutableLiveData, which is observed for the
 * view's lifetime, and each subscription is added to the view model's disposables. The four choice
 * fields cannot be typed into; they open OptionActivity for a result under request codes 11, 22,
 * 33 and 44, and onActivityResult maps each code back to its field. Choosing a province clears the
 * city and starts a city request for that province.
 */
package com.wellanix.android.ui.customer.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.customer.entry2.*
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.realm.CustomerUpdateTransaction
import app.ui.base.BaseFragment
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.entry.EntryCustomer
import com.wellanix.android.ui.account.edit.OptionActivity
import com.wellanix.android.ui.customer.EntryCustomerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_address_profession.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddressProfessionFragment : BaseFragment() {

    val viewModel: CustomerViewModel by viewModel()

    /**
     * Set only while this fragment runs; the Next button saves nothing while it is null.
     */
    var entryCustomer: EntryCustomer? = null
    /**
     * Country, province, city and profession hold the "item_key" extra returned by the picker, and
     * these are the values that get saved.
     */
    var country: String? = null
    var province: String? = null
    /**
     * Holds the "item_value" extra of the chosen province; it is the argument of the city request,
     * not the saved text.
     */
    var provinceValue: String? = null
    var city: String? = null
    var profession: String? = null

    /**
     * openOptionPicker casts these lists to java.util.ArrayList, so they must stay ArrayList
     * instances, which mutableListOf provides.
     */
    var countries: MutableList<Item> = mutableListOf()
    var provinces: MutableList<Item> = mutableListOf()
    var cities: MutableList<Item> = mutableListOf()
    var professions: MutableList<Item> = mutableListOf()

    companion object {
        val TAG: String = AddressProfessionFragment::class.java.simpleName

        // Request code 11 must match the country branch in onActivityResult, as 22, 33 and 44
        // match province, city and profession.
        fun openCountryPicker(fragment: AddressProfessionFragment) {
            val searchHint = fragment.getString(R.string.select_hint_search_by_name)
            val searchTitle = fragment.getString(R.string.select_country_select_label)
            fragment.openOptionPicker(searchHint, searchTitle, fragment.country, fragment.countries, 11)
        }

        fun openProvincePicker(fragment: AddressProfessionFragment) {
            val searchHint = fragment.getString(R.string.select_hint_search_by_name)
            val searchTitle = fragment.getString(R.string.select_province_select_label)
            fragment.openOptionPicker(searchHint, searchTitle, fragment.province, fragment.provinces, 22)
        }

        fun openCityPicker(fragment: AddressProfessionFragment) {
            // The city picker refuses to open until a province is chosen, because cities are
            // loaded per province.
            if (fragment.province.isNullOrEmpty()) {
                fragment.showErrorResource(R.string.select_city_empty_province)
                return
            }
            val searchHint = fragment.getString(R.string.select_hint_search_by_name)
            val searchTitle = fragment.getString(R.string.select_city_select_label)
            fragment.openOptionPicker(searchHint, searchTitle, fragment.city, fragment.cities, 33)
        }

        fun openProfessionPicker(fragment: AddressProfessionFragment) {
            val searchHint = fragment.getString(R.string.select_hint_search_by_name)
            val searchTitle = fragment.getString(R.string.select_profession_select_label)
            fragment.openOptionPicker(searchHint, searchTitle, fragment.profession, fragment.professions, 44)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_address_profession, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.getCustomers().observe(viewLifecycleOwner, EntryCustomerObserver(this))

        // The same pattern repeats for each list: doOnSubscribe gets a consumer bound to the
        // LiveData, subscribe gets a result consumer and an error consumer bound to it, and an
        // observer holding this fragment watches it.
        val countriesLiveData = MutableLiveData<Any?>()
        viewModel.disposables.add(
            viewModel.generalRepository.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(BeginLoadingConsumer(countriesLiveData))
                .subscribe(CountryResultConsumer(countriesLiveData), SessionErrorConsumer(countriesLiveData))
        )
        countriesLiveData.observe(viewLifecycleOwner, ProfessionStateObserver(this))

        val provincesLiveData = MutableLiveData<DataWrapper<*>>()
        viewModel.disposables.add(
            viewModel.generalRepository.getProvinces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingConsumer2(provincesLiveData))
                .subscribe(ProvinceResponseCallback(provincesLiveData), ProvinceListErrorConsumer(provincesLiveData))
        )
        provincesLiveData.observe(viewLifecycleOwner, AddressProfessionOptionsObserver(this))

        // Professions are requested with the stored access token
        val professionsLiveData = MutableLiveData<DataWrapper<*>>()
        val customerRepository = viewModel.customerRepository
        // If no token is stored, token!! throws NullPointerException here, before the profession
        // request is built.
        val token = customerRepository.preferences.getString("USER_ACCESS_TOKEN")
        viewModel.disposables.add(
            customerRepository.apiService.getProfessions(token!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ProgressShowConsumer(professionsLiveData))
                .subscribe(ProfessionResponseConsumer(professionsLiveData), RequestErrorConsumer(professionsLiveData))
        )
        professionsLiveData.observe(viewLifecycleOwner, AddressProfessionListObserver(this))

        etAddress.addTextChangedListener(AddressCounterWatcher(this))

        // Removing the key listener stops typing, so these four fields only change through the
        // picker results.
        etCountry.keyListener = null
        etProvince.keyListener = null
        etCity.keyListener = null
        etProfession.keyListener = null

        // Both focus and click open the picker: on Android a tap that first gives focus to an
        // EditText normally raises only the focus change, so later taps need the click listener.
        etCountry.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) openCountryPicker(this) }
        etProvince.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) openProvincePicker(this) }
        etCity.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) openCityPicker(this) }
        etProfession.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) openProfessionPicker(this) }

        etCountry.setOnClickListener { openCountryPicker(this) }
        etProvince.setOnClickListener { openProvincePicker(this) }
        etCity.setOnClickListener { openCityPicker(this) }
        etProfession.setOnClickListener { openProfessionPicker(this) }

        btnNext.setOnClickListener {
            val address = etAddress.text
            val postalCode = etPostalCode.text

            // Checks run in this fixed order, and only the first blank field shows its message,
            // which is the same for every field.
            when {
                address.isNullOrBlank() -> showErrorResource(R.string.empty_field)

                postalCode.isNullOrBlank() -> showErrorResource(R.string.empty_field)

                country.isNullOrBlank() -> showErrorResource(R.string.empty_field)
                province.isNullOrBlank() -> showErrorResource(R.string.empty_field)
                city.isNullOrBlank() -> showErrorResource(R.string.empty_field)
                profession.isNullOrBlank() -> showErrorResource(R.string.empty_field)

                entryCustomer != null -> {
                    val repository = viewModel.customerRepository
                    // The transaction runs synchronously on the Realm held for the repository, so
                    // the record is written before the step changes.
                    LiveDataUtils.getRealmHolder(repository.realm).realm.executeTransaction(
                        CustomerUpdateTransaction(
                            entryCustomer!!,
                            etAddress.text.toString(), etPostalCode.text.toString(),
                            country.toString(), province.toString(), city.toString(), profession.toString()
                        )
                    )

                    // Outside EntryCustomerActivity the data is still saved, but nothing moves on.
                    if (activity is EntryCustomerActivity) {
                        val entryActivity = activity as EntryCustomerActivity
                        // currentStep is set to 3 before the switch, to the other-information
                        // fragment.
                        entryActivity.currentStep = 3
                        entryActivity.switchFragment(
                            entryActivity.otherInfoFragment,
                            entryActivity.addressFragment,
                            OtherInformationFragment.TAG,
                            true
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker falls outside this check and leaves the earlier choice unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                11 -> {
                    // If data is null the field becomes null and setText(null) empties the box,
                    // which the Next button then reports as blank.
                    country = data?.getStringExtra("item_key")
                    etCountry.setText(country)
                }
                22 -> {
                    province = data?.getStringExtra("item_key")
                    provinceValue = data?.getStringExtra("item_value")
                    etProvince.setText(province)
                    // The city is cleared on every province result, even when the same province is
                    // picked again, because the old city may not belong to it.
                    city = null
                    etCity.setText(null)
                    // An empty province empties the city list, so the city picker has nothing to
                    // show. A non-empty province with a null value skips the request and keeps the
                    // old list.
                    if (province.isNullOrEmpty()) {
                        cities = mutableListOf()
                        city = null
                        etCity.setText(null)
                    } else
                        provinceValue?.let { value ->
                            val citiesLiveData = MutableLiveData<Any?>()
                            viewModel.disposables.add(
                                viewModel.generalRepository.getCities(value)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(StartLoadingConsumer(citiesLiveData))
                                    .subscribe(CityResultConsumer(citiesLiveData), ServerErrorConsumer(citiesLiveData))
                            )
                            citiesLiveData.observe(viewLifecycleOwner, AddressStateObserver(this))
                        }
                }
                33 -> {
                    city = data?.getStringExtra("item_key")
                    etCity.setText(city)
                }
                44 -> {
                    profession = data?.getStringExtra("item_key")
                    etProfession.setText(profession)
                }
            }
        }
    }

    fun openOptionPicker(searchHint: String, searchTitle: String, selectedItem: String?, data: List<Item>, requestCode: Int) {
        // The cast to java.util.ArrayList throws ClassCastException if data is another List type.
        val intent = OptionActivity.createIntent(requireContext(), searchHint, searchTitle, selectedItem, data as java.util.ArrayList<Item>)
        startActivityForResult(intent, requestCode)
    }

}
