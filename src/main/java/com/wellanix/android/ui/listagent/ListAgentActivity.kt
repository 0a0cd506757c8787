/*
 * Lists agent stock in a RecyclerView and lets the user filter it through SearchAgentActivity. The
 * search menu item sends the current filter strings out under request code 11. onActivityResult
 * copies the returned filters back into the five fields, updates the summary bar and calls
 * loadAgents. loadAgents sends those fields and the stored access token to the agent service on an
 * IO thread, and feeds the loading, success and error states into a LiveData that
 * StockStateObserver watches on the main thread.
 */
package com.wellanix.android.ui.listagent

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
import app.agent.search.AgentSearchViewModel
import app.core.util.DataWrapper
import app.agent.search.AgentStockAdapter
import app.agent.search.AgentStockErrorObserver
import app.agent.search.AgentStockLoadingObserver
import app.agent.search.AgentStockObserver
import app.agent.search.ClearSearchClickListener
import app.agent.search.MapLauncher
import app.agent.search.StockStateObserver
import app.agent.search.SwipeRefreshListener
import app.ui.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_list_agent.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListAgentActivity : BaseActivity() {

    val viewModel: AgentSearchViewModel by viewModel()
    val adapter = AgentStockAdapter()

    /**
     * These are the current filter values, all empty until a search returns. Once set, active
     * holds the text "true" or "false", and SearchAgentActivity compares that text with "true".
     */
    var query = ""
    var status = ""
    var province = ""
    var city = ""
    var active = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_agent)
        toolbar.apply {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_list_agent_stock)
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        refreshLayout.apply {
            setOnRefreshListener(SwipeRefreshListener(this@ListAgentActivity))
        }
        adapter.apply {
            listener = MapLauncher(this@ListAgentActivity)
        }
        rvAgent.apply {
            layoutManager = LinearLayoutManager(this@ListAgentActivity)
            adapter = this@ListAgentActivity.adapter
        }
        tvReset.setOnClickListener(ClearSearchClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sale, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_search -> {
                // The current filters are passed along so the search screen opens pre-filled, and
                // 11 is the request code that onActivityResult matches.
                val intent = Intent(this@ListAgentActivity, SearchAgentActivity::class.java).apply {
                    putExtra("query", query)
                    putExtra("is_active", active)
                    putExtra("selected_status", status)
                    putExtra("selected_province", province)
                    putExtra("selected_city", city)
                }
                startActivityForResult(intent, 11)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A cancelled search or a missing result intent leaves the filters and the list
            // untouched.
            requestCode == 11 && resultCode == Activity.RESULT_OK && data != null -> {
                query = data.getStringExtra("query") ?: ""
                status = data.getStringExtra("selected_status") ?: ""
                province = data.getStringExtra("selected_province") ?: ""
                city = data.getStringExtra("selected_city") ?: ""
                // Any absent string extra becomes "", and a missing is_active flag becomes
                // "false".
                active = if (data.getBooleanExtra("is_active", false)) "true" else "false"
                val statusName = data.getStringExtra("selected_status_name")
                // The summary bar is hidden only when no filter is set. For example, query "abc"
                // with everything else empty shows the bar, and tvSearch is filled with "abc" and
                // "-" for the other four values.
                if (query.isEmpty() && status.isEmpty() && province.isEmpty() && city.isEmpty() && active == "false") {
                    llSearchInformation.visibility = View.GONE
                } else {
                    llSearchInformation.visibility = View.VISIBLE
                    // An inactive filter shows as "-", the same as any empty filter.
                    val activeString = if (active == "true") getString(R.string.list_agent_stock_active) else "-"
                    tvSearch.text = getString(R.string.list_agent_stock_search_detail, query.dashIfEmpty(), statusName.dashIfEmpty(), activeString, province.dashIfEmpty(), city.dashIfEmpty())
                }
                // The list reloads after every accepted search, including one that clears all
                // filters.
                loadAgents()
            }
        }
    }

    // Shows "-" for a filter that was left empty
    fun String?.dashIfEmpty(): String = if (this == null || this.isEmpty()) "-" else this

    fun loadAgents() {
        // Each filter goes out under a one-letter key, and empty values are still sent.
        val data = HashMap<String, String>()
        data["k"] = query
        data["s"] = status
        data["r"] = province
        data["c"] = city
        data["a"] = active
        val result = MutableLiveData<DataWrapper<*>>()
        // When no token is stored, the request goes out with an empty token string.
        val token = viewModel.agentRepository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        // The subscription is kept in the view model's disposables rather than here. doOnSubscribe
        // posts the loading state before the result or the error arrives.
        viewModel.disposables.add(
            viewModel.agentRepository.agentService.getAgentStock(token, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(AgentStockLoadingObserver<Any>(result))
                .subscribe(AgentStockObserver<Any>(result), AgentStockErrorObserver<Any>(result))
        )
        // Each call creates a new LiveData and observer. Because this activity is the lifecycle
        // owner, delivery stops once the activity is destroyed.
        result.observe(this, StockStateObserver(this))
    }
}
