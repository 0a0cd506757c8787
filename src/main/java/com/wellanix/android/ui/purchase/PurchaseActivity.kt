/*
 * Shows the user's purchases in a list and lets them narrow it to one month and year chosen on a
 * separate filter screen. The filter screen is launched with request code 33, and its result fills
 * selectedMonth and selectedYear. loadPurchases then reads those two fields to update the search
 * banner and request the purchases. The request runs on an IO thread, and its loading, success and
 * error events are pushed into a fresh MutableLiveData. PurchaseListObserver observes that live
 * data on the main thread. The refresh, reset, scroll and item-click listeners all receive the
 * activity itself, so they can call back into it.
 */
package com.wellanix.android.ui.purchase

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

import app.purchase.ui.PurchaseAdapter
import app.purchase.ui.ErrorMessageConsumer
import app.purchase.ui.LoadingStartConsumer
import app.purchase.ui.PurchaseDetailClickListener
import app.purchase.ui.PurchaseListObserver
import app.purchase.ui.PurchaseRefreshListener
import app.purchase.ui.PurchaseResetClickListener
import app.purchase.ui.PurchaseResponseConsumer
import app.purchase.ui.PurchaseScrollListener
import app.purchase.ui.PurchaseViewModel

import app.ui.base.BaseActivity

import com.wellanix.android.R
import com.wellanix.android.ui.balance.filter.BalanceFilterActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.DateFormatSymbols

class PurchaseActivity : BaseActivity() {

    companion object {

        const val NO_VALUE = 0

        /**
         * Exposes the private viewModel to helper classes that only hold a reference to the
         * activity.
         */
        internal fun getViewModel(activity: PurchaseActivity): PurchaseViewModel {
            return activity.viewModel
        }
    }

    private val viewModel by viewModel<PurchaseViewModel>()

    /**
     * Zero-based month index used to look up DateFormatSymbols month names. Null here or in
     * selectedYear means that part of the filter is unset.
     */
    var selectedMonth: Int? = null
    var selectedYear: Int? = null
    /**
     * Holds the live data from the latest load so that the next load can detach its observers.
     */
    private var purchasesLiveData: MutableLiveData<Any?>? = null

    val adapter = PurchaseAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)
        findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_purchase)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.also {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(PurchaseRefreshListener(this))
        findViewById<AppCompatTextView>(R.id.tvReset).setOnClickListener(PurchaseResetClickListener(this))

        adapter.clickListener = PurchaseDetailClickListener(this)

        val rvPurchase = findViewById<RecyclerView>(R.id.rvPurchase)
        rvPurchase.addOnScrollListener(PurchaseScrollListener(this))
        rvPurchase.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvPurchase.adapter = adapter

        loadPurchases()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_purchase, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 33) {
                // A missing extra reads as -1, and absent data gives null. Both are treated as no
                // selection by the next two lines.
                selectedMonth = data?.getIntExtra("month", -1)
                selectedYear = data?.getIntExtra("year", -1)
                if (selectedMonth != null && selectedMonth == -1) selectedMonth = null
                if (selectedYear != null && selectedYear == -1) selectedYear = null
                loadPurchases()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_filter) {
            val month = selectedMonth
            val year = selectedYear

            val filterIntent = Intent(this, BalanceFilterActivity::class.java)
                    .putExtra("month", month)
                    .putExtra("year", year)
                    .putExtra("is_balance", false)
                    .putExtra("is_show_all", true)
            // Uses the same request code that onActivityResult checks before reading the month and
            // year.
            startActivityForResult(filterIntent, 33)
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadPurchases() {
        val selectedMonth = selectedMonth
        val selectedYear = selectedYear
        var apiMonth: Int? = selectedMonth
        // The banner is shown only when both values are set and non-negative. Every other
        // combination hides it.
        if (selectedMonth != null && selectedYear != null) {
            if (selectedMonth > -1) {
                if (selectedYear > -1) {
                    // For example, month 4 picks months[4] for the banner text, and the request
                    // then asks for month 5.
                    findViewById<AppCompatTextView>(R.id.tvSearch).text = getString(
                            R.string.balance_search_filter_format, DateFormatSymbols().months[this.selectedMonth!!], this.selectedYear.toString())
                    findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.VISIBLE
                    // The selected month is zero-based; the request takes it plus one
                    apiMonth = (selectedMonth) + 1
                } else {
                    findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.GONE
        }
        // The year is sent as stored, so it is null when no year is selected.
        val year = this.selectedYear
        // Detaches the previous load's live data first. Otherwise a slower earlier response could
        // still update the list after a newer filter was applied.
        purchasesLiveData?.removeObservers(this)
        val purchases = MutableLiveData<Any?>()
        purchasesLiveData = purchases
        val repository = viewModel.transactionRepository
        // When no access token is stored, the request is sent with an empty string.
        val token = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        // The subscription is kept in the view model's disposables rather than in the activity.
        // LoadingStartConsumer posts to the live data as soon as the request is subscribed.
        viewModel.disposables.add(repository.transactionService.getPurchases(token, apiMonth, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer<Any>(purchases))
                .subscribe(PurchaseResponseConsumer<Any>(purchases), ErrorMessageConsumer<Any>(purchases)))
        // Observing with the activity as lifecycle owner means results reach PurchaseListObserver
        // only while the activity is active.
        purchases.observe(this, PurchaseListObserver<Any>(this))
    }
}
