/*
 * Shows an order preview before payment. The product list arrives in the launching intent, and
 * onCreate sums its quantity, P.V and price into the totals shown on screen. Payment methods come
 * from MartPaymentActivity: openPaymentActivity starts it with request code 33 and passes the
 * current total and choices. onActivityResult then stores the returned names, amounts and token in
 * this activity's fields and updates the views. The helper listeners and watchers all receive this
 * activity, so its public fields are the state they share with the payment round trip.
 */
package com.wellanix.android.ui.mart.pos.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.base.BaseActivity
import app.ui.dialog.ConfirmationDialog
import app.mart.pos.callback.CustomerViewModel
import app.mart.pos.preview.CustomerObserver
import app.mart.pos.preview.MainNavigationCallback
import app.mart.pos.preview.NullCheckObserver
import app.mart.pos.preview.PasswordTextWatcher
import app.mart.pos.preview.PreviewProductAdapter
import app.mart.pos.preview.ReasonCounterWatcher
import app.core.util.Formatting

import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.data.mart.pos.MartCustomer
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity

import kotlinx.android.synthetic.main.activity_preview_mart.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PreviewMartClickListener

class PreviewMartActivity : BaseActivity() {
    /**
     * Koin supplies this view model on first use. The activity uses it for the auth repository,
     * the customer LiveData and the currency used in every amount shown.
     */
    val viewModel: CustomerViewModel by viewModel()

    private val productAdapter = PreviewProductAdapter()

    /**
     * These are public vars, so helpers that are given this activity can read or replace them.
     */
    var customer = MartCustomer()
    var products : List<MartProduct> = mutableListOf()
    var invoiceNumber: String? = null

    /**
     * Payment names and amounts stay null until an OK result from the payment screen sets them.
     * They are sent back to that screen each time it opens.
     */
    var firstPayment: String? = null
    var secondPayment: String? = null
    var firstPaymentNominal: Long? = null
    var secondPaymentNominal: Long? = null

    /**
     * Unlike the other payment extras, the token is stored even when it is an empty string.
     */
    var emoneyToken: String? = null

    /**
     * Totals start at zero and are rebuilt from the product list in onCreate.
     */
    var totalQuantity: Long = DEFAULT_VALUE.toLong()
    var totalPv: Long = DEFAULT_VALUE.toLong()
    var totalPrice: Long = DEFAULT_VALUE.toLong()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_mart)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_payment)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Products are listed vertically, top to bottom.
        rvProduct.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvProduct.adapter = productAdapter

        etReason.addTextChangedListener(ReasonCounterWatcher(this))

        // Click Listener
        tvAddPaymentMethod.setOnClickListener(PreviewMartClickListener(0, this))
        // Each click listener gets its own index together with this activity.
        llFirstPayment.setOnClickListener(PreviewMartClickListener(1, this))
        llSecondPayment.setOnClickListener(PreviewMartClickListener(2, this))

        ivPasswordVisibility.setOnClickListener(PreviewMartClickListener(3, this))
        etPassword.addTextChangedListener(PasswordTextWatcher(this))

        btnBack.setOnClickListener(PreviewMartClickListener(4, this))
        btnProcess.setOnClickListener(PreviewMartClickListener(5, this))

        // Observe the stored user name and agent id
        MutableLiveData<Any?>().apply {
            // The value is set before observing, so the observer receives the stored pair once
            // the activity starts.
            value = viewModel.authRepository.getUserNameAndAgentId()
        }.observe(this, NullCheckObserver(this))

        // Observe the customer
        viewModel.getCustomer().observe(this, CustomerObserver(this))

        // Collect all the product list
        intent?.getParcelableArrayListExtra<MartProduct>("product_list")?.let {
            // If the extra is missing, products stays an empty list, so all three totals remain
            // zero.
            products = it
            productAdapter.products = it
            productAdapter.notifyDataSetChanged()
        }

        // Calculate total quantity, P.V, and total price
        totalQuantity = DEFAULT_VALUE.toLong()
        // The totals are reset before the loop so the sums start from zero.
        totalPv = DEFAULT_VALUE.toLong()
        totalPrice = DEFAULT_VALUE.toLong()
        // Each item adds its quantity once, and its value and price once per unit. For example, an
        // item with quantity 3 and price 10000 plus an item with quantity 1 and price 5000 give
        // quantity 4 and total price 35000.
        products.forEach { item->
            totalQuantity += item.quantity
            totalPv += item.productValue * item.quantity
            totalPrice += item.productPrice * item.quantity
        }
        tvTotalQuantity.text = Formatting.formatLongItalian(totalQuantity)
        tvTotalPV.text = Formatting.formatLongItalian(totalPv)
        // The total price is formatted with the view model's currency. Quantity and P.V are
        // formatted as plain numbers.
        tvTotalPrice.text = Formatting.formatCurrency(viewModel.getCurrency(), totalPrice)

        // Get invoice number
        intent?.getStringExtra("invoice_number")?.let {
            // An empty invoice number counts as none, so the reason section stays hidden.
            if(it.isNotEmpty())
            {
                invoiceNumber = it
                llReason.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_entry_customer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId)
        {
            // The home item asks for confirmation first. MainNavigationCallback handles the
            // answer, and the method returns the superclass result in every case.
            R.id.item_home -> {
                ConfirmationDialog.newInstance(
                    getString(R.string.dialog_back_to_home_title),
                    getString(R.string.dialog_back_to_home_message),
                    MainNavigationCallback(this)
                ).show(supportFragmentManager)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored, so earlier payment choices and views stay as
        // they were.
        if(resultCode == Activity.RESULT_OK)
        {
            when(requestCode) {
                // Result of the payment screen
                33 -> {
                    // Each extra is applied only if it is present and non-empty, so a missing
                    // second payment leaves the earlier second-payment state in place. Once a
                    // first payment is set, the add-payment link is hidden.
                    data?.getStringExtra("first_payment")?.let {
                        if(it.isNotEmpty())
                        {
                            firstPayment = it
                            tvFirstPayment.text = it
                            llFirstPayment.visibility = View.VISIBLE
                            tvAddPaymentMethod.visibility = View.GONE
                        }
                    }
                    data?.getStringExtra("second_payment")?.let {
                        if (it.isNotEmpty()) {
                            secondPayment = it
                            tvSecondPayment.text = it
                            llSecondPayment.visibility = View.VISIBLE
                        }
                    }
                    data?.getStringExtra("first_payment_nominal")?.let {
                        if (it.isNotEmpty()) {
                            // The amount is parsed into a Long for storage, while the view shows
                            // the original string formatted as currency.
                            firstPaymentNominal = Formatting.parseLongValue(it)
                            tvFirstPaymentNominal.text = Formatting.formatCurrencyString(viewModel.getCurrency(), it)
                        }
                    }
                    data?.getStringExtra("second_payment_nominal")?.let {
                        if (it.isNotEmpty()) {
                            secondPaymentNominal = Formatting.parseLongValue(it)
                            tvSecondPaymentNominal.text = Formatting.formatCurrencyString(viewModel.getCurrency(), it)
                        }
                    }
                    data?.getStringExtra("emoney_token")?.let {
                        emoneyToken = it
                    }
                    // Any OK result for code 33 hides the payment-method error, even if it carried
                    // no payment.
                    tvPaymentMethodError.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE : Int = 0

        @JvmStatic
        fun openPaymentActivity(activity: PreviewMartActivity)
        {
            with(activity)
            {
                // totalPrice is whatever onCreate computed, so a call before onCreate sends zero.
                val intent = Intent(this, MartPaymentActivity::class.java)
                    .putExtra("total_payment", totalPrice)
                    .putExtra("first_payment", firstPayment)
                    .putExtra("first_payment_nominal", firstPaymentNominal)
                    .putExtra("second_payment", secondPayment)
                    .putExtra("second_payment_nominal", secondPaymentNominal)
                startActivityForResult(intent, 33)
            }
        }
    }
}
