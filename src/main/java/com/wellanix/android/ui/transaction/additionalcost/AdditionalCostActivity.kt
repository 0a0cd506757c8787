/*
 * Lets the user choose additional costs and hands the choice back to the caller as JSON in the
 * cost_type extra. Incoming selections are parsed with Moshi into selectedCosts and copied into
 * the adapter, which holds the working selection. Meanwhile the available cost types are fetched
 * in the background and delivered through a LiveData observer. Apply returns the adapter's
 * selection, while close and back return selectedCosts, which is either the list as it was on
 * entry or empty after delete-all.
 */
package com.wellanix.android.ui.transaction.additionalcost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.net.typeToken.AdditionalCostListToken
import app.data.net.typeToken.AdditionalCostListTypeToken
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.transaction.cart.CostTypeAdapter
import app.transaction.AdditionalCostConsumer
import app.transaction.ConnectionErrorConsumer
import app.transaction.LoadingStateConsumer
import app.transaction.TransactionViewModel
import app.transaction.additionalcost.AdditionalCostObserver
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_additional_cost.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdditionalCostActivity : BaseActivity() {

    val viewModel: TransactionViewModel by viewModel()
    val adapter = CostTypeAdapter()
    /**
     * Close and back return this, so changes made in the adapter are dropped unless Apply is used.
     */
    var selectedCosts: List<AdditionalCost> = ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_additional_cost)

        // Previously selected costs arrive as a JSON list
        val extras = intent.getStringExtra("cost_type")

        // A missing or empty extra gives an empty list, and a JSON null literal, which fromJson
        // turns into null, falls back to one as well.
        selectedCosts =
                if (extras.isNullOrEmpty()) ArrayList()
                else Moshi.Builder().build()
                        .adapter<List<AdditionalCost>>(AdditionalCostListToken().type)
                        .fromJson(extras) ?: ArrayList()

        // The adapter gets a copy, so its edits do not alter selectedCosts.
        adapter.selectedCosts = ArrayList(selectedCosts)
        if (selectedCosts.isNotEmpty()) {
            tvDeleteSelected.visibility = View.VISIBLE
        } else {
            tvDeleteSelected.visibility = View.GONE
        }

        rvAdditionalCost.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAdditionalCost.adapter = adapter

        ivClose.setOnClickListener {
            returnResult(selectedCosts)
        }

        tvDeleteSelected.setOnClickListener {
            // Clears both the kept selection and the adapter's working copy, so right after this
            // close, back and Apply all return an empty list.
            selectedCosts = ArrayList()
            adapter.selectedCosts.clear()
            adapter.notifyDataSetChanged()
        }

        btnBack.setOnClickListener {
            returnResult(selectedCosts)
        }

        btnApply.setOnClickListener {
            returnResult(adapter.selectedCosts)
        }

        // Load the available cost types in the background and deliver them on the main thread
        val liveData = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.repository
        // A missing token becomes an empty string, and the request is still sent.
        val accessToken = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        viewModel.disposables.add(
                repository.transactionService.getAdditionalCosts(accessToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingStateConsumer(liveData))
                        .subscribe(AdditionalCostConsumer(liveData), ConnectionErrorConsumer(liveData))
        )
        liveData.observe(this, AdditionalCostObserver(this))
    }

    /**
     * An empty list is sent as an empty string rather than JSON, which the parsing in onCreate
     * treats as no selection.
     */
    fun returnResult(additionalCosts: List<AdditionalCost>) {
        setResult(
                Activity.RESULT_OK,
                Intent().putExtra(
                        "cost_type",
                        if (additionalCosts.isEmpty()) ""
                        else Moshi.Builder().build()
                                .adapter<List<AdditionalCost>>(AdditionalCostListTypeToken().type)
                                .toJson(additionalCosts)
                )
        )
        finish()
    }

    companion object {
        private const val defaultCode = 0
    }
}
