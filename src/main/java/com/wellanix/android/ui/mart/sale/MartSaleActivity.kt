/*
 * Lists mart sales fetched from the API and reloads them for a date range chosen on
 * MartSaleFilterActivity. The range goes out and comes back as "start_date" and "end_date" Long
 * extras under request code 33, where 0 means no bound; this activity stores an unset bound as
 * null. loadSales formats the current range, shows or hides the search banner, and starts a new
 * request. That request's loading, result and error states flow into a fresh LiveData that
 * SaleSummaryObserver watches. The refresh, reset, scroll and scan listeners are each handed this
 * activity.
 */
package com.wellanix.android.ui.mart.sale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellanix.android.R
import app.core.util.DataWrapper
import app.mart.sale.ClearFilterListener
import app.mart.sale.LoadingConsumer
import app.mart.sale.MartInvoiceViewModel
import app.mart.sale.MartSaleAdapter
import app.mart.sale.MartSaleResponseConsumer
import app.mart.sale.MartSaleScrollListener
import app.mart.sale.SaleErrorConsumer
import app.mart.sale.SaleRefreshListener
import app.mart.sale.SaleScanListener
import app.mart.sale.SaleSummaryObserver
import app.ui.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_mart_sale.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MartSaleActivity : BaseActivity() {

    companion object {
        // A date extra of 0 means no date was chosen
        private const val NO_DATE = 0L
    }

    val viewModel by viewModel<MartInvoiceViewModel>()
    val adapter = MartSaleAdapter()

    /**
     * Millisecond bounds of the filter; null means the bound is unset, and it goes to the API as
     * an empty string.
     */
    var startDate: Long? = null
    var endDate: Long? = null

    /**
     * Holds the LiveData of the latest request only; loadSales replaces it on each call.
     */
    private var salesSummary: MutableLiveData<DataWrapper<Any>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_sale)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_sale)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        refreshLayout.setOnRefreshListener(SaleRefreshListener(this))
        tvReset.setOnClickListener(ClearFilterListener(this))

        adapter.listener = SaleScanListener(this)

        rvSale.apply {
            addOnScrollListener(MartSaleScrollListener(this@MartSaleActivity))
            layoutManager = LinearLayoutManager(this@MartSaleActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@MartSaleActivity.adapter
        }

        // The first load has no dates, so both bounds go to the API empty.
        loadSales()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when {
            // 33 must match the request code given to startActivityForResult in
            // onOptionsItemSelected. A cancelled or other result leaves the range unchanged.
            resultCode == Activity.RESULT_OK && requestCode == 33 -> {
                // A missing or null extra reads back as the 0 default, so an unset bound from the
                // filter screen arrives as 0 and is turned into null below.
                startDate = intent?.getLongExtra("start_date", NO_DATE)
                endDate = intent?.getLongExtra("end_date", NO_DATE)

                if (startDate == NO_DATE)
                    startDate = null

                if (endDate == NO_DATE)
                    endDate = null

                loadSales()
            }
        }
    }

    /**
     * Each call sends a new request with the current range. Dates go out as yyyy-MM-dd, and an
     * unset bound goes out empty.
     */
    fun loadSales() {
        // A 0 bound is treated like null, so either one gives an empty parameter.
        val start = startDate?.let {
            if (it == NO_DATE) return@let null
            SimpleDateFormat("yyyy-MM-dd", Locale(viewModel.getLanguage())).format(Date(it))
        }

        val end = endDate?.let {
            if (it == NO_DATE) return@let null
            SimpleDateFormat("yyyy-MM-dd", Locale(viewModel.getLanguage())).format(Date(it))
        }

        // The banner needs both bounds; with only one set, the request is still filtered but the
        // banner stays hidden.
        if (startDate != null && endDate != null && startDate != NO_DATE && endDate != NO_DATE) {
            // The banner shows the full month name in the app's language, unlike the numeric form
            // sent to the API.
            val formattedStartDate = SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(Date(startDate!!))
            val formattedEndDate = SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(Date(endDate!!))
            tvSearch.text = getString(R.string.home_user_data, formattedStartDate, formattedEndDate)
            llSearchInformation.visibility = View.VISIBLE
        } else {
            llSearchInformation.visibility = View.GONE
        }

        // Detaching the old LiveData means a slower earlier request can only write to an abandoned
        // object, so the screen reflects only the latest range.
        salesSummary?.removeObservers(this)
        val summary = MutableLiveData<DataWrapper<Any>>()
        salesSummary = summary
        val repository = viewModel.repository
        // The subscription is kept in the view model's disposables. The network call runs on the
        // io scheduler, and its results are delivered on the main thread.
        viewModel.disposables.add(
            repository.api.getSales(repository.preferences.getString("USER_ACCESS_TOKEN")!!, start.orEmpty(), end.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingConsumer(summary))
                .subscribe(MartSaleResponseConsumer(summary), SaleErrorConsumer(summary))
        )
        // Observing after subscribing loses nothing, because LiveData keeps its latest value and
        // hands it to the observer once this activity is started.
        summary.observe(this, SaleSummaryObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sale, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_search -> {
                // The current bounds go out as nullable Long extras, so an unset bound reaches the
                // filter screen as 0.
                val start = startDate
                val end = endDate
                startActivityForResult(Intent(this, MartSaleFilterActivity::class.java)
                    .putExtra("start_date", start)
                    .putExtra("end_date", end), 33)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
