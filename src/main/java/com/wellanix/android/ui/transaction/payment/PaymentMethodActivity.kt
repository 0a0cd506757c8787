/*
 * Lets the user pick one payment method, or two split by amount, for a total read from the
 * launching intent. onCreate binds the buttons and text views to listener objects and loads the
 * available payment methods off the main thread into a LiveData. It also restores earlier choices
 * from intent extras. Picks come back from OptionActivity through onActivityResult, which checks
 * them against the other slot before opening a fragment to enter the amount. The firstPayment and
 * secondPayment fields are shared by both paths, so onActivityResult always compares against the
 * latest restored or chosen keys.
 */
package com.wellanix.android.ui.transaction.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData

import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.OptionActivity

import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.payment.observers.EmoneyPaymentFragment
import app.payment.observers.SecondPaymentFragment
import app.transaction.CustomerErrorConsumer
import app.transaction.LoadingConsumer
import app.transaction.PaymentMethodConsumer
import app.transaction.TransactionViewModel
import app.transaction.payment.FirstPaymentNominalCallback
import app.transaction.payment.PaymentStatusObserver
import app.transaction.payment.PaymentToggleListener
import app.transaction.payment.SecondPaymentNominalCallback
import app.core.util.Formatting.formatCurrency as formatPrice

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.PaymentMethodClickListener

class PaymentMethodActivity : BaseActivity() {

    /**
     * Koin's viewModel() is a lazy delegate, so the view model is only created on the first read
     * of presenter.
     */
    private val presenterLazy: Lazy<TransactionViewModel> = viewModel()
    val presenter: TransactionViewModel get() = presenterLazy.value
    /**
     * Set from the "total_payment" extra in onCreate, or 0 when that extra is missing. Both amount
     * fragments receive it.
     */
    var totalPayment = 0L
    /**
     * Keys of the chosen methods. onActivityResult compares a new pick for one slot against the
     * other slot's key.
     */
    var firstPayment: String? = null
    var secondPayment: String? = null
    var pendingPayment: String? = null

    companion object {
        const val defaultIndex = 0
    }

    var items = mutableListOf<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_method)

        // Inside apply the receiver is the toolbar, so tvTitle is looked up among the toolbar's
        // own children.
        findViewById<Toolbar>(R.id.toolbar).apply {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.toolbar_detail_payment)
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            // The built-in title is hidden because tvTitle inside the toolbar shows the text.
            setDisplayShowTitleEnabled(false)
        }

        // The delete link is visible only when a non-empty "first_payment" extra was passed in.
        findViewById<AppCompatTextView>(R.id.tvDeleteSelected).run {
            if (intent?.getStringExtra("first_payment")
                .isNullOrEmpty()
            ) visibility = View.GONE else visibility = View.VISIBLE
        }

        // This is set before the restore code further down, so checking the box there also fires
        // this listener.
        findViewById<AppCompatCheckBox>(R.id.cbMultiPayment)
            .setOnCheckedChangeListener(PaymentToggleListener(this))

        // Every clickable view shares the PaymentMethodClickListener class and is told apart by an
        // integer from 0 to 4 plus a reference to this activity.
        val cancelDeletePaymentListener = PaymentMethodClickListener(0, this)
        findViewById<AppCompatTextView>(R.id.tvDeleteSelected).run {
            setOnClickListener(cancelDeletePaymentListener)
        }

        val firstPaymentListener = PaymentMethodClickListener(1, this)
        findViewById<AppCompatTextView>(R.id.tvFirstPayment).run {
            setOnClickListener(firstPaymentListener)
        }

        val secondPaymentListener = PaymentMethodClickListener(2, this)
        findViewById<AppCompatTextView>(R.id.tvSecondPayment).run {
            setOnClickListener(secondPaymentListener)
        }

        val backListener = PaymentMethodClickListener(3, this)
        findViewById<AppCompatButton>(R.id.btnBack).run {
            setOnClickListener(backListener)
        }

        val selectListener = PaymentMethodClickListener(4, this)
        findViewById<AppCompatButton>(R.id.btnApply).run {
            setOnClickListener(selectListener)
        }

        // load the available payment methods with the stored access token
        val transactionViewModel = presenter
        // A local LiveData. LoadingConsumer writes into it on subscribe, and the success or error
        // consumer writes into it afterwards. PaymentStatusObserver reacts to each value while the
        // activity is active.
        val paymentMethodData = MutableLiveData<DataWrapper<List<Any>>>()
        val repository = transactionViewModel.repository
        // A missing token becomes an empty string, and the request is still sent with it.
        val token = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        // The subscription is held in the view model's disposables rather than by the activity.
        // The network call runs on the io scheduler, and results are delivered on the main thread.
        transactionViewModel.disposables.add(
            repository.transactionService.getPaymentMethods(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingConsumer(paymentMethodData))
                .subscribe(PaymentMethodConsumer(paymentMethodData), CustomerErrorConsumer(paymentMethodData))
        )
        paymentMethodData.observe(this, PaymentStatusObserver(this))

        intent?.let {
            totalPayment = it.getLongExtra("total_payment", 0)
            findViewById<AppCompatTextView>(R.id.tvTotalPrice).text = formatPrice(presenter.getCurrency(), totalPayment)
        }
        firstPayment = intent?.getStringExtra("first_payment")
        findViewById<AppCompatTextView>(R.id.tvFirstPayment).text = firstPayment
        intent?.let {
            // The first amount row is revealed only for a positive amount. For example, a missing
            // extra gives 0 and the row stays hidden.
            val payment = it.getLongExtra("first_payment_nominal", 0)
            if (payment > 0) {
                findViewById<AppCompatTextView>(R.id.etFirstPaymentNominal).text = payment.toString()
                findViewById<AppCompatTextView>(R.id.tvFirstPaymentNominalHint).text = getString(R.string.transaction_payment_nominal_hint, firstPayment)
                findViewById<LinearLayout>(R.id.llFirstPayment).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llMultiPayment).visibility = View.VISIBLE
            }
        }
        secondPayment = intent?.getStringExtra("second_payment")
        // A non-empty second method restores multi-payment mode by ticking the box, which triggers
        // PaymentToggleListener.
        if (!secondPayment.isNullOrEmpty()) {
            findViewById<AppCompatCheckBox>(R.id.cbMultiPayment).apply {
                isChecked = true
            }
            findViewById<AppCompatTextView>(R.id.tvSecondPayment).text = secondPayment
            intent?.let {
                val payment = it.getLongExtra("second_payment_nominal", 0)
                // As with the first slot, the amount row appears only when the stored nominal is
                // above 0.
                if (payment > 0) {
                    findViewById<AppCompatTextView>(R.id.etSecondPaymentNominal).text = payment.toString()
                    findViewById<LinearLayout>(R.id.llSecondPaymentNominal).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tvSecondPaymentNominalHint)
                        .text = getString(R.string.transaction_payment_nominal_hint, secondPayment)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The activity finishes, but the result of super is still returned.
            R.id.item_close -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the picker with the given extras. The requestCode comes back to onActivityResult,
     * where 11 is treated as the first slot and 22 as the second. The picked key is read back from
     * the "item_key" extra.
     */
    fun startOptionActivity(searchHint: String, selectLabel: String, itemKey: String?, list: List<Item>?, requestCode: Int) {
        startActivityForResult(
            Intent(this, OptionActivity::class.java)
                .putExtra("search_hint", searchHint)
                .putExtra("select_label", selectLabel)
                .putExtra("item_key", itemKey)
                .putParcelableArrayListExtra("list", list as ArrayList<Item>),
            requestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            //first payment
            resultCode == Activity.RESULT_OK &&
                requestCode == 11 -> {
                // Checks run in order: same key as the other slot, then the HNICASH/E-WALLET
                // pairing in either direction, and only then the amount fragment. && binds tighter
                // than ||, so choosing HNICASH while the second slot holds E-WALLET hits the
                // second message.
                if (data?.getStringExtra("item_key") == secondPayment) showErrorMessage("Metode Pembayaran tidak boleh sama")
                else if (data?.getStringExtra("item_key") == "HNICASH" && secondPayment == "E-WALLET" ||
                    data?.getStringExtra("item_key") == "E-WALLET" && secondPayment == "HNICASH"
                ) showErrorMessage("Metode pembayaran tidak diizinkan")
                else
                if (data != null) {
                    data.getStringExtra("item_key")?.let { key ->
                        EmoneyPaymentFragment.newInstance(key, totalPayment).apply {
                            // The callback gets this activity and the picked key, so the amount
                            // entered in the fragment can be tied to the method.
                            listener = FirstPaymentNominalCallback(this@PaymentMethodActivity, key)
                        }.show(supportFragmentManager, EmoneyPaymentFragment.TAG)
                    }
                }
            }
            //second payment
            resultCode == Activity.RESULT_OK &&
                requestCode == 22 -> {
                if (data?.getStringExtra("item_key") == firstPayment) showErrorMessage("Metode Pembayaran tidak boleh sama")
                else if (data?.getStringExtra("item_key") == "HNICASH" && firstPayment == "E-WALLET" ||
                    data?.getStringExtra("item_key") == "E-WALLET" && firstPayment == "HNICASH"
                ) showErrorMessage("Metode pembayaran tidak diizinkan")
                else
                if (data != null) {
                    // The second-amount fragment also receives the first method and the first
                    // amount as currently shown in etFirstPaymentNominal. A null firstPayment
                    // becomes the text "null" through toString().
                    data.getStringExtra("item_key")?.let { key ->
                        SecondPaymentFragment.newInstance(
                            key,
                            firstPayment.toString(),
                            findViewById<AppCompatTextView>(R.id.etFirstPaymentNominal).text.toString(),
                            totalPayment
                        ).apply {
                            // This mirrors the first slot, with a separate callback type for the
                            // second method's amount.
                            listener = SecondPaymentNominalCallback(this@PaymentMethodActivity, key)
                        }.show(supportFragmentManager, SecondPaymentFragment.TAG)
                    }
                }
            }
        }
    }
}
