/*
 * Shows the order being assembled: a product list with running totals, a payment method picked on
 * another screen, notes, a password field and a default address fetched from the API. Products are
 * reloaded in onResume, handed to the adapter and summed by recalculateTotals. In onPause that
 * list is passed to p.deleteObjects. Clicks, focus and text changes go to helper objects that are
 * handed this activity, and the state they might need sits in public @JvmField properties.
 * openPaymentMethod starts a chooser whose answer returns through onActivityResult, which fills
 * the payment field and enables the balance check.
 */
package com.wellanix.android.ui.purchaseorder.product.listorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.purchaseorder.callback.AddressErrorConsumer
import app.purchaseorder.callback.AddressLoadingConsumer
import app.purchaseorder.callback.AddressResponseConsumer
import app.purchaseorder.callback.ProductAdapter
import app.purchaseorder.callback.PurchaseOrderProductViewModel
import app.ui.purchaseorder.listorder.observers.ActivityFocusListener
import app.ui.purchaseorder.listorder.observers.AddressObserver
import app.ui.purchaseorder.listorder.observers.OrderProductUpdater
import app.ui.purchaseorder.listorder.observers.PasswordTextWatcher
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.purchaseorder.OrderProduct
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity
import com.wellanix.android.ui.purchaseorder.paymentmethod.PaymentMethodActivity
import d.f.a.b.e.o.p
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_list_order.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ListOrderClickHandler

class ListOrderActivity : BaseActivity() {
    val viewModel: PurchaseOrderProductViewModel by viewModel()
    val productAdapter = ProductAdapter()
    /**
     * Stays empty unless the intent carries a non-empty "order_temp" extra.
     */
    @JvmField var orderTemp = ""
    /**
     * Null until the intent supplies non-empty "notes", which are also shown in tvNotes.
     */
    @JvmField var notes: String? = null
    @JvmField var products: MutableList<OrderProduct> = ArrayList()

    @JvmField var agent: Item? = null
    /**
     * These totals are zero until the first onResume, which reloads products and calls
     * recalculateTotals.
     */
    @JvmField var totalQuantity: Long = 0
    @JvmField var totalCost: Long = 0
    @JvmField var totalAmount: Long = 0
    private var pendingTitle: String? = null
    /**
     * Sent to PaymentMethodActivity as "item_key" and replaced by the "item_key" of its OK result.
     */
    @JvmField var selectedPayment: String? = null
    /**
     * Token of the default address, sent with the order as "hidpotok" and with the OTP request
     * as "t".
     */
    @JvmField var addressToken: String? = null

    fun openPaymentMethod() {
        val intent = Intent(this, PaymentMethodActivity::class.java).putExtra("item_key", selectedPayment)
        // The answer comes back to onActivityResult under REQUEST_PAYMENT_METHOD.
        startActivityForResult(intent, REQUEST_PAYMENT_METHOD)
    }

    /**
     * The NEW_TASK and CLEAR_TOP flags plus finish() take this screen off the back stack, and
     * orderSuccess travels as "order_success".
     */
    fun openListPurchaseTemp(orderSuccess: Boolean) {
        val intent = Intent(this, ListPurchaseTempActivity::class.java).putExtra("order_success", orderSuccess)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Totals are rebuilt from scratch, so an empty list gives zero. For example, quantity 3 at
     * price (pl) 2000 and value (vp) 1500 adds 3 to the quantity, 6000 to the amount and 4500 to
     * the cost.
     */
    fun recalculateTotals() {
        totalQuantity = 0
        totalAmount = 0
        totalCost = 0
        for (item in products) {
            totalQuantity += item.quantity
            totalAmount += item.quantity * item.pl
            totalCost += item.quantity * item.vp
        }
    }
    companion object {
        private const val REQUEST_PAYMENT_METHOD = 34
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_order)

        // Only overwrites agent when the extra is present, so a missing extra leaves it null.
        intent.getParcelableExtra<Item>("agent")?.let {
            agent = it
        }

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_list_order)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        productAdapter.apply {
            currency = viewModel.getCurrency()
            listener = OrderProductUpdater(this@ListOrderActivity)
        }

        rvProduct.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = productAdapter
        }

        etPaymentMethod.apply {
            // A null keyListener blocks typing, so the field's text only comes from setText in
            // onActivityResult.
            keyListener = null
        }
        etPaymentMethod.onFocusChangeListener = ActivityFocusListener(this)
        // The listeners are told apart only by the integer code passed with this activity. Each
        // view gets a different code.
        etPaymentMethod.setOnClickListener(ListOrderClickHandler(1, this))
        btnBalanceCheck.setOnClickListener(ListOrderClickHandler(2, this))
        etPassword.addTextChangedListener(PasswordTextWatcher(this))
        ivPasswordVisibility.setOnClickListener(ListOrderClickHandler(3, this))
        tvNotes.setOnClickListener(ListOrderClickHandler(4, this))
        btnClearProducts.setOnClickListener(ListOrderClickHandler(5, this))
        btnSave.setOnClickListener(ListOrderClickHandler(6, this))
        btnProcess.setOnClickListener(ListOrderClickHandler(0, this))

        // Request with the stored access token; the result is delivered through addressData
        val addressData = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.purchaseOrderRepository
        // The request runs on the io scheduler and is observed on the main thread. The loading,
        // response and error consumers each receive addressData. A missing access token is sent as
        // an empty string.
        viewModel.disposables.add(
            repository.api.getDefaultAddress(repository.preferences.getString("USER_ACCESS_TOKEN") ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(AddressLoadingConsumer(addressData))
                .subscribe(AddressResponseConsumer(addressData), AddressErrorConsumer(addressData))
        )
        // Passing this activity as LifecycleOwner means AddressObserver only gets values while the
        // activity is started.
        addressData.observe(this, AddressObserver(this))

        // An empty extra is ignored, so orderTemp keeps its default.
        intent?.getStringExtra("order_temp")?.let {
            if (it.isNotEmpty()) {
                orderTemp = it
            }
        }

        intent?.getStringExtra("notes")?.let {
            if (it.isNotEmpty()) {
                notes = it
                tvNotes.text = it
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_entry_customer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Clears back to MainActivity, yet still falls through to super, whose result is
            // returned.
            R.id.item_home -> startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled, so a cancelled chooser keeps the previous selection.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_PAYMENT_METHOD -> {
                        selectedPayment = data?.getStringExtra("item_key")
                        data?.getStringExtra("item_value")

                        etPaymentMethod.setText(selectedPayment)

                        // The button is enabled here for a non-empty key but never disabled on
                        // this path.
                        if (!selectedPayment.isNullOrEmpty()) {
                            btnBalanceCheck.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The list reference is captured before initProducts runs, so the list passed to
        // deleteObjects is the one shown up to this pause.
        val cleanUp = products
        viewModel.initProducts()
        p.deleteObjects(cleanUp)
    }

    override fun onResume() {
        super.onResume()
        products = p.queryAll(OrderProduct::class.java).toMutableList()
        productAdapter.apply {
            // The adapter gets the same list instance as the activity rather than a copy made
            // here.
            this.products = this@ListOrderActivity.products
            notifyDataSetChanged()
        }

        // Runs after the reload so the totals match the list just queried.
        recalculateTotals()
    }

}
