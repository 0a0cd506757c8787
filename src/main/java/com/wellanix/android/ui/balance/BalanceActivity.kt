/*
 * Shows the user's balance as a list loaded from the API, optionally narrowed by a month, a year
 * and a search text. onCreate hands this activity to the refresh, reset, scroll and search
 * listeners, and then runs a first unfiltered load. The filter menu item opens
 * BalanceFilterActivity for a result. onActivityResult stores the chosen month, year and show-all
 * flag and reloads. The fields year, month, showAll and searchQuery are the shared state that
 * loadBalance reads for every request.
 */
package com.wellanix.android.ui.balance

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.balance.BalanceAdapter
import app.balance.BalanceErrorConsumer
import app.balance.BalanceLoadingConsumer
import app.balance.BalanceRefreshListener
import app.balance.BalanceResponseConsumer
import app.balance.BalanceScrollListener
import app.balance.BalanceSearchListener
import app.balance.BalanceStateObserver
import app.balance.BalanceViewModel
import app.balance.ClearFiltersClickListener
import app.core.util.DataWrapper
import app.ui.base.BaseActivity

import com.wellanix.android.R
import com.wellanix.android.ui.balance.filter.BalanceFilterActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_balance.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.DateFormatSymbols
import java.util.Locale

class BalanceActivity : BaseActivity() {

    val viewModel by viewModel<BalanceViewModel>()
    val balanceAdapter: BalanceAdapter = BalanceAdapter()

    /**
     * Calendar year from the filter screen, such as 2023, or null when unset.
     */
    var year: Int? = null
    /**
     * Zero-based month index, where 0 is the first month of DateFormatSymbols.months, or null when
     * unset.
     */
    var month: Int? = null
    var showAll = false
    var searchQuery: String? = null

    /**
     * Updates the filter summary, then starts a request whose loading, result and error states are
     * posted into a new LiveData, which BalanceStateObserver watches. Each call creates its own
     * LiveData and observer, both bound to this activity's lifecycle.
     */
    fun loadBalance() {
        // the month sent with the request is one above the picker index when a filter is shown
        var requestMonth = month
        val locale = Locale(viewModel.getLanguage())
        val monthName = DateFormatSymbols(locale).months
        // Both filter branches differ only in the summary format string. Both need a non-negative
        // month and year, and both send month + 1: a month index of 2 is sent as 3.
        if (month != null && year != null && month!! > -1 && year!! > -1 && showAll) {
            tvSearch.text =
                getString(R.string.balance_search_filter_format_show_all, monthName[month!!], year!!.toString())
            llSearchInformation.visibility = View.VISIBLE
            requestMonth = month!!.plus(1)
        } else if (month == null || year == null || month!! < 0 || year!! < 0) {
            llSearchInformation.visibility = View.GONE
        } else {
            tvSearch.text =
                getString(R.string.balance_search_filter_format, monthName[month!!], year!!.toString())
            llSearchInformation.visibility = View.VISIBLE
            requestMonth = month!!.plus(1)
        }
        val liveData = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.balanceRepository
        // A token must be stored under this key, otherwise the !! on the next line throws.
        val token = repository.preferences.getString("USER_ACCESS_TOKEN")
        viewModel.disposables.add(
            repository.api.getBalance(token!!, searchQuery ?: "", null, requestMonth, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(BalanceLoadingConsumer(liveData))
                .subscribe(BalanceResponseConsumer(liveData), BalanceErrorConsumer(liveData))
        )
        // The observer is added only after the subscription, but LiveData delivers the latest
        // state to an observer that becomes active, so the loading state set on subscribe is not
        // lost.
        liveData.observe(this, BalanceStateObserver(this))
    }

    /**
     * The filter screen sends -1 or no value for an unset field. Both arrive here as -1 and are
     * turned into null, so loadBalance sees only null or valid values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == BalanceFilterActivity.REQUEST_CODE) {
            month = data?.getIntExtra(BalanceFilterActivity.EXTRA_MONTH, -1)
            year = data?.getIntExtra(BalanceFilterActivity.EXTRA_YEAR, -1)
            showAll = data?.getBooleanExtra(BalanceFilterActivity.EXTRA_SHOW_ALL, false)?: false
            if (month != null && month!! == -1) month = null
            if (year != null && year!! == -1) year = null
            loadBalance()
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance)
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_balance)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
        }
        refreshLayout.setOnRefreshListener(BalanceRefreshListener(this))
        tvReset.setOnClickListener(ClearFiltersClickListener(this))
        // The adapter gets the screen width in pixels before it is attached to the list.
        DisplayMetrics().let {
            windowManager.defaultDisplay.getMetrics(it)
            val width = it.widthPixels
            balanceAdapter.containerWidth = width
        }
        rvBalance.run {
            addOnScrollListener(BalanceScrollListener(this@BalanceActivity))
            layoutManager = LinearLayoutManager(this@BalanceActivity, RecyclerView.VERTICAL, false)
            adapter = balanceAdapter
        }
        // On first start every filter field is null, so the summary is hidden and an unfiltered
        // balance is requested.
        loadBalance()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_balance, menu)
        menu?.findItem(R.id.item_search)?.actionView?.also {
            val searchManager = getSystemService(android.content.Context.SEARCH_SERVICE) as SearchManager
            (it as SearchView).run {
                setBackgroundResource(R.drawable.bg_border_green_thick)
                findViewById<View>(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT)
                setSearchableInfo(searchManager.getSearchableInfo(componentName))
                queryHint = getString(R.string.balance_search_hint)
                setIconifiedByDefault(false)
                setOnQueryTextListener(BalanceSearchListener(this@BalanceActivity))
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            // The current month index and calendar year go to the filter screen. Show-all is
            // always sent as true, so its checkbox starts checked whatever showAll holds now.
            R.id.item_filter -> Intent(this, BalanceFilterActivity::class.java)
                .putExtra(BalanceFilterActivity.EXTRA_MONTH, month)
                .putExtra(BalanceFilterActivity.EXTRA_YEAR, year)
                .putExtra(BalanceFilterActivity.EXTRA_BALANCE, true)
                .putExtra(BalanceFilterActivity.EXTRA_SHOW_ALL, true)
                .also { startActivityForResult(it, BalanceFilterActivity.REQUEST_CODE) }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        internal const val DEFAULT_INDEX = 0
    }
}
