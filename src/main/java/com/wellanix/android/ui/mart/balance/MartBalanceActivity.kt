/*
 * Shows a member's mart balance in a list, filtered by an optional month, year and search query
 * kept in three mutable fields. refreshBalance updates the filter summary bar from those fields
 * and requests the balance through the view model's repository on an io thread. Loading, response
 * and error states go into a LiveData that BalanceObserver watches. The search menu item opens
 * MartBalanceFilterActivity with the current filter, and an OK result under request code 33
 * overwrites the fields and refreshes again. onCreate wires the swipe refresh, reset link and list
 * before the first load.
 */
package com.wellanix.android.ui.mart.balance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import app.mart.balance.BalanceObserver
import app.mart.balance.BalanceResponseConsumer
import app.mart.balance.ClearFiltersListener
import app.mart.balance.ErrorConsumer
import app.mart.balance.ShowLoadingConsumer
import app.mart.balance.MartBalanceAdapter
import app.mart.balance.MartBalanceViewModel
import app.mart.balance.RefreshEnabledScrollListener
import app.mart.balance.RefreshListener
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martbalance.MartBalanceResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_mart_balance.*
import java.text.DateFormatSymbols
import java.util.Locale

class MartBalanceActivity : BaseActivity() {

  companion object {
    internal const val defaultValue: Int = 0
  }

  /**
   * Holds a 0-based index into DateFormatSymbols.months; null means no month filter, and the
   * filter screen's -1 is turned into null.
   */
  var month: Int? = null
  var year: Int? = null
  var query: String? = null

  /**
   * Resolved only on the first read of presenter.
   */
  private val presenterLazy: Lazy<MartBalanceViewModel> = LiveDataUtils.lazyViewModel {
    LiveDataUtils.resolve(this, MartBalanceViewModel::class)
  }
  val presenter: MartBalanceViewModel
    get() = presenterLazy.value
  val adapter = MartBalanceAdapter()

  fun refreshBalance() {
    // Sent unchanged unless both month and year are set and non-negative; e.g. month 2 with a year
    // shows months[2] in the bar and requests month 3.
    var requestMonth = month
    val months = DateFormatSymbols(Locale(presenter.getLanguage())).months
    if (month != null && year != null && month!! > -1 && year!! > -1) {
      val query = query
      // Months are 0-based here; the request uses 1-based months.
      if (!query.isNullOrEmpty()) {
        tvSearch.text = getString(R.string.mart_balance_filter_information_search, months[month!!], "$year", query)
        llSearchInformation.visibility = View.VISIBLE
        requestMonth = month!! + 1
      } else {
        tvSearch.text = getString(R.string.mart_balance_filter_information_period, months[month!!], "$year")
        llSearchInformation.visibility = View.VISIBLE
        requestMonth = month!! + 1
      }
    } else {
      // Without a full period, a non-empty query alone becomes the bar text, and with nothing set
      // the bar is hidden.
      val query = query
      if (!query.isNullOrEmpty()) {
        tvSearch.text = query
        llSearchInformation.visibility = View.VISIBLE
      } else {
        llSearchInformation.visibility = View.GONE
      }
    }
    // A new LiveData for each refresh, shared by the loading, response and error consumers and
    // then observed below.
    val result = MutableLiveData<DataWrapper<MartBalanceResponse?>>()
    // The !! throws if no access token is stored under this key.
    val token = presenter.balanceRepository.preferenceManager.getString("USER_ACCESS_TOKEN")!!
    // Added to the view model's disposables; a null query field is sent as an empty memberCode.
    presenter.disposables.add(
      presenter.balanceRepository.balanceService.getMartBalance(token, memberCode = query ?: "", month = requestMonth, year = year)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(ShowLoadingConsumer(result))
        .subscribe(BalanceResponseConsumer(result), ErrorConsumer(result)))
    result.observe(this, BalanceObserver(this))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 33 is the request code used when the search item opens the filter screen; other results are
    // ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 33) {
      // -1 is the filter screen's value for nothing chosen, and a null data intent also leaves the
      // field null.
      month = data?.getIntExtra("month", -1)
      if (month == -1) {
        month = null
      }
      year = data?.getIntExtra("year", -1)
      if (year == -1){
        year = null
      }
      query = data?.getStringExtra("query")
      refreshBalance()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mart_balance)
    toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_balance)
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
    }
    refreshLayout.setOnRefreshListener(RefreshListener(this))
    tvReset.setOnClickListener(ClearFiltersListener(this))
    rvBalance.apply {
      addOnScrollListener(RefreshEnabledScrollListener(this@MartBalanceActivity))
      layoutManager = LinearLayoutManager(this@MartBalanceActivity, LinearLayoutManager.VERTICAL, false)
      adapter = this@MartBalanceActivity.adapter
    }
    // First load with no filter set, so the summary bar is hidden and month, year and query go out
    // as null or empty.
    refreshBalance()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_mart_balance, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // Passes the current filter so the filter screen can prefill, and its answer comes back
      // through onActivityResult.
      R.id.item_search -> {
        startActivityForResult(
          Intent(this, MartBalanceFilterActivity::class.java)
            .putExtra("month", month)
            .putExtra("year", year)
            .putExtra("query", query),
          33
        )
      }
    }
    return super.onOptionsItemSelected(item)
  }
}
