/*
 * Registers an agent's stock for an invoice: the screen builds a form whose country, province,
 * city and coordinate fields take no typed input and are filled only from picker screens. Each
 * picker is started with a request code (11 country, 22 province, 33 city, 44 map), and
 * onActivityResult routes the answer back by that code into the matching key field and EditText.
 * When both invoice extras are present, onCreate starts four Rx requests, and each one feeds its
 * own LiveData that this activity observes. The key fields and item lists are shared by the
 * companion pickers and the result handler. A province must be chosen before the city picker will
 * open, and choosing one clears the city and loads that province's cities.
 */
package com.wellanix.android.ui.agentregistration.register

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import app.agentregistration.register.AgentInfoObserver
import app.agentregistration.register.AgentListObserver
import app.agentregistration.register.BcErrorConsumer
import app.agentregistration.register.BcLoadingConsumer
import app.agentregistration.register.BcResponseConsumer
import app.agentregistration.register.CityErrorConsumer
import app.agentregistration.register.CityListObserver
import app.agentregistration.register.CityLoadingConsumer
import app.agentregistration.register.CityResponseConsumer
import app.agentregistration.register.CountryErrorConsumer
import app.agentregistration.register.CountryLoadingConsumer
import app.agentregistration.register.CountryResponseConsumer
import app.agentregistration.register.LoadingStartConsumer
import app.agentregistration.register.OrderInfoResponseConsumer
import app.agentregistration.register.OrderLoadingConsumer
import app.agentregistration.register.ProvinceListObserver
import app.agentregistration.register.ProvinceResponseConsumer
import app.agentregistration.register.RegisterAgentViewModel
import app.agentregistration.register.RegisterStateObserver
import app.agentregistration.register.StoreAddressCounterWatcher
import app.agentregistration.register.ThrowableErrorConsumer
import app.agentregistration.register.ThrowableMessageConsumer
import app.agentregistration.register.ValidateCardIdAdapter
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.agent.OrderInfo
import com.wellanix.android.ui.account.edit.MapsActivity
import com.wellanix.android.ui.account.edit.OptionActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.RegisterAgentClickListener
import unnamed.RegisterAgentFocusListener

class RegisterAgentActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin; its repositories and disposables container are used directly
     * by onCreate and onActivityResult.
     */
    val viewModel: RegisterAgentViewModel by viewModel()

    /**
     * Assigned in onCreate before any other use, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bannerAdapter: ValidateCardIdAdapter

    /**
     * Null until something sets it; nothing in this class assigns it.
     */
    var orderInfo: OrderInfo? = null
    /**
     * Country, province and city hold the "item_key" returned by the pickers and are sent back as
     * the current selection when a picker reopens.
     */
    var country: String? = null
    var province: String? = null
    /**
     * Holds the picker's "item_value" for the province; this, not the province key, is what the
     * city request is made with.
     */
    var provinceName: String? = null
    var city: String? = null

    /**
     * These start empty, and each picker shows whatever its list holds at the moment it opens;
     * only cities is reset in this class, when the province is cleared.
     */
    var countries = mutableListOf<Item>()
    var provinces = mutableListOf<Item>()
    var cities = mutableListOf<Item>()

    companion object {
        const val NO_RESULT_CODE = 0

        // The pickers are static helpers that take the activity, so callers outside this class can
        // open them; the request codes they pass must match the branches in onActivityResult.
        @JvmStatic
        fun openCountryPicker(activity: RegisterAgentActivity) {
            val hint = activity.getString(R.string.select_hint_search_by_name)
            val label = activity.getString(R.string.select_country_select_label)
            activity.startOptionPicker(hint, label, activity.country, activity.countries, 11)
        }

        @JvmStatic
        fun openProvincePicker(activity: RegisterAgentActivity) {
            val hint = activity.getString(R.string.select_hint_search_by_name)
            val label = activity.getString(R.string.select_province_select_label)
            activity.startOptionPicker(hint, label, activity.province, activity.provinces, 22)
        }

        @JvmStatic
        fun openCityPicker(activity: RegisterAgentActivity) {
            val province = activity.province
            // Cities depend on a province, so with no province key (null or empty) an error is
            // shown and no picker starts.
            if (province.isNullOrEmpty()) {
                activity.showErrorResource(R.string.select_city_empty_province)
            } else {
                val hint = activity.getString(R.string.select_hint_search_by_name)
                val label = activity.getString(R.string.select_city_select_label)
                activity.startOptionPicker(hint, label, activity.city, activity.cities, 33)
            }
        }

        @JvmStatic
        fun openMapPicker(activity: RegisterAgentActivity) {
            // The coordinate currently in the field is handed to the map screen as its starting
            // location; it may be empty text.
            val location = activity.findViewById<EditText>(R.id.etCoordinate).text.toString()
            val intent = MapsActivity.createIntent(activity, location)
            // Code 44 is answered in onActivityResult with "address" and "coordinate" extras.
            activity.startActivityForResult(intent, 44)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_agent)
        // Only the custom tvTitle inside the toolbar shows the title; the default action bar title
        // is turned off so it is not drawn as well.
        findViewById<Toolbar>(R.id.toolbar).apply {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_agent_stock_registration)
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // The four picker-backed fields get both a focus listener here and a click listener below,
        // each built with an index and this activity.
        findViewById<EditText>(R.id.etCoordinate).onFocusChangeListener =
            RegisterAgentFocusListener(0, this)
        findViewById<EditText>(R.id.etCountry).onFocusChangeListener =
            RegisterAgentFocusListener(1, this)
        findViewById<EditText>(R.id.etProvince).onFocusChangeListener =
            RegisterAgentFocusListener(2, this)
        findViewById<EditText>(R.id.etCity).onFocusChangeListener =
            RegisterAgentFocusListener(3, this)

        // The spinner's adapter is built from this activity and kept in bannerAdapter for later
        // use.
        bannerAdapter = ValidateCardIdAdapter(this)
        findViewById<AppCompatSpinner>(R.id.spBannerPicking).adapter = bannerAdapter

        // With no key listener these fields cannot be typed into, but setText still works, so
        // their values come only from the picker results.
        findViewById<EditText>(R.id.etCoordinate).keyListener = null
        findViewById<EditText>(R.id.etCountry).keyListener = null
        findViewById<EditText>(R.id.etProvince).keyListener = null
        findViewById<EditText>(R.id.etCity).keyListener = null
        findViewById<EditText>(R.id.etStoreAddress).addTextChangedListener(StoreAddressCounterWatcher(this))


        findViewById<AppCompatImageView>(R.id.ivCopy)
            .setOnClickListener(RegisterAgentClickListener(4, this))

        findViewById<AppCompatTextView>(R.id.tvShowLess)
            .setOnClickListener(RegisterAgentClickListener(5, this))

        findViewById<EditText>(R.id.etCoordinate)
            .setOnClickListener(RegisterAgentClickListener(6, this))

        findViewById<EditText>(R.id.etCountry)
            .setOnClickListener(RegisterAgentClickListener(7, this))

        findViewById<EditText>(R.id.etProvince)
            .setOnClickListener(RegisterAgentClickListener(0, this))

        findViewById<EditText>(R.id.etCity)
            .setOnClickListener(RegisterAgentClickListener(1, this))

        findViewById<AppCompatButton>(R.id.btnBack)
            .setOnClickListener(RegisterAgentClickListener(2, this))

        findViewById<AppCompatButton>(R.id.btnProcess)
            .setOnClickListener(RegisterAgentClickListener(3, this))

        intent?.getStringExtra("invoice_number")?.let { invoiceNumber ->
            intent?.getStringExtra("encrypted_invoice_number")?.let { encryptedInvoiceNumber ->
                // Order info of the invoice
                val orderLoadingLiveDataSource = MutableLiveData<DataWrapper<Any>>()
                // Runs only when both "invoice_number" and "encrypted_invoice_number" extras are
                // present; without either, none of the four requests is made.
                val orderRepository = viewModel.agentRepository
                // A missing token preference does not stop the request; the fallback value is sent
                // instead.
                val orderToken = orderRepository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
                // Work runs on the IO scheduler and the consumers run on the main thread; the
                // loading consumer fires at subscription, before any success or error consumer.
                viewModel.disposables.add(
                    orderRepository.service.getOrderInfo(orderToken, invoiceNumber, encryptedInvoiceNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(OrderLoadingConsumer(orderLoadingLiveDataSource))
                        .subscribe(
                            OrderInfoResponseConsumer(orderLoadingLiveDataSource),
                            ThrowableMessageConsumer(orderLoadingLiveDataSource)
                        )
                )
                // Observing with this activity as lifecycle owner means updates arrive only while
                // it is started and the observer is dropped when it is destroyed.
                orderLoadingLiveDataSource.observe(this, AgentInfoObserver(this))

                // Bc list, loaded with the user's token
                val bcLoadingLiveDataSource = MutableLiveData<DataWrapper<Any>>()
                // The BC list request uses the same repository and token lookup as the order
                // request, but no invoice data.
                val bcRepository = viewModel.agentRepository
                val bcToken = bcRepository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
                viewModel.disposables.add(
                    bcRepository.service.getBcList(bcToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(BcLoadingConsumer(bcLoadingLiveDataSource))
                        .subscribe(
                            BcResponseConsumer(bcLoadingLiveDataSource),
                            BcErrorConsumer(bcLoadingLiveDataSource)
                        )
                )
                bcLoadingLiveDataSource.observe(this, RegisterStateObserver(this))

                // The country list comes from the general repository and needs no token.
                val countryLoadingLiveDataSource = MutableLiveData<DataWrapper<Any>>()
                viewModel.disposables.add(
                    viewModel.generalRepository.getCountries()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(CountryLoadingConsumer(countryLoadingLiveDataSource))
                        .subscribe(
                            CountryResponseConsumer(countryLoadingLiveDataSource),
                            CountryErrorConsumer(countryLoadingLiveDataSource)
                        )
                )
                // The country results are observed by CityListObserver.
                countryLoadingLiveDataSource.observe(this, CityListObserver(this))

                // Unlike the other three, this LiveData is typed Any? rather than DataWrapper and
                // is paired with a separate consumer set.
                val provinceLoadingLiveDataSource = MutableLiveData<Any?>()
                viewModel.disposables.add(
                    viewModel.generalRepository.getProvinces()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingStartConsumer(provinceLoadingLiveDataSource))
                        .subscribe(
                            ProvinceResponseConsumer(provinceLoadingLiveDataSource),
                            ThrowableErrorConsumer(provinceLoadingLiveDataSource)
                        )
                )
                // The province results are observed by AgentListObserver.
                provinceLoadingLiveDataSource.observe(this, AgentListObserver(this))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed pickers are ignored, so every field keeps its previous value.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                44 -> {
                    // The map result is applied only when an intent came back, and it overwrites
                    // both the store address and the coordinate.
                    if (data != null) {
                        val address = data.getStringExtra("address")
                        findViewById<EditText>(R.id.etStoreAddress).setText(address)
                        val coordinate = data.getStringExtra("coordinate")
                        findViewById<EditText>(R.id.etCoordinate).setText(coordinate)
                    }
                }

                11 -> {
                    // The country key becomes both the stored selection and the text shown in the
                    // field.
                    country = data?.getStringExtra("item_key")
                    data?.getStringExtra("item_value")
                    findViewById<EditText>(R.id.etCountry).setText(country)
                }
                22 -> {
                    province = data?.getStringExtra("item_key")
                    provinceName = data?.getStringExtra("item_value")
                    findViewById<EditText>(R.id.etProvince).setText(province)
                    // Whatever the new province, the old city no longer matches it, so both
                    // branches clear city and its field.
                    if (province.isNullOrEmpty()) {
                        // No province: the city selection no longer applies
                        cities = mutableListOf()
                        city = null
                        findViewById<EditText>(R.id.etCity).setText(null)
                    } else {
                        // A new province: the previous city selection no longer applies
                        city = null
                        findViewById<EditText>(R.id.etCity).setText(null)
                        // When provinceName is null, city is still cleared but no cities are
                        // requested.
                        provinceName?.let {
                            val provinceListener = ProvinceListObserver(this)
                            val provinceLoadingLiveDataSource = MutableLiveData<DataWrapper<Any>>()
                            // Each province choice builds a fresh LiveData, subscription and
                            // observer. For example, picking two provinces in turn leaves two
                            // observers, each tied to its own request.
                            viewModel.disposables.add(
                                viewModel.generalRepository.getCities(it)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(
                                        CityLoadingConsumer(
                                            provinceLoadingLiveDataSource
                                        )
                                    )
                                    .subscribe(
                                        CityResponseConsumer(provinceLoadingLiveDataSource),
                                        CityErrorConsumer(provinceLoadingLiveDataSource)
                                    )
                            )
                            // The city results are observed by ProvinceListObserver, bound to this
                            // activity's lifecycle.
                            provinceLoadingLiveDataSource.observe(this, provinceListener)
                        }
                    }
                }
                33 -> {
                    // The city key alone is stored and shown; any "item_value" in the result is
                    // not read.
                    city = data?.getStringExtra("item_key")
                    findViewById<EditText>(R.id.etCity).setText(city)
                }
            }
        }
    }

    /**
     * Function to start item picker
     *
     * @param hint Hint to guide users select value
     * @param label Label of the selection screen
     * @param selectedId Initial value
     * @param items Items to be displayed in list
     * @param code request code
     */
    fun startOptionPicker(
        hint: String,
        label: String,
        selectedId: String?,
        items: List<Item>,
        code: Int
    ) {
        // The current selection goes out under "item_key", the same extra the picker's result is
        // read from in onActivityResult.
        val intentData = Intent(this, OptionActivity::class.java).apply {
            putExtra("search_hint", hint)
            putExtra("select_label", label)
            putExtra("item_key", selectedId)
            // The cast needs items to be an ArrayList at runtime; the lists here come from
            // mutableListOf, which gives one, but any other List type would throw
            // ClassCastException.
            putParcelableArrayListExtra("list", items as ArrayList<Item>)
        }
        // The code becomes the request code, so the result comes back to the matching branch of
        // onActivityResult.
        startActivityForResult(intentData, code)
    }
}
