/*
 * Shows an agent's registration history for one month and year, defaulting to the current month.
 * loadHistory fills in missing month or year, updates the filter banner and requests the history
 * from the repository's API, sending loading, result and error states through a fresh LiveData to
 * HistoryStateObserver. The filter menu opens BalanceFilterActivity with request code 33, and its
 * result replaces month and year and reloads. The refresh, reset and scroll listeners get this
 * activity, so they can work with its state and methods.
 */
package com.wellanix.android.ui.agentregistration.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.agentregistration.history.AgentHistoryViewModel
import app.agentregistration.history.ErrorConsumer
import app.agentregistration.history.HistoryResponseConsumer
import app.agentregistration.history.HistoryStateObserver
import app.agentregistration.history.LoadingStateConsumer
import app.agentregistration.history.RefreshListener
import app.agentregistration.history.RegistrationHistoryAdapter
import app.agentregistration.history.ResetFilterClickListener
import app.agentregistration.history.ScrollRefreshToggleListener
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.ui.balance.filter.BalanceFilterActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_registration_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RegistrationHistoryActivity : BaseActivity() {

    /**
     * Month is zero-based as in Calendar; a null month or year means "use the current one" on the
     * next loadHistory.
     */
    var month: Int? = null
    var year: Int? = null
    private var historyLiveData: MutableLiveData<Any>? = null
    val viewModel: AgentHistoryViewModel by viewModel()
    val adapter = RegistrationHistoryAdapter()

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * For January, Calendar.MONTH gives 0, so the banner shows monthNames[0] and the request is
     * sent with month 1.
     */
    fun loadHistory() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        if (month == null) {
            month = calendar.get(Calendar.MONTH)
        }
        if (year == null) {
            year = calendar.get(Calendar.YEAR)
        }
        // Starts as the zero-based month and becomes the one-based request month only when both
        // values are non-negative, so a negative month is sent unchanged.
        var monthCard = month
        // Month names follow the view model's language, not the device locale.
        val monthNames = DateFormatSymbols(Locale(viewModel.getLanguage())).months
        if (month != null && year != null &&
                month!! > -1 &&
                year!! > -1) {
            // The banner and the +1 shift depend on month and year having been filled in just
            // above.
            tvSearch.text = getString(R.string.balance_search_filter_format, monthNames[month!!], year.toString())
            llSearchInformation.visibility = View.VISIBLE
            monthCard = month!! + 1
        } else {
            llSearchInformation.visibility = View.GONE
        }
        val historyViewModel = viewModel
        val requestMonth = monthCard!!
        val requestYear = year!!
        // Request the history with the stored access token and publish its state to the observer
        historyLiveData?.removeObservers(this)
        val liveData = MutableLiveData<Any>()
        historyLiveData = liveData
        val dataManager = historyViewModel.agentRepository
        // The token is read from preferences under this key before every request, so a changed
        // token is picked up on the next reload.
        val accessToken = dataManager.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        // Adding the subscription to the view model's disposables ties its lifetime to the view
        // model, not to this activity.
        historyViewModel.disposables.add(
                dataManager.api.getRegistrationHistory(accessToken, requestMonth, requestYear)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingStateConsumer(liveData))
                        .subscribe(HistoryResponseConsumer(liveData), ErrorConsumer(liveData))
        )
        // The observer is attached after subscribing; LiveData still delivers the latest value
        // once this activity is at least started.
        liveData.observe(this, HistoryStateObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 33 must match the request code used when the filter screen is opened from the menu.
        if (resultCode == Activity.RESULT_OK && requestCode == 33) {

            month = intent?.getIntExtra("month", -1)
            year = intent?.getIntExtra("year", -1)

            // -1 is the default when an extra is missing, so it is turned back into null, which
            // loadHistory replaces with the current month or year.
            if (month == -1) month = null
            if (year == -1) year = null
            loadHistory()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_history)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_history)
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // The three listeners take this activity rather than separate callbacks.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(RefreshListener(this))
        findViewById<TextView>(R.id.tvReset).setOnClickListener(ResetFilterClickListener(this))
        findViewById<RecyclerView>(R.id.rvHistory).also { recyclerView ->
            recyclerView.addOnScrollListener(ScrollRefreshToggleListener(this))
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
        }
        // The first load runs with both fields null, so it always starts at the current month and
        // year.
        loadHistory()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_purchase, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_filter) {
            // Sends the current zero-based month and year so the filter screen can start from
            // them.
            val intent = Intent(this, BalanceFilterActivity::class.java)
                    .putExtra("month", month)
                    .putExtra("year", year)
                    .putExtra("is_balance", false)
                    .putExtra("is_show_all", true)
            startActivityForResult(intent, 33)
        }
        return super.onOptionsItemSelected(item)
    }
}
