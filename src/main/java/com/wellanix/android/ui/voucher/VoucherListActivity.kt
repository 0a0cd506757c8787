/*
 * Lists the vouchers for one customer, lets the user search or pick one, and offers reset and
 * apply actions. onCreate wires the adapter, the text watcher and the two click listeners to this
 * activity. When a customer id is present, it starts one network request whose loading, result and
 * error states all go into a LiveData observed here. applySearchText is the way back in: it
 * updates the search field and the adapter's selection, and it shows the reset link only when a
 * voucher is selected.
 */
package com.wellanix.android.ui.voucher

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.voucher.ui.ErrorMessageConsumer
import app.voucher.ui.ShowLoadingConsumer
import app.voucher.ui.VoucherAdapter
import app.voucher.ui.VoucherListObserver
import app.voucher.ui.VoucherListViewModel
import app.voucher.ui.VoucherResponseConsumer
import app.voucher.ui.VoucherSelectionListener
import app.voucher.ui.VoucherTextWatcher
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Voucher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.VoucherClickListener

class VoucherListActivity : BaseActivity() {

    companion object {
        /**
         * The reset link's listener gets this value and the apply button's gets this value plus
         * one, so the two buttons use codes 0 and 1.
         */
        const val DEFAULT_CODE = 0
    }

    val voucherService: VoucherListViewModel by viewModel()

    /**
     * This is read once from the "customer_id" extra. When it is null, no voucher request is sent.
     */
    var customerId: String? = null
    /**
     * In this file it is only read, by applySearchText, to decide whether the reset link shows. It
     * stays null until something assigns it.
     */
    var selectedVoucher: Voucher? = null
    /**
     * The adapter is created with the activity, so the listeners and applySearchText reach the
     * same instance the RecyclerView displays.
     */
    val voucherAdapter = VoucherAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_list)

        customerId = intent?.getStringExtra("customer_id")
        findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_voucher_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        voucherAdapter.listener = VoucherSelectionListener(this)
        voucherAdapter.localeCode = voucherService.getLanguage()
        findViewById<RecyclerView>(R.id.rvVoucher).apply {
            layoutManager = LinearLayoutManager(this@VoucherListActivity)
            adapter = voucherAdapter
        }

        findViewById<AppCompatEditText>(R.id.etVoucher).addTextChangedListener(VoucherTextWatcher(this))
        findViewById<AppCompatTextView>(R.id.tvReset).setOnClickListener(VoucherClickListener(DEFAULT_CODE, this))
        findViewById<AppCompatButton>(R.id.btnApply).setOnClickListener(VoucherClickListener(DEFAULT_CODE + 1, this))
        customerId?.let { id ->
            val viewModel = voucherService
            // A new LiveData is made on each onCreate. The loading, success and error consumers
            // all post into it.
            val response = MutableLiveData<DataWrapper<*>>()
            val repository = viewModel.transactionRepository
            // Requests are sent with an empty token when none is stored
            val accessToken = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
            // The subscription is stored in the view model's disposables, not in this activity.
            viewModel.disposables.add(
                repository.transactionService.getVoucher(accessToken, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ShowLoadingConsumer(response))
                    .subscribe(VoucherResponseConsumer(response), ErrorMessageConsumer(response))
            )
            // With this activity as lifecycle owner, the observer gets updates only while the
            // activity is at least started. It is removed when the activity is destroyed.
            response.observe(this, VoucherListObserver(this))
        }
    }

    fun applySearchText(text: String?) {
        // setText also fires the VoucherTextWatcher added in onCreate, because Android notifies
        // text watchers of changes made from code.
        findViewById<AppCompatEditText>(R.id.etVoucher).setText(text)
        voucherAdapter.selectedVoucherNumber = text
        // The whole list is rebound, since the new number may change how any row is shown.
        voucherAdapter.notifyDataSetChanged()
        // Visibility depends on selectedVoucher, not on the text, so a cleared field with a
        // selected voucher still shows the reset link.
        if (selectedVoucher == null) {
            findViewById<AppCompatTextView>(R.id.tvReset).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tvReset).visibility = View.VISIBLE
        }
    }

}
