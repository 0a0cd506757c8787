/*
 * Shows the user's purchase temps in a vertical RecyclerView, with pull-to-refresh, scroll
 * handling, per-item actions and a create-order button, each handled by a listener object that is
 * given this activity. onCreate builds the toolbar and list, then calls loadPurchaseTemps. That
 * method fetches the list on an IO thread, delivers it on the main thread into a new
 * MutableLiveData, and TempListObserver reacts to what arrives there. The public adapter and
 * viewModelOf let those outside classes reach the adapter and the private view model.
 */
package com.wellanix.android.ui.purchaseorder.list

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.purchase.temp.RefreshLoadingConsumer
import app.purchase.temp.CreateOrderClickListener
import app.purchase.temp.PurchaseTempAdapter
import app.purchase.temp.PurchaseTempListConsumer
import app.purchase.temp.PurchaseTempViewModel
import app.purchase.temp.RefreshListener
import app.purchase.temp.ScrollListener
import app.purchase.temp.TempActionListener
import app.purchase.temp.TempListErrorConsumer
import app.purchase.temp.TempListObserver
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_list_purchase_temp.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListPurchaseTempActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_purchase_temp)

        // The message appears only when the launching intent carries order_success as true; a
        // missing extra reads as false.
        if (intent != null) {
            if (intent.getBooleanExtra("order_success", false)) {
                showSuccessMessage(R.string.purchase_order_success)
            }
        }

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_purchase_order)

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            // Hiding the built-in title leaves tvTitle as the only visible title text.
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        refreshLayout.setOnRefreshListener(RefreshListener(this))

        adapter.listener = TempActionListener(this)

        rvPurchaseTemp.addOnScrollListener(ScrollListener(this))
        rvPurchaseTemp.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvPurchaseTemp.adapter = adapter

        fabAdd.setOnClickListener(CreateOrderClickListener(this))

        loadPurchaseTemps()
    }

    // Requests the purchase temps with the stored access token and observes the result
    fun loadPurchaseTemps() {
        // Each call makes a new LiveData and a new observer; earlier observers stay registered
        // until this activity is destroyed.
        val purchaseTempsLiveData = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.repository
        val accessToken = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        // Because of subscribeOn, the doOnSubscribe loading step runs on the calling thread before
        // the request starts. The subscription joins the view model's disposables, so it can be
        // disposed along with the rest of them.
        viewModel.disposables.add(
            repository.api.getPurchaseTempList(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(RefreshLoadingConsumer(purchaseTempsLiveData))
                .subscribe(
                    PurchaseTempListConsumer(purchaseTempsLiveData),
                    TempListErrorConsumer(purchaseTempsLiveData)
                )
        )
        // Observing after subscribing loses no results, because LiveData gives a newly active
        // observer its latest value.
        purchaseTempsLiveData.observe(this, TempListObserver(this))
    }

    private val viewModel: PurchaseTempViewModel by viewModel()

    val adapter: PurchaseTempAdapter = PurchaseTempAdapter()

    companion object {
        const val NO_RESULT: Int = 0

        // Gives outside classes access to the private Koin-provided view model.
        fun viewModelOf(activity: ListPurchaseTempActivity): PurchaseTempViewModel = activity.viewModel
    }
}
