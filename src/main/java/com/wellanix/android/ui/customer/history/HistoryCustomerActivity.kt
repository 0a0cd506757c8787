/*
 * Lists customer history entries fetched from the customer service, filtered by an optional search
 * text, month and year. onCreate sets up the toolbar, the refresh and reset listeners and the
 * list, then calls loadHistory. loadHistory runs again when the filter screen returns RESULT_OK.
 * The filter lives in searchText, selectedMonth and selectedYear, which go to
 * HistoryCustomerFilterActivity as extras and come back in its result. Each loadHistory call makes
 * a new MutableLiveData that the Rx request feeds and HistoryResponseHandler observes, after
 * detaching observers from the previous one.
 */
package com.wellanix.android.ui.customer.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.customer.history.HistoryCustomerAdapter
import app.customer.history.HistoryCustomerViewModel
import app.customer.history.HistoryErrorConsumer
import app.customer.history.HistoryItemClickListener
import app.customer.history.HistoryItemDecoration
import app.customer.history.HistoryRefreshListener
import app.customer.history.HistoryResponseConsumer
import app.customer.history.HistoryResponseHandler
import app.customer.history.LoadingStartConsumer
import app.customer.history.ResetFilterClickListener
import app.ui.base.BaseActivity
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_history_customer.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HistoryCustomerActivity : BaseActivity() {
    /**
     * Supplies the language code, the customer repository and the disposables container used by
     * loadHistory.
     */
    val viewModel: HistoryCustomerViewModel by viewModel()
    val customerAdapter: HistoryCustomerAdapter = HistoryCustomerAdapter()
    /**
     * The current filter. selectedMonth is a 0-based index into the month names array, and null
     * means that part of the filter is unset.
     */
    var searchText: String? = null
    var selectedMonth: Int? = null
    var selectedYear: Int? = null
    /**
     * Keeps the LiveData of the latest request so the next loadHistory can remove this activity's
     * observers from it.
     */
    private var historyLiveData: MutableLiveData<Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_history_customer)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_history_customer)
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        refreshLayout.setOnRefreshListener(HistoryRefreshListener(this))
        tvReset.setOnClickListener(ResetFilterClickListener(this))

        customerAdapter.onEditListener = HistoryItemClickListener(this)
        rvCustomer.addOnScrollListener(HistoryItemDecoration(this@HistoryCustomerActivity))
        rvCustomer.layoutManager = LinearLayoutManager(this)
        rvCustomer.adapter = customerAdapter

        // With no filter set, this first load asks for the current month and year.
        loadHistory()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_sale, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_search -> {
                val search = searchText
                val month = selectedMonth
                val year = selectedYear
                val locale = viewModel.getLanguage()

                // run returns the Intent from the last putExtra, because putExtra returns the same
                // Intent it was called on.
                val intent = Intent(this, HistoryCustomerFilterActivity::class.java).run {
                    putExtra("search", search)
                    putExtra("month", month)
                    putExtra("year", year)
                    putExtra("locale", locale)
                }
                // Request code 33 is the one onActivityResult checks before reading the filter
                // back.
                startActivityForResult(intent, 33)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            searchText = data?.getStringExtra("search")
            // A missing extra reads as -1, and the next two lines turn -1 back into null so
            // loadHistory treats it as no filter.
            selectedMonth = data?.getIntExtra("month", -1)
            selectedYear = data?.getIntExtra("year", -1)
            if (selectedMonth == -1) selectedMonth = null
            if (selectedYear == -1) selectedYear = null
            loadHistory()
        }
        else if (requestCode == 44 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result for request code 44 only shows the message extra, if there is
            // one, and does not reload.
            data?.getStringExtra("message")?.let { showErrorMessage(it) }
        }
    }

    /**
     * Sets the banner text from the filter, then starts a new request whose result is delivered
     * through a fresh LiveData.
     */
    fun loadHistory() {
        var month = selectedMonth
        val monthNames = DateFormatSymbols(Locale(viewModel.getLanguage())).months
        val year = selectedYear
        val search = searchText

        when {
            // Month, year and text all set: format 1 shows all three. Because month is still
            // 0-based here, index 2 picks the third month name.
            month != null && year != null && month > -1 && year > -1 && !search.isNullOrEmpty() -> {
                tvSearch.text = getString(
                    R.string.history_customer_search_format_1,
                    search,
                    monthNames[month],
                    year.toString()
                )
                llSearchInformation.visibility = View.VISIBLE
                // Converted to 1-based only after the name lookup, so index 2 is sent as "3".
                month += 1
            }
            month != null && year != null && month > -1 && year > -1 && search.isNullOrEmpty() -> {
                tvSearch.text = getString(
                    R.string.history_customer_search_format_2,
                    monthNames[month],
                    year.toString()
                )
                llSearchInformation.visibility = View.VISIBLE
                month += 1
            }
            // Text only, or month and year not both set: the raw text is shown. With no text at
            // all, the banner is hidden.
            !search.isNullOrEmpty() -> {
                tvSearch.text = search
                llSearchInformation.visibility = View.VISIBLE
            }
            else -> {
                llSearchInformation.visibility = View.GONE
            }
        }

        // Without this, responses still arriving on an older LiveData would reach the handler
        // along with the new one.
        historyLiveData?.removeObservers(this)
        val load = MutableLiveData<Any>()
        historyLiveData = load
        val request = HashMap<String, String>()
        // Calendar.MONTH is 0-based, so the fallback below adds 1 to match the filter month.
        val today = Calendar.getInstance()
        today.time = Date()
        // The month is sent 1-based; without a filter the current month and year are used
        request["n"] = search ?: ""
        request["b"] = (month ?: today[Calendar.MONTH] + 1).toString()
        request["t"] = (year ?: today[Calendar.YEAR]).toString()
        request["e"] = "All"
        val repository = viewModel.customerRepository
        // The !! throws before any request is made if no access token is stored.
        val token = repository.preferenceManager.getString("USER_ACCESS_TOKEN")
        // Adding the subscription to the view model's disposables lets the view model dispose of
        // it.
        viewModel.disposables.add(
            repository.customerService.getCustomerHistory(token!!, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer(load))
                .subscribe(HistoryResponseConsumer(load), HistoryErrorConsumer(load))
        )
        // Observing after subscribing still works, because LiveData gives its latest value to an
        // observer when it becomes active.
        load.observe(this, HistoryResponseHandler(this))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
