/*
 * Lets the user choose one or two payment methods and their amounts for a purchase total. onCreate
 * restores the total, methods and amounts from intent extras, wires the click and toggle
 * listeners, and fetches the payment-method list on an IO thread into a LiveData that
 * PaymentStateObserver watches. Picks from MartOptionActivity come back through onActivityResult,
 * where each key is checked against the other slot before an amount dialog opens. The
 * totalPayment, firstPayment and secondPayment fields are shared state, since every listener and
 * dialog listener is given this activity.
 */
package com.wellanix.android.ui.mart.pos.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData

import app.ui.base.BaseActivity
import app.mart.pos.callback.CustomerViewModel
import app.mart.pos.callback.ErrorMessageHandler
import app.mart.pos.callback.PaymentListMapper
import app.mart.pos.callback.PaymentLoadingStart
import app.mart.payment.listeners.FirstPaymentNominalListener
import app.mart.payment.listeners.PaymentStateObserver
import app.mart.payment.listeners.SecondPaymentNominalListener
import app.mart.payment.listeners.SecondPaymentToggleListener
import app.payment.observers.EmoneyPaymentFragment
import app.payment.observers.SecondPaymentFragment
import app.core.util.DataWrapper
import app.core.util.Formatting.formatCurrency

import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.mart.option.MartOptionActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_mart_payment.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.MartPaymentClickHandler

class MartPaymentActivity : BaseActivity() {
    /**
     * Purchase total from the "total_payment" extra; it stays 0 when that extra is missing or not
     * positive.
     */
    var totalPayment: Long = 0
    /**
     * Method keys held in the two payment slots; each pick in onActivityResult is compared with
     * the other slot's key.
     */
    var firstPayment: String? =  null
    var secondPayment: String? =  null
    var emoneyToken: String? =  null

    val viewModel: CustomerViewModel by viewModel()

    var selectedItems: MutableList<Item> = arrayListOf()

    fun startOptionActivity(searchHint: String, selectLabel: String,
                            itemKey: String?, items: List<Item>, requestCode: Int) {
        // The picked key comes back in the "item_key" extra, which onActivityResult reads for
        // request codes 11 and 22.
        val optionActivity = Intent(this, MartOptionActivity::class.java)
            .putExtra("search_hint", searchHint)
            .putExtra("select_label", selectLabel)
            .putExtra("item_key", itemKey)
            .putParcelableArrayListExtra("list", items as ArrayList<Item>)
        startActivityForResult(optionActivity, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 11 fills the first slot and opens EmoneyPaymentFragment with
        // FirstPaymentNominalListener; request 22 fills the second slot and opens
        // SecondPaymentFragment with SecondPaymentNominalListener.
        if(resultCode == Activity.RESULT_OK && requestCode == 11){
            // A key equal to the other slot is rejected. Because && binds tighter than ||, the
            // next condition rejects only the HNICASH/E-WALLET pair in either order, so picking
            // "HNICASH" while the second slot is "E-WALLET" shows an error and opens no dialog.
            if (data?.getStringExtra("item_key") == secondPayment){
                showErrorMessage("Metode Pembayaran tidak boleh sama")
            }else if (data?.getStringExtra("item_key") == "HNICASH" && secondPayment == "E-WALLET"
                || data?.getStringExtra("item_key") == "E-WALLET" && secondPayment == "HNICASH"){
                showErrorMessage("Metode pembayaran tidak diizinkan")
            }else {
                data?.getStringExtra("item_key")?.let {
                EmoneyPaymentFragment.newInstance(it, totalPayment).also { fragment ->
                    fragment.listener = FirstPaymentNominalListener(this, it)
                }.show(supportFragmentManager, EmoneyPaymentFragment.TAG)
            }
            }
        }else if(resultCode == Activity.RESULT_OK && requestCode == 22){
            if (data?.getStringExtra("item_key") == firstPayment){
                showErrorMessage("Metode Pembayaran tidak boleh sama")
            }else if (data?.getStringExtra("item_key") == "HNICASH" && firstPayment == "E-WALLET"
                || data?.getStringExtra("item_key") == "E-WALLET" && firstPayment == "HNICASH"){
                showErrorMessage("Metode pembayaran tidak diizinkan")
            }else {
                data?.getStringExtra("item_key")?.let {
                    // The second dialog gets the first method and the amount now typed in
                    // etFirstPaymentNominal, along with the total.
                    SecondPaymentFragment.newInstance(it, firstPayment.toString(), etFirstPaymentNominal.text.toString(), totalPayment).also { fragment ->
                        fragment.listener = SecondPaymentNominalListener(this, it)
                    }.show(supportFragmentManager, SecondPaymentFragment.TAG)
                }
            }

        }
    }

    companion object {
        const val initialCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_payment)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_detail_payment)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }

        // The delete-selected link shows only when the activity was opened with a non-empty first
        // payment.
        if (intent?.getStringExtra("first_payment").isNullOrEmpty()){
            tvDeleteSelected.visibility = View.GONE
        }else{
            tvDeleteSelected.visibility = View.VISIBLE
        }

        // This listener is registered before onCreate may set cbMultiPayment.isChecked later on.
        // That assignment changes the checked state, so it fires SecondPaymentToggleListener as
        // well.
        cbMultiPayment.setOnCheckedChangeListener(SecondPaymentToggleListener(this))
        // The index selects the click action of each view
        tvDeleteSelected.setOnClickListener(MartPaymentClickHandler(0, this))
        tvFirstPayment.setOnClickListener(MartPaymentClickHandler(1, this))
        tvSecondPayment.setOnClickListener(MartPaymentClickHandler(2, this))
        btnBack.setOnClickListener(MartPaymentClickHandler(3, this))
        btnApply.setOnClickListener(MartPaymentClickHandler(4, this))

        // Loads the payment methods with the stored access token
        val paymentMethods = MutableLiveData<DataWrapper<Any>>()
        val accessToken = viewModel.repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        // The subscription is kept in the view model's disposables, not in the activity.
        viewModel.disposables.add(
            viewModel.repository.api.getPaymentMethods(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(PaymentLoadingStart(paymentMethods))
                .subscribe(PaymentListMapper(paymentMethods), ErrorMessageHandler(paymentMethods))
        )
        // LiveData passes state to PaymentStateObserver only while this activity's lifecycle is
        // active.
        paymentMethods.observe(this@MartPaymentActivity, PaymentStateObserver(this@MartPaymentActivity))

        // Only a positive total is stored and shown; for example, an extra of 150000 sets
        // totalPayment and shows the formatted amount in the view model's currency.
        intent?.getLongExtra("total_payment", 0)?.takeIf { it > 0}?.also {
            totalPayment = it
            tvTotalPrice.text = formatCurrency(viewModel.getCurrency(), it)
        }

        firstPayment = intent?.getStringExtra("first_payment")
        tvFirstPayment.text = firstPayment

        // A positive first amount, such as 50000, is shown as "50000", and both the first-payment
        // row and the multi-payment row become visible.
        intent?.getLongExtra("first_payment_nominal", 0)?.takeIf { it > 0}?.also {
            etFirstPaymentNominal.text = "$it"
            tvFirstPaymentNominalHint.text = getString(R.string.transaction_payment_nominal_hint, firstPayment)

            llFirstPayment.visibility = View.VISIBLE
            llMultiPayment.visibility = View.VISIBLE
        }

        secondPayment = intent?.getStringExtra("second_payment")

        // A null or empty second method leaves the checkbox untouched; otherwise the second slot
        // is restored, and its amount row appears only when "second_payment_nominal" is positive.
        secondPayment?.takeIf { it.isNotEmpty() }?.also {
            cbMultiPayment.isChecked = true
            tvSecondPayment.text = it

            intent?.getLongExtra("second_payment_nominal", 0)?.takeIf { nominal -> nominal > 0}?.also {nominal ->
                etSecondPaymentNominal.text = "$nominal"
                llSecondPaymentNominal.visibility = View.VISIBLE
                tvSecondPaymentNominalHint.text = getString(R.string.transaction_payment_nominal_hint, secondPayment)
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close item finishes the activity, but the method still returns the superclass result
        // for every item.
        if (item.itemId == R.id.item_close) finish()
        return super.onOptionsItemSelected(item)
    }
}
