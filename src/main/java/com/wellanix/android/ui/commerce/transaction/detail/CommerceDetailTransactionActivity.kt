package com.wellanix.android.ui.commerce.transaction.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.commerce.transaction.ui.DetailErrorConsumer
import app.commerce.transaction.ui.DetailResponseConsumer
import app.commerce.transaction.ui.ProcessDeliveryViewModel
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.core.util.Formatting
import app.ui.base.BaseActivity
import com.squareup.moshi.Moshi
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.data.commerce.CommerceTransactionItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CommerceDetailClickListener

/**
 * Detail of one online order. The order comes as Moshi JSON in the "transaction" extra and the
 * print page name in "page"; the buttons (CommerceDetailClickListener) change the courier, go
 * back, print and share.
 */
class CommerceDetailTransactionActivity : BaseActivity() {

    @JvmField
    val viewModel: Lazy<ProcessDeliveryViewModel> = viewModel()

    @JvmField
    var transaction: CommerceTransaction? = null

    @JvmField
    var page: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commerce_detail_transaction)

        with(findViewById<Toolbar>(R.id.toolbar)) {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_detail_transaction)
            setSupportActionBar(this)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        page = intent?.getStringExtra("page")
        // An empty or missing extra leaves transaction null.
        intent?.getStringExtra("transaction")?.let {
            if (it.isNotEmpty()) {
                transaction = Moshi.Builder().build().adapter(CommerceTransaction::class.java).fromJson(it)
            }
        }

        showTransaction()
        // The lists hand over their copy of the order, whose items come only with an expanded row:
        // without them the items are loaded as the list's expand loads them.
        transaction?.takeIf { it.itemList.isEmpty() }?.let { t ->
            val items = MutableLiveData<DataWrapper<*>?>()
            viewModel.value.disposables.add(
                viewModel.value.commerceRepository.getTransactionDetail(t.documentNumber)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DetailResponseConsumer(items), DetailErrorConsumer(items))
            )
            items.observe(this, Observer { state ->
                if (state?.status == ResultStatus.SUCCESS) {
                    transaction?.itemList = (state.data as List<CommerceTransactionItem>).toMutableList()
                    showTransaction()
                } else if (state?.status == ResultStatus.ERROR) {
                    state.errorMessage?.let { showError(it, null) }
                }
            })
        }

        findViewById<AppCompatButton>(R.id.btnCourier).setOnClickListener(CommerceDetailClickListener(0, this))
        findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener(CommerceDetailClickListener(1, this))
        findViewById<AppCompatButton>(R.id.btnPrint).setOnClickListener(CommerceDetailClickListener(2, this))
        findViewById<AppCompatButton>(R.id.btnShare).setOnClickListener(CommerceDetailClickListener(3, this))
    }

    /**
     * Writes the order into the views; with no transaction they stay empty.
     */
    fun showTransaction() {
        val t = transaction ?: return
        findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = t.documentNumber
        findViewById<AppCompatTextView>(R.id.tvDate).text = t.saleDate
        findViewById<AppCompatTextView>(R.id.tvBuyer).text =
            getString(R.string.transaction_customer_name, t.salesCode, t.customerName)
        findViewById<AppCompatTextView>(R.id.tvAddress).text = t.address
        findViewById<AppCompatTextView>(R.id.tvCourier).text = t.credit
        findViewById<AppCompatTextView>(R.id.tvService).text = t.limitCredit
        findViewById<AppCompatTextView>(R.id.tvCourierPrice).text = t.highCredit
        findViewById<AppCompatTextView>(R.id.tvWeight).text = t.branch
        findViewById<AppCompatTextView>(R.id.tvReceipt).text = t.remarks
        findViewById<AppCompatTextView>(R.id.tvStatus).text = t.status
        findViewById<AppCompatTextView>(R.id.tvTotal).text = Formatting.formatStringItalian(t.salesValue)
        // One line per item: code, name, quantity x unit price = total.
        findViewById<AppCompatTextView>(R.id.tvItems).text = t.itemList.joinToString("\n") {
            "${it.productCode} ${it.productName}  ${Formatting.formatStringItalian(it.quantity)} x " +
                "${Formatting.formatStringItalian(it.unitPrice)} = ${Formatting.formatLongItalian(it.totalPrice)}"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 11 is the courier change started by CommerceDetailClickListener.
        if (resultCode == Activity.RESULT_OK && requestCode == 11 && data != null) {
            transaction?.let {
                // copy() leaves the item list out, so it is carried over by hand.
                transaction = it.copy(
                    credit = data.getStringExtra("courier") ?: it.credit,
                    limitCredit = data.getStringExtra("service") ?: it.limitCredit,
                    highCredit = data.getStringExtra("price") ?: it.highCredit,
                    branch = data.getStringExtra("weight") ?: it.branch,
                    remarks = data.getStringExtra("receipt") ?: it.remarks
                ).apply { itemList = it.itemList }
            }
            showTransaction()
        }
    }
}
