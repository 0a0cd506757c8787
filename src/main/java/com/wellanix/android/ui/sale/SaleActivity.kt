/*
 * Shows a list of sales fetched through the view model's transaction repository, filtered by
 * optional search text and a start and end date. onCreate sets up the toolbar, the listeners and
 * the RecyclerView, then calls loadSales. loadSales cancels any earlier request, creates a fresh
 * LiveData, and subscribes to getSales on the io scheduler. Results reach that LiveData through
 * the consumer classes, and SaleObserver watches it. The fields search, startDate and endDate are
 * the shared filter state. onActivityResult writes them from SearchSaleActivity's result, and both
 * loadSales and the search menu item read them.
 */
package com.wellanix.android.ui.sale

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DataWrapper
import app.ui.base.BaseActivity
import app.sale.ui.ClearSearchClickListener
import app.sale.ui.DetailSaleLoadingConsumer
import app.sale.ui.SaleActionListener
import app.sale.ui.SaleAdapter
import app.sale.ui.SaleErrorMessageConsumer
import app.sale.ui.SaleObserver
import app.sale.ui.SaleRefreshListener
import app.sale.ui.SaleScrollListener
import app.sale.ui.SaleSuccessConsumer
import app.sale.ui.SaleViewModel
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_sale.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaleActivity : BaseActivity() {
    /**
     * Resolved lazily by Koin on first access. It supplies the language code, the transaction
     * repository and the disposable container that loadSales uses.
     */
    val viewModel: SaleViewModel by viewModel()
    val adapter = SaleAdapter()

    /**
     * Dates are epoch milliseconds, as passed to Date. loadSales treats both null and 0 as no
     * bound.
     */
    var startDate: Long? = null
    var endDate: Long? = null
    var search: String? = null

    /**
     * These track the current request and its LiveData. loadSales can then cancel the previous one
     * and detach its observer, so a late reply to an old query is not delivered to the list.
     */
    private var salesDisposable: Disposable? = null
    private var salesLiveData: MutableLiveData<DataWrapper<*>>? = null

    companion object {
        /**
         * Compared as a Long against the dates to mark an unset bound.
         */
        const val defaultInt = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale)

        // The title goes into the toolbar's own TextView, and the built-in title is hidden, so
        // only this text shows.
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_sale)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // The refresh and scroll listeners each get a reference to this activity.
        refreshLayout.setOnRefreshListener(SaleRefreshListener(this))
        tvDelete.setOnClickListener(ClearSearchClickListener(this))

        adapter.listener = SaleActionListener(this)

        rvSale.addOnScrollListener(SaleScrollListener(this))
        rvSale.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvSale.adapter = adapter

        // First load runs with all filters null, so empty strings are sent for text and dates.
        loadSales()
    }

    fun loadSales() {
        // The server date uses a yyyy-MM-dd pattern. SimpleDateFormat applies the device time
        // zone, so the day sent depends on where the device is.
        val start = if (startDate != null && startDate != defaultInt.toLong()) SimpleDateFormat(
            "yyyy-MM-dd",
            Locale(viewModel.getLanguage())
        ).format(Date(startDate!!))
        else null

        val end = if (endDate != null && endDate != defaultInt.toLong()) SimpleDateFormat(
            "yyyy-MM-dd",
            Locale(viewModel.getLanguage())
        ).format(Date(endDate!!))
        else null

        // Disposing first stops an earlier request from still pushing into its old LiveData.
        salesDisposable?.dispose()
        // Removes only observers owned by this activity from the previous LiveData before it is
        // replaced.
        salesLiveData?.removeObservers(this)
        val liveData = MutableLiveData<DataWrapper<*>>()
        salesLiveData = liveData
        val repository = viewModel.transactionRepository
        // A missing stored token is sent as an empty string, and so are a missing search and dates
        val token = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        // The subscription goes into the view model's container and is also kept in
        // salesDisposable. It is therefore cleared with the view model and can also be cancelled
        // on each reload.
        viewModel.disposables.add(
            repository.transactionService.getSales(token, search ?: "", start ?: "", end ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(DetailSaleLoadingConsumer(liveData))
                .subscribe(SaleSuccessConsumer(liveData), SaleErrorMessageConsumer(liveData))
                .also { salesDisposable = it }
        )
        // Bound to the activity lifecycle, so updates arrive only while it is started and the
        // observer is dropped on destroy.
        liveData.observe(this, SaleObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles the result of the search screen, whose request code 33 is set in
        // onOptionsItemSelected. A cancelled result leaves the filters unchanged.
        if (resultCode == RESULT_OK &&
            requestCode == 33 &&
            data != null
        ) {
            search = data.getStringExtra("search")
            // Missing extras read back as 0, which loadSales then treats as no date bound.
            startDate = data.getLongExtra("start_date", 0)
            endDate = data.getLongExtra("end_date", 0)

            llSearchInformation.visibility = View.VISIBLE

            // Text plus both dates gives the combined label, and both dates alone give the date
            // label. Text alone shows just the text, and otherwise the bar is hidden. With text
            // and only a start date, the third branch shows only the text, yet loadSales still
            // sends that start date.
            if (search.isNullOrEmpty().not() && startDate != 0L && endDate != 0L) {
                // The long pattern spells out the month name in the view model's language.
                val start =
                    SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(
                        Date(
                            startDate!!
                        )
                    )
                val end =
                    SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(
                        Date(
                            endDate!!
                        )
                    )
                tvSearch.text = getString(R.string.sale_search_filter_information, search, start, end)
            } else if (startDate != 0L && endDate != 0L) {
                val start =
                    SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(
                        Date(
                            startDate!!
                        )
                    )
                val end =
                    SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(
                        Date(
                            endDate!!
                        )
                    )
                tvSearch.text = getString(R.string.sale_filter_information, start, end)
            } else if (search.isNullOrEmpty().not()) {
                tvSearch.text = search
            } else {
                llSearchInformation.visibility = View.GONE
            }

            // Reloads in every branch, including when the information bar was hidden.
            loadSales()
        }
    }

    // MENU
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_sale, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_search -> {
                // With no filter set, null text and 0 dates are sent, which is how the search
                // screen reads a missing filter back.
                val search = search
                val startDate = startDate
                val endDate = endDate
                val localeCode = viewModel.getLanguage()

                // Sends the current filters so the search screen can prefill its fields.
                startActivityForResult(
                    Intent(this, SearchSaleActivity::class.java)
                        .putExtra("search", search)
                        .putExtra("start_date", startDate ?: 0L)
                        .putExtra("end_date", endDate ?: 0L)
                        .putExtra("locale", localeCode),
                    33
                )

                // The result of super is returned rather than true.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
