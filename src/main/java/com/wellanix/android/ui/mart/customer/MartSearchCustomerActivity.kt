/*
 * Lets the user search customers and pick one, or clear the current pick. The caller's current
 * choice comes in as the "customer_id" extra. It decides whether the delete option is shown and is
 * handed to the shared adapter as its selected id. A keyboard search action with a long enough key
 * asks the transaction view model's searchAgents for matches and observes them with a
 * CustomerStateObserver; shorter keys empty the list. Close goes back, while delete finishes with
 * RESULT_OK and a null "customer_id".
 */
package com.wellanix.android.ui.mart.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.net.LiveDataUtils
import app.ui.base.BaseActivity
import mart.customer.select.CustomerSelectListener
import mart.customer.select.CustomerStateObserver
import app.transaction.TransactionViewModel
import app.transaction.agent2.AgentAdapter
import com.wellanix.android.R

class MartSearchCustomerActivity : BaseActivity() {

    /**
     * Builds the TransactionViewModel for the lazy property; the qualifier and parameters are
     * accepted but not used, since invoke passes null for both.
     */
    private class SearchViewModelProvider(
        @Suppress("unused") private val owner: androidx.lifecycle.LifecycleOwner,
        qualifier: org.koin.core.qualifier.Qualifier?,
        parameters: (() -> Any?)?,
    ) : Function0<TransactionViewModel> {
        override fun invoke(): TransactionViewModel {
            return LiveDataUtils.getViewModel(owner, TransactionViewModel::class, null, null)
        }
    }

    /**
     * Held as a Lazy and read through value only inside the search handler.
     */
    val viewModel : Lazy<TransactionViewModel> =
            LiveDataUtils.lazyViewModel(SearchViewModelProvider(this, null, null))

    /**
     * One adapter holds both the search results and the selected-id marker, so clearing the
     * results keeps the marker.
     */
    val adapter = AgentAdapter()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_search_customer)

        // Null when the caller sends no selection, which hides the delete option and leaves
        // nothing marked.
        val selectedCustomerId = intent?.getStringExtra("customer_id")

        findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener(ClickListener(ClickListener.CLOSE, this))

        findViewById<AppCompatEditText>(R.id.etSearch)
            .setOnEditorActionListener { v, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val key = v.text.toString()
                        // A search needs at least four characters; otherwise the list is cleared
                        if (key.isEmpty() || key.length < 4) {
                            adapter.setAgents(ArrayList())
                        } else {
                            // Each valid search gets a fresh LiveData with its own observer bound
                            // to this activity's lifecycle, so observers are dropped when the
                            // activity is destroyed.
                            viewModel.value
                                .searchAgents(key)
                                .observe(this@MartSearchCustomerActivity, CustomerStateObserver(this))
                        }
                        // The search action counts as handled even when the key was too short; any
                        // other action returns false so default handling runs.
                        true
                    }
                    else -> false
                }
            }

        findViewById<AppCompatTextView>(R.id.tvDeleteSelected)
            .setOnClickListener(ClickListener(ClickListener.DELETE, this))

        // For example, "C123" shows the delete option, while null or "" hides it.
        if (!selectedCustomerId.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.tvDeleteSelected).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvDeleteSelected).visibility = View.GONE
        }

        adapter.selectedAgentId = selectedCustomerId
        adapter.notifyDataSetChanged()
        adapter.listener = CustomerSelectListener(this)

        findViewById<RecyclerView>(R.id.rvAgent).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
    }

    /**
     * One listener class serves both buttons, switching on the action code and casting the stored
     * target back to the activity on each click.
     */
    private class ClickListener(
        private val action: Int,
        private val target: Any
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                CLOSE -> {
                    val target = target as MartSearchCustomerActivity
                    target.onBackPressed()
                }
                DELETE -> {
                    val target = target as MartSearchCustomerActivity
                    Intent().let {
                        // The caller gets RESULT_OK with no customer id, which is how a cleared
                        // choice differs from close, which sets no result.
                        it.putExtra("customer_id", null as? String)
                        target.setResult(Activity.RESULT_OK, it)
                    }
                    target.finish()
                }
                else -> throw NullPointerException()
            }
        }

        /**
         * Lets call sites pass the activity directly and forwards it as Any.
         */
        constructor(action: Int, target: MartSearchCustomerActivity)
                : this(action, target as Any)

        companion object {
            const val CLOSE = 0
            const val DELETE = 1
        }

    }

}
