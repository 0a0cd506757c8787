/*
 * Shows a screen listing commerce orders fetched through the repository's getProcessOrders. It can
 * be filtered by month, year, text query, filter type and sort type. onCreate hands refresh,
 * reset, scrolling and item navigation to helper listeners that receive this activity, clears
 * every filter and loads the list. The search menu item opens CommerceTransactionFilterActivity
 * with the current filters, and its OK result for request code 11 updates them and reloads.
 * loadProcessOrders shows a filter summary, turns the fields into a parameter map and subscribes
 * to the repository call, and ProcessOrderListStateObserver reacts to the states written into a
 * LiveData.
 */
package com.wellanix.android.ui.commerce.processorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.commerce.processorder.list.ClearFilterClickListener
import app.commerce.processorder.list.ProcessOrderAdapter
import app.commerce.processorder.list.ProcessOrderNavigator
import app.commerce.processorder.list.ProcessOrderRefreshListener
import app.commerce.processorder.list.ProcessOrderListStateObserver
import app.commerce.processorder.list.ProcessOrderViewModel
import app.commerce.processorder.list.ScrollRefreshListener
import app.commerce.processorder.list.ShowLoadingConsumer
import app.commerce.processorder.list.ThrowableMessageConsumer
import app.commerce.processorder.list.TransactionResponseConsumer
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionFilterActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormatSymbols

class ProcessOrderActivity : BaseActivity() {

    /**
     * Injected by Koin; it exposes commerceRepository for the request and disposables that keep
     * each subscription.
     */
    val viewModel: ProcessOrderViewModel by viewModel()

    val adapter = ProcessOrderAdapter()

    var transactions: List<CommerceTransaction> = ArrayList()

    var query: String? = null

    /**
     * Zero-based month, matching the indexes of DateFormatSymbols month names; null leaves the
     * month out of the request.
     */
    var month: Int? = null
    /**
     * The value -1 stands for "not set" in year, sortType and filterType, and the code that maps
     * and sends them checks for it.
     */
    var year: Int = -1
    var sortType: Int = -1
    var filterType: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_process_order)
        (findViewById(R.id.toolbar) as Toolbar).apply {
            val tvTitle: AppCompatTextView = findViewById(R.id.tvTitle)
            tvTitle.setText(R.string.toolbar_process_order)
            val act = this@ProcessOrderActivity
            act.setSupportActionBar(this)
            act.supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(ProcessOrderRefreshListener(this))
        findViewById<AppCompatTextView>(R.id.tvReset)
            .setOnClickListener(ClearFilterClickListener(this))
        // Item clicks in the list go to ProcessOrderNavigator, which is given this activity.
        adapter.listener = ProcessOrderNavigator(
            this
        )
        findViewById<RecyclerView>(R.id.rvOrder).apply {
            addOnScrollListener(ScrollRefreshListener(this@ProcessOrderActivity))
            layoutManager = LinearLayoutManager(
                this@ProcessOrderActivity,
                RecyclerView.VERTICAL, false
            )
            adapter = this@ProcessOrderActivity.adapter
        }
        // All filters go back to their unset values before the first load, so the screen starts
        // unfiltered.
        month = null
        year = -1
        query = null
        sortType = -1
        filterType = -1
        loadProcessOrders()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sale, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_search) {
            val intent = Intent(
                this,
                CommerceTransactionFilterActivity::class.java
            ).putExtra("month", month)
                .putExtra("year", year)
                .putExtra("filter_type", filterType)
                .putExtra("query", query)
                .putExtra("sort", sortType as Int?)
            // onActivityResult only handles request code 11, and it reads the same extra keys that
            // are sent here.
            startActivityForResult(intent, 11)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, or another request code, leaves the current filters and list
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            data?.let {
                // The query is replaced even when the extra is absent, which clears it; the
                // integer extras only replace their fields when present and not -1.
                query = it.getStringExtra("query")
                it.getIntExtra("month", -1).let { month ->
                    if (month > -1) {
                        this.month = month
                    }
                }
                it.getIntExtra("year", -1).let { year ->
                    if (year > -1) {
                        this.year = year
                    }
                }
                it.getIntExtra("filter_type", -1).let { filterType ->
                    if (filterType > -1) {
                        this.filterType = filterType
                    }
                }
                it.getIntExtra("sort", -1).let { sortType ->
                    if (sortType > -1) {
                        this.sortType = sortType
                    }
                }
            }
            loadProcessOrders()
        }
    }

    /**
     * Each call starts a new request and observes a newly created LiveData, so every reload adds
     * its own observer bound to this activity.
     */
    fun loadProcessOrders() {
        var finalMonth = month
        // Branches are tried in order: month, year and query give the full summary, month and year
        // give the date summary, a query alone is shown as typed, and otherwise the summary is
        // hidden. The month branches also convert the zero-based month to the 1-based value sent,
        // so month 11 shows the last month name and sends "12".
        when {
            finalMonth != null && finalMonth > -1 && year > -1 && !query.isNullOrEmpty() -> {
                findViewById<AppCompatTextView>(R.id.tvSearch)
                    .text = getString(
                    R.string.commerce_transaction_information_search,
                    DateFormatSymbols().months[finalMonth],
                    year.toString(),
                    query
                )
                findViewById<LinearLayout>(R.id.llSearchInformation)
                    .visibility = View.VISIBLE
                // The request takes a 1-based month
                finalMonth += 1
            }
            finalMonth != null && finalMonth > -1 && year > -1 -> {
                findViewById<AppCompatTextView>(R.id.tvSearch)
                    .text = getString(
                    R.string.balance_search_filter_format,
                    DateFormatSymbols().months[finalMonth],
                    year.toString()
                )
                findViewById<LinearLayout>(R.id.llSearchInformation)
                    .visibility = View.VISIBLE
                finalMonth += 1
            }
            !query.isNullOrEmpty() -> {
                findViewById<AppCompatTextView>(R.id.tvSearch).text = query
                findViewById<LinearLayout>(R.id.llSearchInformation)
                    .visibility = View.VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.llSearchInformation)
                    .visibility = View.GONE
            }
        }
        // Filter types 0 to 3 map to fixed codes sent under "fil"; -1 or any other value leaves
        // "fil" out.
        val filter = when (filterType) {
            0 -> "sc"
            1 -> "rs"
            2 -> "nd"
            3 -> "kr"
            else -> null
        }
        // Each pair of sort types shares one field code, so 0 and 1 both sort by "tglp".
        val sort: String? = when (sortType) {
            0, 1 -> "tglp"
            2, 3 -> "ci"
            4, 5 -> "cn"
            6, 7 -> "kr"
            else -> null
        }

        // Direction is 1 for even and 2 for odd sort types, so sortType 4 sends sort "cn" with
        // sortd "1"; with no sort set, both keys are left out.
        val direction = if (sortType > -1) (sortType % 2) + 1 else null

        val searchQuery = query
        // Typed to hold the transaction list, unlike the untyped wrapper used by the
        // unpaid-payment screen.
        val result = MutableLiveData<DataWrapper<List<CommerceTransaction>>>()
        // Every request starts with m=proses, and year is then always added, as "-1" when unset.
        val data = hashMapOf("m" to "proses")
        data["year"] = year.toString()
        if (!filter.isNullOrEmpty()) {
            data["fil"] = filter
        }
        if (!searchQuery.isNullOrEmpty()) {
            data["filval"] = searchQuery
        }
        if (finalMonth != null) {
            data["month"] = finalMonth.toString()
        }
        if (!sort.isNullOrEmpty()) {
            data["sort"] = sort
        }
        if (direction != null) {
            data["sortd"] = direction.toString()
        }
        // The repository call runs on the IO scheduler and is observed on the main thread; the
        // subscribe, success and error handlers each receive result, and the view model's
        // disposables keep the subscription.
        viewModel.disposables.add(
            viewModel.commerceRepository.getProcessOrders(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingConsumer<Any>(result))
                .subscribe(TransactionResponseConsumer<Any>(result), ThrowableMessageConsumer<Any>(result))
        )
        // The observer is attached after the subscription starts, and LiveData delivers its latest
        // value to a newly added observer, so no state posted earlier is missed.
        result.observe(
            this,
            ProcessOrderListStateObserver(this)
        )
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * An explicit intent with no extras, so the screen opens through onCreate with every
         * filter cleared.
         */
        fun createIntent(ctx: Context) = Intent(
            ctx, ProcessOrderActivity::class.java
        )

        // The menu and the print observers open this screen under this name.
        fun newIntent(ctx: Context) = createIntent(ctx)
    }

}
