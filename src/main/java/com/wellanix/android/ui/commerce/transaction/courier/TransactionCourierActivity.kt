package com.wellanix.android.ui.commerce.transaction.courier

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import app.commerce.transaction.ui.LoadingStartConsumer
import app.commerce.transaction.ui.CourierErrorConsumer
import app.commerce.transaction.ui.CourierRequestStartConsumer
import app.commerce.transaction.ui.CourierResponseConsumer
import app.commerce.transaction.ui.SaveCourierErrorConsumer
import app.commerce.transaction.ui.ProcessDeliveryViewModel
import app.commerce.transaction.ui.SaveCourierResponseConsumer
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.squareup.moshi.Moshi
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.data.commerce.Courier
import com.wellanix.android.data.commerce.CourierService
import d.a.a.a.b.c.courier.CourierListObserver
import d.a.a.a.b.c.courier.CourierSelectListener
import d.a.a.a.b.c.courier.CourierServiceAdapter
import d.a.a.a.b.c.courier.CourierSpinnerAdapter
import d.a.a.a.b.c.courier.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Changes the courier and courier service of an online order. The order comes as Moshi JSON in
 * the "transaction" extra; on success the new values go back to the caller as the extras
 * "courier", "service", "price", "weight" and "receipt".
 */
class TransactionCourierActivity : BaseActivity() {

    val viewModel: ProcessDeliveryViewModel by viewModel()

    var transaction: CommerceTransaction? = null

    var courierAdapter: CourierSpinnerAdapter? = null
    var serviceAdapter: CourierServiceAdapter? = null

    /**
     * Courier options from ecommerce/ganti_kurir_json: key is the label, value the courier code.
     */
    var items: List<Item> = ArrayList()

    /**
     * The couriers shown in the courier spinner, after its prompt row.
     */
    var couriers: List<Courier> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_courier)

        with(findViewById<Toolbar>(R.id.toolbar)) {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_change_courier)
            setSupportActionBar(this)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // An empty or missing extra leaves transaction null.
        intent?.getStringExtra("transaction")?.let {
            if (it.isNotEmpty()) {
                transaction = Moshi.Builder().build().adapter(CommerceTransaction::class.java).fromJson(it)
            }
        }

        courierAdapter = CourierSpinnerAdapter(this)
        serviceAdapter = CourierServiceAdapter(this)
        findViewById<AppCompatSpinner>(R.id.spCourier).apply {
            adapter = courierAdapter
            onItemSelectedListener = CourierSelectListener(this@TransactionCourierActivity)
        }
        findViewById<AppCompatSpinner>(R.id.spService).adapter = serviceAdapter

        // The current courier price, weight and shipping receipt of the order are the starting
        // values.
        transaction?.let {
            findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = it.documentNumber
            findViewById<TextInputEditText>(R.id.etPrice).setText(it.highCredit)
            findViewById<TextInputEditText>(R.id.etWeight).setText(it.branch)
            findViewById<TextInputEditText>(R.id.etReceipt).setText(it.remarks)
        }

        findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener { saveCourier() }

        loadCouriers()
    }

    /**
     * Requests the courier options; CourierListObserver stores them in items.
     */
    fun loadCouriers() {
        val result = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.commerceRepository
        // A missing token is sent as an empty string.
        val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        viewModel.disposables.add(
            repository.api.getCourierOptions(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CourierRequestStartConsumer(result))
                .subscribe(CourierResponseConsumer(result), CourierErrorConsumer(result))
        )
        result.observe(this, CourierListObserver(this))
    }

    /**
     * Shows the couriers in the spinner and selects the order's current courier. Choosing a
     * courier loads its services through CourierSelectListener.
     */
    fun refreshCourierList() {
        // The options arrive as key/value items; the spinner shows them as couriers.
        if (items.isNotEmpty()) {
            couriers = items.map { item -> Courier(boxLabel = item.key ?: "").apply { value = item.value ?: "" } }
        }
        courierAdapter?.let {
            it.couriers = couriers
            it.notifyDataSetChanged()
        }
        val current = transaction?.credit
        val index = couriers.indexOfFirst { it.value == current || it.boxLabel == current }
        if (index > -1) {
            // Position 0 is the prompt row.
            findViewById<AppCompatSpinner>(R.id.spCourier).setSelection(index + 1)
        }
    }

    /**
     * Saves the chosen courier and service with ecommerce/savegantikurir; ResultObserver returns
     * the values to the caller.
     */
    private fun saveCourier() {
        val position = findViewById<AppCompatSpinner>(R.id.spCourier).selectedItemPosition
        val courier = courierAdapter?.getItem(position) as Courier?
        if (courier == null) {
            showErrorResource(R.string.commerce_transaction_select_courier)
            return
        }
        val service = serviceAdapter?.let { adapter ->
            val servicePosition = findViewById<AppCompatSpinner>(R.id.spService).selectedItemPosition
            if (servicePosition in 0 until adapter.count) adapter.getItem(servicePosition) as CourierService else null
        }
        val params = HashMap<String, Any>()
        params["kr"] = courier.value
        params["lk"] = service?.service ?: ""
        params["hg"] = findViewById<TextInputEditText>(R.id.etPrice).text.toString()
        params["br"] = findViewById<TextInputEditText>(R.id.etWeight).text.toString()
        params["no"] = findViewById<TextInputEditText>(R.id.etReceipt).text.toString()

        val fields = HashMap<String, String>()
        params.forEach { (key, value) -> fields[key] = value.toString() }
        fields["inv"] = transaction?.documentNumber ?: ""

        val result = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.commerceRepository
        val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        viewModel.disposables.add(
            repository.api.saveCourierChange(token, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer(result))
                .subscribe(SaveCourierResponseConsumer(result), SaveCourierErrorConsumer(result))
        )
        result.observe(this, ResultObserver(this, params))
    }
}
