/*
 * Shows a vertical list of currencies, with the one the view model reports already marked.
 * Currencies come from generalService.getCurrencies, called with the stored access token. The
 * request runs on an IO thread and its results are delivered on the main thread. Loading, success
 * and error handlers write into a LiveData local to onCreate, and SelectCurrencyObserver renders
 * what they post. Taps on items go to SelectCurrencyItemListener.
 */
package com.wellanix.android.ui.account.setting

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.Item
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.account.edit.ItemAdapter
import app.account.setting.AddressViewModel
import app.account.setting.ItemErrorHandler
import app.account.setting.ItemLoadingHandler
import app.account.setting.ItemSuccessHandler
import app.account.setting.SelectCurrencyItemListener
import app.account.setting.SelectCurrencyObserver
import app.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCurrencyActivity : BaseActivity() {

    val viewModel: AddressViewModel by viewModel()
    val currencyAdapter: ItemAdapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_currency)
        findViewById<Toolbar>(R.id.toolbar).run {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_edit_language)
            setSupportActionBar(this)
            supportActionBar?.run {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // The selection is set before any items arrive, so it applies once the fetched list is
        // shown.
        currencyAdapter.selectedName = viewModel.getCurrency()
        currencyAdapter.notifyDataSetChanged()
        currencyAdapter.setOnItemClickListener(SelectCurrencyItemListener(this))
        val rvCurrency = findViewById<RecyclerView>(R.id.rvCurrency)
        rvCurrency.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvCurrency.adapter = currencyAdapter
        // This LiveData is created anew on every onCreate, so a recreated activity starts a fresh
        // request instead of reusing a previous result.
        val currencyLiveData = MutableLiveData<DataWrapper<List<Item>>>()
        // The !! throws NullPointerException when no token is stored, before any request is made.
        val token = viewModel.generalRepository.preferenceManager.getString(
            "USER_ACCESS_TOKEN"
        )!!
        // The subscription goes into the view model's disposables, so its disposal follows that
        // container and not this activity.
        viewModel.disposables.add(
            viewModel.generalRepository
                .generalService
                .getCurrencies(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ItemLoadingHandler(currencyLiveData))
                .subscribe(ItemSuccessHandler(currencyLiveData), ItemErrorHandler(currencyLiveData))
        )
        // The observer is attached after subscribing, but LiveData hands it the latest value once
        // it is active, so the loading state is not missed.
        currencyLiveData.observe(this, SelectCurrencyObserver(this))
    }

}
