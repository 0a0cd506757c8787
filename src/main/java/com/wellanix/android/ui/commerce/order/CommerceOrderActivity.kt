/*
 * Lists commerce orders and lets the user narrow them by month, year, search text, filter and
 * sort. Those choices live in mutable fields, and loadOrders turns them into a request parameter
 * map and a search banner. The menu opens the filter screen with request code 11. Its result
 * overwrites the fields and triggers another loadOrders. onCreate resets every field to "unset"
 * and loads once. Each load pushes its states through a new MutableLiveData watched by
 * OrderListStateObserver, and the refresh, scroll, reset and action handlers all receive this
 * activity.
 */
package com.wellanix.android.ui.commerce.order

import android.app.Activity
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
import app.commerce.order.CommerceOrderAdapter
import app.commerce.order.LoadingSubscribeConsumer
import app.commerce.order.OrderActionHandler
import app.commerce.order.OrderRefreshListener
import app.commerce.order.OrderScrollListener
import app.commerce.order.OrderListStateObserver
import app.commerce.order.OrderViewModel
import app.commerce.order.TransactionErrorConsumer
import app.commerce.order.TransactionResponseConsumer
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.ui.base.BaseActivity
import app.util.ActionBarUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionFilterActivity
import java.text.DateFormatSymbols
import unnamed.CommerceOrderClickHandler

class CommerceOrderActivity : BaseActivity() {
    val viewModel: OrderViewModel by LiveDataUtils.lazy {
        LiveDataUtils.getViewModel(this, OrderViewModel::class, null, null)
    }
    val adapter = CommerceOrderAdapter()

    /**
     * Zero-based month index: it indexes DateFormatSymbols().months and is sent with one added.
     * Null means no month is chosen. For year, filterType and sortType, -1 means unset.
     */
    @JvmField var month: Int? = null
    @JvmField var year: Int = -1
    @JvmField var searchQuery: String? = null
    @JvmField var filterType = -1
    @JvmField var sortType = -1
    var transactions: List<CommerceTransaction> = ArrayList()

    companion object {
        // Opens the print screen, which reads "invoice_number" to pick the invoice.
        fun openPrintScreen(activity: CommerceOrderActivity, invoiceNumber: String) {
            activity.startActivity(
                Intent(activity, CommercePrintOrderActivity::class.java).putExtra(
                    "invoice_number",
                    invoiceNumber
                )
            )
        }
    }

    /**
     * Rebuilds the banner and request from the current fields on every call. Each call creates its
     * own LiveData and registers its own observer.
     */
    fun loadOrders() {
        var monthTmp = month
        var yearTmp = year
        // Indices 0 to 3 map to filter codes; any other value, including -1, leaves "fil" out of
        // the request.
        val filterTypeTmp: String? = when (filterType) {
            0 -> "sc"
            1 -> "rs"
            2 -> "nd"
            3 -> "kr"
            else -> null
        }

        val query = searchQuery

        // This first branch needs month, year and query all set. The banner then shows the month
        // name, the year and the query, and the month is shifted to one-based.
        if (monthTmp != null && monthTmp > -1 && yearTmp > -1 && !query.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.tvSearch).text = getString(
                R.string.commerce_transaction_information_search,
                DateFormatSymbols().months[monthTmp],
                year.toString(),
                searchQuery
            )

            findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.VISIBLE

            // Index 4 selects the fifth month name and is sent as "5".
            monthTmp++
        } else if (month != null && month!! > -1 && year > -1) {

            // This branch covers month and year set with no query. The banner uses the format
            // without the search text.
            findViewById<AppCompatTextView>(R.id.tvSearch).text = getString(
                R.string.balance_search_filter_format,
                DateFormatSymbols().months[month!!],
                year.toString()
            )

            findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.VISIBLE

            monthTmp = month!! + 1

        } else if (!query.isNullOrEmpty()) {

            // Reached when only the query is set, or when a query exists but month or year is
            // unset. In that case monthTmp is not shifted.
            findViewById<AppCompatTextView>(R.id.tvSearch).text = searchQuery

            findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.GONE
        }

        // Each sort field has two option values, one per direction
        val sort = when (sortType) {
            0, 1 -> "tglp"
            2, 3 -> "ci"
            4, 5 -> "cn"
            6, 7 -> "kr"
            else -> null
        }

        // Even sort values give direction 1 and odd values give 2. For example, sortType 3 gives
        // sort "ci" and sortd 2, and sortType 0 gives "tglp" and 1.
        val sortDirection = if (sortType > -1) {
            (sortType % 2) + 1
        } else {
            null
        }

        val data = MutableLiveData<DataWrapper<*>>()
        val map = ActionBarUtils.newHashMap("m", "order")
        // Year is always sent, as "-1" when no year is chosen.
        map["year"] = yearTmp.toString()
        if (!filterTypeTmp.isNullOrEmpty()) {
            map["fil"] = filterTypeTmp
        }
        if (!query.isNullOrEmpty()) {
            map["filval"] = query
        }
        // Sent whenever month is non-null, whichever banner branch ran.
        if (monthTmp != null) {
            map["month"] = monthTmp.toString()
        }
        if (!sort.isNullOrEmpty()) {
            map["sort"] = sort
        }
        if (sortDirection != null) {
            map["sortd"] = sortDirection.toString()
        }
        viewModel.disposables.add(
            viewModel.commerceRepository.getOrders(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingSubscribeConsumer(data))
                .subscribe(TransactionResponseConsumer(data), TransactionErrorConsumer(data))
        )
        data.observe(this, OrderListStateObserver(this))
    }

    /**
     * Request code 11 matches the filter screen launched from the menu.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            data?.let {
                // Always replaced, so a result without "query" clears the search.
                searchQuery = it.getStringExtra("query")
                val monthTmp = it.getIntExtra("month", -1)
                // Only values above -1 overwrite, so the result cannot reset month, year, filter
                // or sort back to unset.
                if (monthTmp > -1) {
                    month = monthTmp
                }
                val yearTmp = it.getIntExtra("year", -1)
                if (yearTmp > -1) {
                    year = yearTmp
                }
                val filterTmp = it.getIntExtra("filter_type", -1)
                if (filterTmp > -1) {
                    filterType = filterTmp
                }
                val sortTmp = it.getIntExtra("sort", -1)
                if (sortTmp > -1) {
                    sortType = sortTmp
                }
            }

            // Reloads on any OK result for code 11, even when no data intent came back.
            loadOrders()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commerce_order)

        with(findViewById<Toolbar>(R.id.toolbar)) {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_order)
            setSupportActionBar(this)

            // The default title is hidden because the toolbar's own tvTitle carries the text.
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(OrderRefreshListener(this@CommerceOrderActivity))
        }

        // The same handler class is used with code 0 here and code 1 for the print button.
        findViewById<AppCompatTextView>(R.id.tvReset).apply {
            setOnClickListener(
                CommerceOrderClickHandler(
                    0,
                    this@CommerceOrderActivity
                )
            )
        }

        adapter.listener = OrderActionHandler(this)

        findViewById<RecyclerView>(R.id.rvOrder).apply {
            // The scroll listener is added before the layout manager and adapter are set.
            this.addOnScrollListener(OrderScrollListener(this@CommerceOrderActivity))

            layoutManager = LinearLayoutManager(
                this@CommerceOrderActivity,
                RecyclerView.VERTICAL,
                false
            )

            adapter = this@CommerceOrderActivity.adapter
        }

        findViewById<FloatingActionButton>(R.id.fabPrint).apply {
            setOnClickListener(CommerceOrderClickHandler(1, this@CommerceOrderActivity))
        }

        // These values match the field initialisers, so the first load sends only the "m" pair and
        // year "-1".
        month = null
        year = -1
        searchQuery = null
        sortType = -1
        filterType = -1

        loadOrders()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sale, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_search -> {
                // Copies the current state into locals that shadow the fields, so the extras carry
                // a snapshot.
                val filterType = filterType
                val query = searchQuery
                val month = month
                val year = year
                val sort: Int? = sortType

                val intent =
                    Intent(this@CommerceOrderActivity, CommerceTransactionFilterActivity::class.java)
                        .putExtra("month", month)
                        .putExtra("year", year)
                        .putExtra("filter_type", filterType)
                        .putExtra("query", query)
                        .putExtra("sort", sort)
                // The request code must stay 11 to match onActivityResult.
                startActivityForResult(intent, 11)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
