/*
 * Lets the user pick a payment method from a category list and returns the choice to the caller as
 * an activity result. The incoming item_key marks the current choice in CategoryAdapter and
 * decides whether the clear option is shown. onCreate then fetches the payment method items on an
 * IO thread and posts them on the main thread into a LiveData, where PaymentMethodStateObserver
 * renders them. Search and category taps go to listener classes that receive this activity, and
 * returnSelection is the exit that sets RESULT_OK with item_key and item_value.
 */
package com.wellanix.android.ui.purchaseorder.paymentmethod

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.purchaseorder.paymentmethod.support.CategoryAdapter
import app.purchaseorder.paymentmethod.support.PaymentCategoryListener
import app.purchaseorder.paymentmethod.support.PaymentMethodStateObserver
import app.purchaseorder.paymentmethod.support.SearchTextWatcher
import app.transaction.ItemResultConsumer
import app.transaction.PaymentMethodErrorConsumer
import app.transaction.TransactionViewModel
import com.wellanix.android.R
import com.wellanix.android.data.Item
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_payment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentMethodActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_payment)

        // With no intent the safe call yields null, which is treated like an empty selection
        // below.
        val selectedCategory: String? = intent?.getStringExtra("item_key")

        // Leaving here sets no result, so the caller gets Android's default RESULT_CANCELED.
        ivClose.setOnClickListener {
            onBackPressed()
        }
        etSearch.addTextChangedListener(SearchTextWatcher(this))
        tvDeleteSelected.setOnClickListener {
            // Clearing also returns RESULT_OK, with both item_key and item_value null rather than
            // a cancel.
            returnSelection(this, null, null)
        }

        // For example, both null and "" hide the clear option, and any non-empty key shows it.
        if (!selectedCategory.isNullOrEmpty()) {
            tvDeleteSelected.visibility = TextView.VISIBLE
        } else {
            tvDeleteSelected.visibility = TextView.GONE
        }

        adapter.selectedCategory = selectedCategory
        adapter.notifyDataSetChanged()

        adapter.listener = PaymentCategoryListener(this)

        rvCategory.layoutManager = LinearLayoutManager(rvCategory.context)
        rvCategory.adapter = adapter

        // Requests the payment methods with the stored access token and observes the result
        val paymentMethodsLiveData = MutableLiveData<DataWrapper<List<Any>>>()
        val repository = viewModel.transactionRepository
        val accessToken = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        // The request runs on Schedulers.io and its callbacks run on the main thread. The
        // subscription is kept in the view model's disposables so it can be disposed along with
        // the others.
        viewModel.disposables.add(
            repository.transactionService.getPaymentMethodItems(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ItemResultConsumer(paymentMethodsLiveData),
                    PaymentMethodErrorConsumer(paymentMethodsLiveData)
                )
        )
        // Registering after subscribing is fine, since LiveData hands a newly active observer the
        // most recent value.
        paymentMethodsLiveData.observe(this, PaymentMethodStateObserver(this))
    }

    val viewModel: TransactionViewModel by viewModel()

    var items: List<Item> = ArrayList()
    val adapter: CategoryAdapter = CategoryAdapter()

    companion object {
        const val NO_RESULT: Int = 0

        // Because it sits in the companion and takes the activity as a parameter, any class
        // holding the activity can end it with a result.
        fun returnSelection(activity: PaymentMethodActivity, key: String?, value: String?) {
            val intent = Intent()
            intent.putExtra("item_key", key)
            intent.putExtra("item_value", value)
            // The result must be set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
