/*
 * Gathers a category and an agent id, looks the agent up through the repository and shows its
 * details before the user moves on to product search. The category comes from a picker under
 * request code 11, and the agent id comes from the agent list (22), a barcode scan (33) or typing.
 * onActivityResult stores these values in the activity's fields and, for agents, calls
 * searchAgent. searchAgent needs categoryValue set first. It runs getCustomers off the main thread
 * and feeds the loading, result and error states into a LiveData, whose observer is given this
 * activity. showAgent and updateResetVisibility keep the views matched to the stored selection.
 */
package com.wellanix.android.ui.transaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseActivity
import app.transaction.ActivityFocusListener
import app.transaction.CustomerLoadingConsumer
import app.transaction.CustomerResultConsumer
import app.transaction.EditorActionListener
import app.transaction.ItemErrorConsumer
import app.transaction.ResultObserver
import app.transaction.SearchTextWatcher
import app.transaction.TransactionViewModel
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.ui.transaction.agent.AgentActivity
import com.wellanix.android.ui.transaction.category.CategoryActivity
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.TransactionClickListener

class TransactionActivity : BaseActivity() {

    val viewModel: TransactionViewModel by viewModel()
    /**
     * Value sent to getCustomers; it is set only from the category picker result and cleared by
     * reset.
     */
    var categoryValue: String? = null
    /**
     * Id used for the lookup; when it is null, searchAgent fills it from the typed text.
     */
    var agentId: String? = null
    /**
     * Key shown in the category field and sent back to the picker as its category_key extra.
     */
    var selectedCategory: String? = null
    var selectedAgent: Customer? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_transaction)
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_transaction)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // With no key listener the field cannot be typed into, so the category changes only
        // through the picker.
        etCategory.keyListener = null
        etCategory.onFocusChangeListener = ActivityFocusListener(this)
        etCategory.setOnClickListener {
            openCategoryPicker(this)
        }
        etAgentId.setOnEditorActionListener(EditorActionListener(this))
        etAgentId.addTextChangedListener(SearchTextWatcher(this))
        ivScanId.setOnClickListener {
            // The scan result comes back under request code 33.
            startActivityForResult(Intent(this, BarcodeScannerActivity::class.java).putExtra("type", 2), 33)
        }
        ivSearchAgent.setOnClickListener {
            // The current agentId is passed to the list, and the chosen agent returns under
            // request code 22.
            startActivityForResult(Intent(this, AgentActivity::class.java).putExtra("agent_id", agentId), 22)
        }
        tvReset.setOnClickListener {
            etCategory.setText("")
            etAgentId.setText("")
            selectedCategory = null
            categoryValue = null
            agentId = null
            updateResetVisibility()
        }
        // Searches the typed agent, or goes on to the product search once that agent is shown.
        btnSearch.setOnClickListener(TransactionClickListener(4, this))
    }

    /**
     * The category is checked first, so when both are empty only the category error shows. The
     * agent check passes when either the stored id is non-empty or the field holds non-blank text.
     */
    fun searchAgent() {
        if (categoryValue.isNullOrEmpty()) {
            showErrorResource(R.string.transaction_empty_category)
            return
        }
        if (agentId.isNullOrEmpty() && etAgentId.text.isNullOrBlank()) {
            showErrorResource(R.string.transaction_empty_agent)
            // Clears any agent shown earlier so an old result is not left on screen beside the
            // error.
            showAgent(null)
            return
        }

        categoryValue?.let {
            // A stored id takes precedence over the field text, which is used only when agentId is
            // null and is then kept in agentId.
            agentId = agentId ?: etAgentId.text.toString()
            // Look up the agent in the background and report the result on the main thread
            val liveData = MutableLiveData<DataWrapper<List<Customer>>>()
            // The subscription is added to the view model's disposables rather than being held by
            // the activity.
            viewModel.disposables.add(
                    viewModel.repository.getCustomers(agentId!!, it)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(CustomerLoadingConsumer(liveData))
                            .subscribe(CustomerResultConsumer(viewModel, liveData), ItemErrorConsumer(liveData))
            )
            // Each search creates a new LiveData and observer, each bound to this activity's
            // lifecycle.
            liveData.observe(this, ResultObserver<Any>(this))
        }
    }

    /**
     * With null, it switches to the empty-agent state and sets the button back to agent search.
     * With a customer, it fills four labels from ci, cn, ds and ts through one format string and
     * switches the button to product search.
     */
    fun showAgent(selectedAgent: Customer?) {
        this.selectedAgent = selectedAgent
        if (selectedAgent != null) {
            tvAgentId.text = getString(R.string.transaction_agent_information_value, selectedAgent.ci)
            tvAgentName.text = getString(R.string.transaction_agent_information_value, selectedAgent.cn)
            tvAgentRank.text = getString(R.string.transaction_agent_information_value, selectedAgent.ds)
            tvAgentCommerce.text = getString(R.string.transaction_agent_information_value, selectedAgent.ts)
            tvEmptyAgent.visibility = View.GONE
            llAgentInformation.visibility = View.VISIBLE
            llMessage.visibility = View.VISIBLE
            btnSearch.text = getString(R.string.transaction_search_product)
        } else {
            tvEmptyAgent.visibility = View.VISIBLE
            llAgentInformation.visibility = View.GONE
            llMessage.visibility = View.GONE
            btnSearch.text = getString(R.string.transaction_agent_search)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the reset link's space in the layout, so the views around
     * it do not shift.
     */
    fun updateResetVisibility() {
        tvReset.visibility =
                if (etCategory.text.isNullOrEmpty() && etAgentId.text.isNullOrEmpty()) View.INVISIBLE
                else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other non-OK results are ignored and leave all stored values unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                11 -> {
                    selectedCategory = data?.getStringExtra("category_key")
                    categoryValue = data?.getStringExtra("category_value")
                    etCategory.setText(selectedCategory)
                    updateResetVisibility()
                }
                // The agent list result starts a search at once. If the extra is missing, id is
                // null and the field is emptied; with a category set, searchAgent then reports the
                // empty-agent error.
                22 -> {
                    val id = data?.getStringExtra("agent_id")
                    etAgentId.setText(id)
                    agentId = id
                    searchAgent()
                }
                // Unlike the list result, an empty or missing scan leaves the field and agentId
                // untouched.
                33 -> {
                    val id = data?.getStringExtra("barcode")
                    if (!id.isNullOrEmpty()) {
                        etAgentId.setText(id)
                        agentId = id
                        searchAgent()
                    }
                }
            }
        }
    }

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun openCategoryPicker(activity: TransactionActivity) {
            val intent = Intent(
                    activity,
                    CategoryActivity::class.java
            ).putExtra("category_key", activity.selectedCategory)
            activity.startActivityForResult(intent, 11)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TransactionActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
