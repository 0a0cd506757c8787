/*
 * Finds a customer by ID for the point-of-sale flow and shows the customer's details. The ID can
 * be typed, with CustomerIdEditorListener and CustomerIdWatcher attached to the field. It can also
 * come from a scanned barcode result (request 33) or from a customer search result (request 11).
 * lookupAgent loads the customer through the view model's repository into a new LiveData that
 * PosStateObserver watches. showCustomer then renders a customer or the empty state. The two
 * mutable fields agentId and customer carry the pending ID and the customer last shown.
 */
package com.wellanix.android.ui.mart.pos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.data.net.LiveDataUtils
import app.ui.base.BaseActivity
import app.ui.dialog.ConfirmationDialog
import app.mart.pos.callback.ActivityFinisher
import app.mart.pos.callback.AgentCustomerHandler
import app.mart.pos.callback.AgentErrorHandler
import app.mart.pos.callback.CustomerIdEditorListener
import app.mart.pos.callback.CustomerIdWatcher
import app.mart.pos.callback.CustomerViewModel
import app.mart.pos.callback.PosStateObserver
import app.mart.pos.callback.StockLoadingStart
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartCustomer
import unnamed.PosClickListener

class CreatePosActivity : BaseActivity() {

    /**
     * Supplies the CustomerViewModel for the lazy property; qualifier and parameters are accepted,
     * but invoke passes null for both.
     */
    private class ViewModelProvider(
        @Suppress("unused") private val owner: androidx.lifecycle.LifecycleOwner,
        qualifier: org.koin.core.qualifier.Qualifier?,
        parameters: (() -> Any?)?,
    ) : Function0<CustomerViewModel> {
        override fun invoke(): CustomerViewModel {
            return LiveDataUtils.getViewModel(owner, CustomerViewModel::class, null, null)
        }
    }

    val viewModel : Lazy<CustomerViewModel> =
            LiveDataUtils.lazyViewModel(ViewModelProvider(this, null, null))

    /**
     * Last value passed to showCustomer; null means the empty state is shown.
     */
    var customer : MartCustomer? = null
    /**
     * ID to look up; when null, lookupAgent falls back to the text field.
     */
    var agentId : String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_pos)

        findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.tvTitle)
            .setText(R.string.toolbar_pos)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The default title is hidden because the toolbar's own tvTitle carries the text.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<TextInputEditText>(R.id.etCustomerId)
            .setOnEditorActionListener(CustomerIdEditorListener(this))
        findViewById<TextInputEditText>(R.id.etCustomerId)
            .addTextChangedListener(CustomerIdWatcher(this))
        // Each of the four views gets its own numeric code on the shared PosClickListener.
        findViewById<AppCompatImageView>(R.id.ivScanId)
            .setOnClickListener(PosClickListener(0, this))
        findViewById<AppCompatImageView>(R.id.ivSearchCustomer)
            .setOnClickListener(PosClickListener(1, this))
        findViewById<AppCompatTextView>(R.id.tvReset)
            .setOnClickListener(PosClickListener(2, this))
        findViewById<Button>(R.id.btnSearch)
            .setOnClickListener(PosClickListener(3, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled scan, leaves the field and state
        // unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            33 -> {
                val barcode = data?.getStringExtra("barcode")
                // An empty or missing barcode skips the lookup entirely.
                if (!barcode.isNullOrEmpty()) {
                    findViewById<TextInputEditText>(R.id.etCustomerId).setText(barcode)
                    agentId = barcode
                    lookupAgent()
                }
            }
            11 -> {
                // There is no emptiness check here: a null id empties the field, so lookupAgent
                // finds neither source set, shows the empty-agent error and resets the display.
                agentId = data?.getStringExtra("customer_id")
                findViewById<TextInputEditText>(R.id.etCustomerId).setText(agentId)
                lookupAgent()
            }
        }
    }

    /**
     * Proceeds when either agentId or the field has text, and an existing agentId takes
     * precedence; for example, with agentId null and field "C9", agentId becomes "C9".
     */
    fun lookupAgent() {
        if (!agentId.isNullOrEmpty() || !findViewById<TextInputEditText>(R.id.etCustomerId).text.isNullOrBlank()) {
            agentId = agentId ?: findViewById<TextInputEditText>(R.id.etCustomerId).text.toString()
            val model = viewModel.value
            val customerId = agentId!!
            // Load the customer in the background and publish its state to the live data
            val result = androidx.lifecycle.MutableLiveData<app.core.util.DataWrapper<MartCustomer>>()
            // The subscription is added to the view model's disposables. StockLoadingStart runs on
            // subscribe before any outcome, then AgentCustomerHandler gets success and
            // AgentErrorHandler gets errors, all writing to result.
            model.disposables.add(
                model.repository.getCustomer(customerId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(StockLoadingStart(result))
                    .subscribe(AgentCustomerHandler(model, result), AgentErrorHandler(result))
            )
            // Each call creates its own LiveData and observer, tied to this activity's lifecycle.
            result.observe(this, PosStateObserver(this))
        } else {
            showErrorResource(R.string.transaction_empty_agent)
            showCustomer(null)
        }
    }

    fun showCustomer(value: MartCustomer?) {
        customer = value
        // The early return leaves the detail fields holding their old text, but hidden.
        if (value == null) {
            findViewById<AppCompatTextView>(R.id.tvEmptyCustomer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llCustomerInformation).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llMessage).visibility = View.GONE
            // With no customer, the main button goes back to its agent-search label.
            findViewById<Button>(R.id.btnSearch).text = getString(R.string.transaction_agent_search)
            return
        }
        findViewById<AppCompatTextView>(R.id.tvCustomerId).text =
            getString(R.string.transaction_agent_information_value, value.customerId)
        findViewById<AppCompatTextView>(R.id.tvCustomerName).text =
            getString(R.string.transaction_agent_information_value, value.customerName)
        findViewById<AppCompatTextView>(R.id.tvCustomerRank).text =
            getString(R.string.transaction_agent_information_value, value.degreeStatus)
        findViewById<AppCompatTextView>(R.id.tvCustomerCommerce).text =
            getString(R.string.transaction_agent_information_value, value.tradeStatus)
        findViewById<AppCompatTextView>(R.id.tvEmptyCustomer).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llCustomerInformation).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llMessage).visibility = View.VISIBLE
        // Once a customer is shown, the same button switches to product search; its listener keeps
        // code 3 either way.
        findViewById<Button>(R.id.btnSearch).text = getString(R.string.transaction_search_product)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_entry_customer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_home -> {
                // The home item only opens a confirmation dialog, with ActivityFinisher(this) as
                // its callback.
                ConfirmationDialog.newInstance(
                    getString(R.string.dialog_back_to_home_title),
                    getString(R.string.dialog_back_to_home_message),
                    ActivityFinisher(this)).show(supportFragmentManager)
            }
        }

        // Every item, including home, also falls through to the base handling.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK allows starting it from a Context that is not an Activity.
         */
        fun createIntent(context: Context) =
            Intent(context, CreatePosActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

}
