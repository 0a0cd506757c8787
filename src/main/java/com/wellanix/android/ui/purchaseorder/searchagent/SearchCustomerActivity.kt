/*
 * Lets the user search for a customer and clear the current selection. A search starts from the
 * keyboard's search action. Keywords shorter than four characters empty the list instead of
 * calling searchAgents. The "customer_id" extra is shown through the adapter and decides whether
 * the clear option is visible. Clearing returns RESULT_OK with a null "customer_id", and close
 * goes through onBackPressed.
 */
package com.wellanix.android.ui.purchaseorder.searchagent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.transaction.agent.AgentAdapter
import app.transaction.TransactionViewModel
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_search_customer.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchCustomerActivity : BaseActivity() {

    private val presenter: TransactionViewModel by viewModel()
    private val customerAdapter = AgentAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_customer)

        val selectedCustomerId = intent?.getStringExtra("customer_id")

        ivClose.setOnClickListener(ToolbarClickListener(ToolbarClickListener.ID_CLOSE, this))
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val keyword = v.text.toString()
                        val minChar = 4
                        // For example, "abc" (3 characters) empties the list, while "abcd" calls
                        // searchAgents.
                        if (keyword.isEmpty() || keyword.length < minChar) {
                            customerAdapter.apply {
                                this.agents = mutableListOf()
                                notifyDataSetChanged()
                            }
                        } else {
                            presenter.searchAgents(keyword)
                        }

                        // The search action is consumed. Every other action returns false so the
                        // default editor handling still runs.
                        return true
                    }
                    else -> return false
                }
            }
        })
        tvDeleteSelected.setOnClickListener(ToolbarClickListener(ToolbarClickListener.ID_CLEAR, this))

        // A null or empty id hides the clear option.
        val isSelected = selectedCustomerId?.isNotEmpty() == true
        tvDeleteSelected.visibility = if (isSelected) View.VISIBLE else View.GONE

        customerAdapter.apply {
            // The incoming id is handed to the adapter as selectedAgentName.
            this.selectedAgentName = selectedCustomerId
            notifyDataSetChanged()
        }

        rvCustomer.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = customerAdapter
        }
    }

    /**
     * host is typed Any and cast on click, so it must be a SearchCustomerActivity or the cast
     * throws. An id other than the two constants does nothing.
     */
    internal class ToolbarClickListener(private val id: Int, private val host: Any) : View.OnClickListener {
        companion object {
            const val ID_CLOSE = 0
            const val ID_CLEAR = 1
        }

        override fun onClick(v: View?) {
            when (id) {
                ID_CLOSE -> (host as SearchCustomerActivity).onBackPressed()
                ID_CLEAR -> (host as SearchCustomerActivity).apply {
                    // customer_id is put explicitly as null, so the caller's getStringExtra yields
                    // null alongside RESULT_OK.
                    setResult(Activity.RESULT_OK, Intent().putExtra("customer_id", null as String?))
                    finish()
                }
            }
        }
    }
}
