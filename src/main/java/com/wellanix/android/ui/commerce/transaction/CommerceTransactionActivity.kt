/*
 * Shows a list of commerce transactions fetched with filter parameters kept in this activity's
 * fields. The filter starts at the current month and year. It changes through
 * CommerceTransactionFilterActivity, whose result comes back under request code 11, and the reset
 * view restores the defaults. Every change ends in loadTransactions, which turns the fields into
 * summary text and request parameters. It subscribes to the repository on the io thread, and
 * results reach TransactionListObserver through a new LiveData for each load. Pull-to-refresh
 * empties the adapter and reloads, and the print menu opens the print screen with a 1-based month.
 */
package com.wellanix.android.ui.commerce.transaction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.commerce.transaction.ui.CommerceNavigator
import app.commerce.transaction.ui.CommerceTransactionAdapter
import app.commerce.transaction.ui.ErrorMessageObserver
import app.commerce.transaction.ui.ItemRequestStartConsumer
import app.commerce.transaction.ui.ProcessDeliveryViewModel
import app.commerce.transaction.ui.TransactionListObserver
import app.commerce.transaction.ui.TransactionResponseObserver
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.transaction.result.PrintCommerceTransactionActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_commerce_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

class CommerceTransactionActivity : BaseActivity() {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  /**
   * Filter state read by loadTransactions and exchanged with the filter screen; -1 means unset for
   * year, sort and filterType, and month holds Calendar's 0-based index, where January is 0.
   */
  private var year = -1
  private var sort: Int = -1
  private var month: Int? = null
  private var query: String? = null
  private var filterType: Int = -1
  /**
   * Reset to an empty list on pull-to-refresh and handed to the adapter; nothing else in this
   * class fills it.
   */
  var transactions: List<CommerceTransaction> = mutableListOf()
  /**
   * Holds the latest request's subscription so the next load can take it out of
   * presenter.disposables before adding its own.
   */
  private var loadDisposable: Disposable? = null

  val adapter = CommerceTransactionAdapter()
  val presenter: ProcessDeliveryViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_commerce_transaction)

    toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
      setText(R.string.toolbar_transaction_list)
    }
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
    }

    refreshLayout.apply {
      setOnRefreshListener(RefreshListener())
    }

    tvReset.setOnClickListener(SearchClickListener())
    adapter.itemListener = CommerceNavigator(this)

    rvTransaction.apply {
      addOnScrollListener(ScrollRefreshToggle())
      layoutManager = LinearLayoutManager(this@CommerceTransactionActivity, LinearLayoutManager.VERTICAL, false)
      adapter = this@CommerceTransactionActivity.adapter
    }

    // The default filter has to be set before the first load so that the first request carries the
    // current month and year.
    initDefaultFilter()
    loadTransactions()
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_commerce_transaction, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.item_print -> {
        // The print screen gets a 1-based month, so 0-based 2 becomes 3; a null month gives a null
        // extra.
        val monthExtra: Int? = month?.plus(1)
        val intent = Intent(this, PrintCommerceTransactionActivity::class.java).apply {
          putExtra("month", monthExtra)
          putExtra("year", year)
        }
        startActivity(intent)
      }
      R.id.item_search -> {
        val intent = Intent(this, CommerceTransactionFilterActivity::class.java).apply {
          putExtra("month", month)
          putExtra("year", year)
          putExtra("filter_type", filterType)
          putExtra("query", query)
          putExtra("sort", sort)
        }
        // Request code 11 is matched in onActivityResult to apply the returned filter.
        startActivityForResult(intent, 11)
      }
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK && requestCode == 11) {

      // The query is always overwritten and is null when missing. Month, year, filter type and
      // sort change only when the returned value is above -1, so a -1 from the filter screen keeps
      // the current value.
      data?.run {
        query = getStringExtra("query")

        val monthFilter = getIntExtra("month", -1)
        if (monthFilter > -1) {
          month = monthFilter
        }

        val yearFilter = getIntExtra("year", -1)
        if (yearFilter > -1) {
          year = yearFilter
        }

        val filterTypeValue = getIntExtra("filter_type", -1)
        if (filterTypeValue > -1) {
          filterType = filterTypeValue
        }

        val sortValue = getIntExtra("sort", -1)
        if (sortValue > -1) {
          sort = sortValue
        }
      }
      loadTransactions()
    }
  }

  /**
   * Takes month and year from today's calendar and clears query, sort and filter type; callers
   * reload afterwards.
   */
  fun initDefaultFilter() {
    Calendar.getInstance().apply {
      time = Date()
      month = get(Calendar.MONTH)
      year = get(Calendar.YEAR)
    }
    query = null
    sort = -1
    filterType = -1
  }

  fun loadTransactions() {
    val monthValue = month
    // The request uses a 1-based month only when the month is shown in the search summary
    var searchMonth = month
    val searchYear = year.toString()
    val searchTerm = query

    // Picks the summary from month and year plus query, month and year alone, query alone, or no
    // summary at all. For example, month 2 with query "abc" takes the first branch, shows the
    // month name at index 2 in the default locale and sends month 3.
    when {
      monthValue != null && monthValue > -1 && year > -1 && !searchTerm.isNullOrEmpty() -> {
        tvSearch.text = getString(
          R.string.commerce_transaction_information_search,
          DateFormatSymbols().months[monthValue],
          searchYear,
          searchTerm
        )
        llSearchInformation.visibility = View.VISIBLE
        searchMonth = monthValue + 1
      }
      monthValue != null && monthValue > -1 && year > -1 -> {
        tvSearch.text = getString(
          R.string.balance_search_filter_format,
          DateFormatSymbols().months[monthValue],
          searchYear
        )
        llSearchInformation.visibility = View.VISIBLE
        searchMonth = monthValue + 1
      }
      !searchTerm.isNullOrEmpty() -> {
        tvSearch.text = searchTerm
        llSearchInformation.visibility = View.VISIBLE
      }
      else -> {
        llSearchInformation.visibility = View.GONE
      }
    }

    // Maps the filter screen's type index 0..3 to the request's fil code; -1 or any other value
    // sends no fil.
    val type: String? = when (filterType) {
      0 -> "sc"
      1 -> "rs"
      2 -> "nd"
      3 -> "kr"
      else -> null
    }
    // Each sort key covers two adjacent indices and the parity picks sortd. Sort 3 sends sort "ci"
    // with sortd (3 % 2) + 1 = 2, sort 2 sends sortd 1, and -1 sends neither.
    val sortKey: String? = when (sort) {
      0, 1 -> "tglp"
      2, 3 -> "ci"
      4, 5 -> "cn"
      6, 7 -> "kr"
      else -> null
    }
    val sortType: Int? = if (sort > -1) {
      (sort % 2) + 1
    } else null

    val transactionsLiveData = MutableLiveData<DataWrapper<List<CommerceTransaction>>>()
    // Year is always sent; every other parameter is added only when it has a value.
    val params = hashMapOf("m" to "kirim")
    params["year"] = searchYear
    if (!type.isNullOrEmpty()) {
      params["fil"] = type
    }
    if (!searchTerm.isNullOrEmpty()) {
      params["filval"] = searchTerm
    }
    if (searchMonth != null) {
      params["month"] = searchMonth.toString()
    }
    if (!sortKey.isNullOrEmpty()) {
      params["sort"] = sortKey
    }
    if (sortType != null) {
      params["sortd"] = sortType.toString()
    }
    // Takes the previous request's disposable out of the presenter's collection before the new one
    // is added, so only the latest request stays referenced by loadDisposable.
    loadDisposable?.let { presenter.disposables.remove(it) }
    val disposable =
      presenter.commerceRepository.getTransactions(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(ItemRequestStartConsumer(transactionsLiveData))
        .subscribe(TransactionResponseObserver(transactionsLiveData), ErrorMessageObserver(transactionsLiveData))
    loadDisposable = disposable
    presenter.disposables.add(disposable)
    // Each load makes its own LiveData, the same one the start consumer and both response
    // observers were built with, and TransactionListObserver watches it for this activity's
    // lifecycle.
    transactionsLiveData.observe(this, TransactionListObserver(this))
  }

  //<editor-fold desc="Listener">
  private inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Empties the shown list before the request runs instead of keeping old rows until the
     * response arrives.
     */
    override fun onRefresh() {
      transactions = mutableListOf()
      adapter.transactions = transactions
      adapter.notifyDataSetChanged()
      loadTransactions()
    }
  }

  private inner class SearchClickListener : View.OnClickListener {

    /**
     * Hides the summary, restores the current month and year, clears the other filters and
     * reloads.
     */
    override fun onClick(v: View) {
      llSearchInformation.visibility = View.GONE
      initDefaultFilter()
      loadTransactions()
    }
  }

  private inner class ScrollRefreshToggle : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      // Disable pull-to-refresh while the last item of the list is fully visible and the list is
      // scrolled away from the top
      val layoutManager = recyclerView.layoutManager as LinearLayoutManager
      val isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.adapter?.itemCount?.minus(1)
        ?: false && recyclerView.canScrollVertically(-1)

      // Applies the new enabled state in a post on the RecyclerView instead of directly inside the
      // scroll callback.
      recyclerView.post {
        refreshLayout.isEnabled = !isLastItem
      }
    }
  }
  //</editor-fold>
}
