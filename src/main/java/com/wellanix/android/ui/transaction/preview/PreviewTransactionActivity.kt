/*
 * Shows a transaction summary before payment. onCreate reads products, additional costs, a
 * voucher, a category and an invoice number from the launching intent, fills two lists and
 * computes total quantity, PV and price. Listeners and text watchers are given this activity and
 * work with its public fields. openPaymentMethod opens the payment screen with the current total
 * and earlier choices, and onActivityResult writes the returned payment names and nominals back
 * into the fields and the layout. Totals are computed only in onCreate.
 */
package com.wellanix.android.ui.transaction.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.data.transaction.Voucher
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity
import app.core.util.Formatting.formatCurrency
import app.core.util.Formatting.formatCurrencyString
import app.core.util.formatLongItalian
import app.core.util.parseLongValue
import app.transaction.preview.AdditionalCostAdapter
import app.transaction.preview.PasswordWatcher
import app.transaction.preview.PreviewCustomerObserver
import app.transaction.preview.PreviewResultObserver
import app.transaction.preview.ProductAdapter
import app.transaction.preview.ReasonCounterWatcher
import app.transaction.preview.ToMainNavigator
import app.transaction.product.SearchProductViewModel
import app.ui.base.BaseActivity
import app.ui.dialog.ConfirmationDialog
import unnamed.PreviewTransactionClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreviewTransactionActivity : BaseActivity() {

    /**
     * Public mutable state. onCreate replaces these lists with the intent's lists and hands the
     * same instances to the adapters.
     */
    var products: MutableList<Product> = arrayListOf()
    var additionalCosts: MutableList<AdditionalCost> = arrayListOf()
    var customer: Customer = Customer()
    private val productAdapter = ProductAdapter()
    private val additionalCostAdapter = AdditionalCostAdapter()

    /**
     * Payment fields stay null until a payment result brings a non-empty value. openPaymentMethod
     * passes them back as they stand, nulls included.
     */
    var voucher: Voucher? = null
    var firstPayment: String? = null
    var secondPayment: String? = null
    var firstPaymentNominal: Long? = null
    var secondPaymentNominal: Long? = null
    var emoneyToken: String? = null
    var category: String = ""
    var invoiceNumber: String? = null
    var previewResult: Pair<*, *>? = null
    private var paymentTypes: Pair<String, String> = Pair("","")

    /**
     * totalPrice is the product and cost sum minus the capped voucher. It stays at zero or above
     * whenever that sum is not negative.
     */
    var totalPrice = 0L
    var totalQuantity = 0L
    private var totalPv = 0L

    val viewModel: SearchProductViewModel by viewModel()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with this screen's request code is handled. A cancelled return keeps
        // every earlier payment value.
        if (resultCode == Activity.RESULT_OK && requestCode == PAYMENT_RESULT_CODE) {
            // `let` is called without `?.`, so the block also runs when data is null. The
            // isNullOrEmpty check then keeps the previous value. Showing a first payment also
            // hides the add-payment link.
            data?.getStringExtra("first_payment").let {
                if (!it.isNullOrEmpty()) {
                    firstPayment = it
                    findViewById<AppCompatTextView>(R.id.tvFirstPayment).text = it
                    findViewById<LinearLayout>(R.id.llFirstPayment).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvAddPaymentMethod).visibility = View.GONE
                }
            }
            data?.getStringExtra("second_payment").let {
                if (!it.isNullOrEmpty()) {
                    secondPayment = it
                    findViewById<AppCompatTextView>(R.id.tvSecondPayment).text = it
                    findViewById<LinearLayout>(R.id.llSecondPayment).visibility = View.VISIBLE
                }
            }
            // The nominal is stored as a parsed Long, but it is displayed from the original string
            // through formatCurrencyString.
            data?.getStringExtra("first_payment_nominal").let {
                if (!it.isNullOrEmpty()) {
                    firstPaymentNominal = it.parseLongValue()
                    findViewById<AppCompatTextView>(R.id.tvFirstPaymentNominal).text = formatCurrencyString(viewModel.getCurrency(), it)
                }
            }
            data?.getStringExtra("second_payment_nominal").let {
                if (!it.isNullOrEmpty()) {
                    secondPaymentNominal = it.parseLongValue()
                    findViewById<AppCompatTextView>(R.id.tvSecondPaymentNominal).text = formatCurrencyString(viewModel.getCurrency(), it)
                }
            }
            // Unlike the other extras, an empty token string is still stored here, because only
            // null is filtered.
            data?.getStringExtra("emoney_token")?.let {
                emoneyToken = it
            }
            // The error label is hidden after any OK result, even one that carries no extras.
            findViewById<AppCompatTextView>(R.id.tvPaymentMethodError).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_transaction)
        // The title goes into the toolbar's own text view, and the default title is turned off
        // below so it is not shown twice.
        findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_payment)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        findViewById<RecyclerView>(R.id.rvProduct).apply {
            layoutManager = LinearLayoutManager(this@PreviewTransactionActivity, LinearLayoutManager.VERTICAL,false)
            adapter = productAdapter
        }
        findViewById<RecyclerView>(R.id.rvAdditionalCost).apply {
            layoutManager = LinearLayoutManager(this@PreviewTransactionActivity, LinearLayoutManager.VERTICAL,false)
            adapter = additionalCostAdapter
        }
        findViewById<TextInputEditText>(R.id.etReason).let {
            it.addTextChangedListener(ReasonCounterWatcher(this))
        }
        // One listener class serves six controls. They differ only by the integer passed with the
        // activity, so these numbers must stay in step with that class.
        findViewById<AppCompatTextView>(R.id.tvAddPaymentMethod).setOnClickListener(PreviewTransactionClickListener(0,this))
        findViewById<LinearLayout>(R.id.llFirstPayment).setOnClickListener(PreviewTransactionClickListener(1,this))
        findViewById<LinearLayout>(R.id.llSecondPayment).setOnClickListener(PreviewTransactionClickListener(2,this))
        findViewById<AppCompatImageView>(R.id.ivPasswordVisibility).setOnClickListener(PreviewTransactionClickListener(3,this))
        findViewById<AppCompatEditText>(R.id.etPassword).addTextChangedListener(PasswordWatcher(this))
        findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener(PreviewTransactionClickListener(4,this))
        findViewById<AppCompatButton>(R.id.btnProcess).setOnClickListener(PreviewTransactionClickListener(5,this))
        // Wraps the repository value in a new LiveData so PreviewResultObserver receives it
        // through the lifecycle-aware observe call.
        MutableLiveData(viewModel.authRepository.getUserNameAndAgentId()).observe(this,PreviewResultObserver(this))
        viewModel.loadCustomer().observe(this,PreviewCustomerObserver(this))

        // If an extra is missing, the empty default list stays and its share of the totals is
        // zero.
        intent?.getParcelableArrayListExtra<Product>("product_list")?.let {
            products = it
            productAdapter.products = products
            productAdapter.notifyDataSetChanged()
        }

        intent?.getParcelableArrayListExtra<AdditionalCost>("additional_cost")?.let {
            additionalCosts = it
            // The currency is set before the costs and the notify call, so rows are bound with it.
            additionalCostAdapter.currency = viewModel.getCurrency()
            additionalCostAdapter.costs = additionalCosts
            additionalCostAdapter.notifyDataSetChanged()
            // This is the only place that makes the section visible, and it does so only for a
            // non-empty list.
            if (it.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.llAdditionalCost).visibility = View.VISIBLE
            }
        }

        intent?.getParcelableExtra<Voucher>("voucher")?.let {
            voucher = it
            findViewById<AppCompatTextView>(R.id.tvVoucherValue).text =
                getString(R.string.voucher_discount_value, formatCurrencyString(viewModel.getCurrency(), it.value))
            findViewById<LinearLayout>(R.id.llVoucher).visibility = View.VISIBLE
        }

        // An empty category is ignored and the field keeps its empty default.
        intent?.getStringExtra("category").let {
            if (!it.isNullOrEmpty()) {
                category = it
            }
        }

        // The reason section, whose input has the counter watcher attached above, is shown only
        // when an invoice number is present.
        intent?.getStringExtra("invoice_number").let {
            if (!it.isNullOrEmpty()) {
                invoiceNumber = it
                findViewById<LinearLayout>(R.id.llReason).visibility = View.VISIBLE
            }
        }

        var totalVoucher = 0L

        totalQuantity = 0L
        totalPv = 0L
        totalPrice = 0L
        // All three totals start at zero before the loops add to them.
        products.forEach { product ->
            totalQuantity += product.quantity
            // PV and unit price scale with quantity, but additional costs below are added once
            // each. For example, pl "12500.75" with quantity 3 adds 12500 × 3 = 37500, because the
            // fraction is dropped per unit.
            totalPv += (parseAmount(product.pv) * product.quantity)
            totalPrice += (parseAmount(product.pl) * product.quantity)
        }
        // Each cost is added to the price once, whatever the product quantities are.
        additionalCosts.forEach { cost ->
            totalPrice += parseAmount(cost.nominal)
        }
        // The voucher is capped at the current price. With a price of 30000, a voucher of "50000"
        // becomes 30000 and leaves a price of 0. A voucher of "10000" leaves 20000.
        voucher?.apply {
            totalVoucher = parseAmount(this.value)
            if (totalVoucher > totalPrice) totalVoucher = totalPrice
            totalPrice -= totalVoucher
        }

        // Quantity and PV use the plain number format, while the price is formatted with the view
        // model's currency.
        findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text = totalQuantity.formatLongItalian()
        findViewById<AppCompatTextView>(R.id.tvTotalPV).text = totalPv.formatLongItalian()
        findViewById<AppCompatTextView>(R.id.tvTotalPrice).text = formatCurrency(viewModel.getCurrency(), totalPrice)
    }

    // Parses a numeric string, falling back to 0 when it is empty or not a number
    private fun parseAmount(value: String?): Long {
        if (value.isNullOrEmpty()) return 0L
        return try {
            value.toDouble().toLong()
        } catch (e: Exception) {
            0L
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The home item that onOptionsItemSelected handles comes from this menu.
        menuInflater.inflate(R.menu.menu_entry_customer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item opens a confirmation dialog that holds a ToMainNavigator. The super call
        // still runs for every item, so the up arrow keeps its default handling.
        if (item.itemId == R.id.item_home) ConfirmationDialog.newInstance(getString(R.string.dialog_back_to_home_title), getString(R.string.dialog_back_to_home_message), ToMainNavigator(this)).show(getSupportFragmentManager())
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * onActivityResult checks this value before it reads the payment extras.
         */
        const val PAYMENT_RESULT_CODE = 33

        @JvmStatic
        fun openPaymentMethod(activity: PreviewTransactionActivity) {
            val totalPayment = activity.totalPrice
            val firstPaymentName = activity.firstPayment
            val firstPayNom = activity.firstPaymentNominal
            val secondPaymentName = activity.secondPayment
            val secondPayNom = activity.secondPaymentNominal

            activity.startActivityForResult(Intent(activity, PaymentMethodActivity::class.java).apply {
                putExtra("total_payment", totalPayment)
                putExtra("first_payment", firstPaymentName)
                putExtra("first_payment_nominal", firstPayNom)
                putExtra("second_payment", secondPaymentName)
                putExtra("second_payment_nominal", secondPayNom)
            },PAYMENT_RESULT_CODE)
        }
    }
}
