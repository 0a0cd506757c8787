/*
 * Lists agent registrations in a pull-to-refresh RecyclerView and links to the registration
 * history and a register button. Each onResume calls loadAgents, which requests the registrations
 * with the stored access token on an IO thread and returns the result to the main thread. The
 * consumers publish into a MutableLiveData, and AgentListObserver watches it for as long as this
 * activity lives. The list, the scroll, the refresh and the register actions are handled by
 * listener objects that hold this activity.
 */
package com.wellanix.android.ui.agentregistration

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData

import app.agent.registration.AgentListObserver
import app.agent.registration.AgentRefreshListener
import app.agent.registration.AgentRegistrationAdapter
import app.agent.registration.AgentRegistrationViewModel
import app.agent.registration.ErrorConsumer
import app.agent.registration.InvoiceNumberListener
import app.agent.registration.ListScrollListener
import app.agent.registration.RegisterButtonListener
import app.agent.registration.RegistrationResponseConsumer
import app.agent.registration.LoadingStartConsumer
import app.ui.base.BaseActivity

import com.wellanix.android.R
import com.wellanix.android.ui.agentregistration.history.RegistrationHistoryActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_agent_registration.*

class AgentRegistrationActivity : BaseActivity() {

    companion object {
        const val NO_RESULT = 0
    }

    // Created through AgentRegistrationViewModelLazy on first access; its repository supplies both
    // the preferences and the API used by loadAgents.
    val viewModel: AgentRegistrationViewModel by lazy(AgentRegistrationViewModelLazy(this))

    var searchQuery: String? = null
    var sortOrder: String? = null

    val agentAdapter = AgentRegistrationAdapter()

    // A new LiveData and observer are made on each call, so every resume sends its own request.
    // The subscription goes into the view model's disposables, and a missing token is sent as an
    // empty string instead of null.
    fun loadAgents() {
        val agentsData = MutableLiveData<Any>()
        val repository = viewModel.repository
        val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        viewModel.disposables.add(repository.api.getAgentRegistrations(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer<Any>(agentsData))
                .subscribe(RegistrationResponseConsumer<Any>(agentsData), ErrorConsumer<Any>(agentsData)))
        agentsData.observe(this, AgentListObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_registration)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_agent_stock_registration)
        setSupportActionBar(toolbar)
        supportActionBar?.also { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        refreshLayout.setOnRefreshListener(AgentRefreshListener(this))

        // The screen width in pixels is passed to the adapter as containerWidth, so the rows can
        // be sized from it.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        agentAdapter.also { adapter ->
            adapter.containerWidth = metrics.widthPixels
            adapter.listener = InvoiceNumberListener(this)
        }

        rvAgent.also { list ->
            list.addOnScrollListener(ListScrollListener(this))
            list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
            list.adapter = agentAdapter
        }

        fabRegister.setOnClickListener(RegisterButtonListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_agent_registration, menu)
        // Returning true makes the inflated menu visible; the history item is handled in
        // onOptionsItemSelected.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            R.id.item_history -> {
                startActivity(Intent(this, RegistrationHistoryActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        loadAgents()
    }
}
