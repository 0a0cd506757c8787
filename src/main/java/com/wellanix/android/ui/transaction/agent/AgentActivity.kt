/*
 * Shows a searchable list of agents and returns a choice to the caller through the activity
 * result. On create it reads the caller's "agent_id" extra, gives it to the adapter and shows the
 * clear-selection button only when it is set. Pressing the keyboard search action with four or
 * more characters observes the view model's agent search through an AgentObserver bound to this
 * activity, while a shorter query empties the adapter. The adapter's listener is an
 * AgentResultListener built from this activity.
 */
package com.wellanix.android.ui.transaction.agent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.transaction.TransactionViewModel
import app.transaction.agent2.AgentAdapter
import app.transaction.agent2.AgentObserver
import app.transaction.agent2.AgentResultListener
import com.wellanix.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AgentActivity : BaseActivity() {
    val viewModel: TransactionViewModel by viewModel()
    var adapter = AgentAdapter()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_agent)

        // This is null when the activity starts without the extra, and it is passed to the adapter
        // unchanged.
        val selectedAgentId = intent?.getStringExtra("agent_id")

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatEditText>(R.id.etSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                // Only the search action is consumed; any other action returns false, so the
                // widget's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    val s = textView.text.toString()
                    // The length check alone decides the branch: "abc" empties the list and "abcd"
                    // starts a search.
                    if (s.isNotEmpty() && s.length >= 4) {
                        // Each qualifying search observes a new LiveData returned for that query,
                        // with an observer tied to this activity's lifecycle.
                        viewModel.searchAgents(s).observe(this@AgentActivity, AgentObserver(this@AgentActivity))
                    } else {
                        adapter.setAgents(mutableListOf())
                    }
                    return true
                }
                return false
            }})

        findViewById<AppCompatTextView>(R.id.tvDeleteSelected).setOnClickListener {
            val intent = Intent()
            // The cast picks the String overload, so the result carries an agent_id key whose
            // value is null alongside RESULT_OK.
            intent.putExtra("agent_id", null as String?)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // The button is visible only when a non-empty agent id was passed in.
        findViewById<AppCompatTextView>(R.id.tvDeleteSelected).visibility = if (!selectedAgentId.isNullOrEmpty()) View.VISIBLE else View.GONE

        adapter.selectedAgentId = selectedAgentId
        adapter.notifyDataSetChanged()
        adapter.listener = AgentResultListener(this)

        findViewById<RecyclerView>(R.id.rvAgent).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@AgentActivity.adapter
        }
    }
}
