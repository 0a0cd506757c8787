/*
 * Builds the first step of creating a purchase order, where the user picks an agent. On creation
 * it fetches the sales-central item list on an IO thread into a live data that
 * CreateOrderStateObserver watches. The agent field cannot be typed into. Picking an agent goes
 * through OptionActivity, which startAgentSearch launches with request code 33. The returned key
 * and value are stored in selectedAgentKey and selectedAgentValue, the key is shown in the field,
 * and the reset link's visibility is updated from the field's text.
 */
package com.wellanix.android.ui.purchaseorder.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData

import app.core.util.DataWrapper
import app.purchaseorder.create.support.LoadingStartConsumer
import app.purchaseorder.create.support.CreateOrderStateObserver
import app.purchaseorder.create.support.CreateOrderViewModel
import app.purchaseorder.create.support.ErrorMessageConsumer
import app.purchaseorder.create.support.FocusOpenListener
import app.purchaseorder.create.support.ItemResponseConsumer

import app.ui.base.BaseActivity

import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.OptionActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.CreateOrderClickListener

import java.util.ArrayList

class CreateOrderActivity : BaseActivity() {

    companion object {

        const val NO_VALUE = 0

        /**
         * Has the same value as the literal 33 used when launching the option screen and when
         * checking its result.
         */
        const val REQUEST_CODE = 33

        /**
         * Passes the current selection and agentList as they are at call time, so the option
         * screen receives whatever list has been filled by then.
         */
        fun startAgentSearch(activity: CreateOrderActivity) {
            val searchHint: String = activity.getString(R.string.purchase_order_create_search_agent_hint)
            val selectHint: String = activity.getString(R.string.purchase_order_create_search_agent_label)
            val selectedKey: String? = activity.selectedAgentKey
            val agentList: ArrayList<Item> = activity.agentList

            val searchAgentIntent: Intent = Intent(activity, OptionActivity::class.java)
                    .putExtra("search_hint", searchHint)
                    .putExtra("select_label", selectHint)
                    .putExtra("item_key", selectedKey)
                    .putParcelableArrayListExtra("list", agentList)
            activity.startActivityForResult(searchAgentIntent, 33)
        }
    }

    val viewModel by viewModel<CreateOrderViewModel>()

    @JvmField var selectedAgentKey: String? = null
    @JvmField var selectedAgentValue: String? = null
    /**
     * Sent to the option screen as a parcelable list, so each entry must stay a parcelable Item.
     */
    var agentList = ArrayList<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_order)
        findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_purchase_order)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(findViewById<TextInputEditText>(R.id.etAgent)) {
            // With no key listener, the keyboard cannot edit the field, so its text only changes
            // through the option screen's result.
            keyListener = null
        }
        findViewById<TextInputEditText>(R.id.etAgent).setOnFocusChangeListener(FocusOpenListener(this))
        // The indices 0–3 tell CreateOrderClickListener which action was triggered, so they must stay
        // distinct and stable.
        findViewById<TextInputEditText>(R.id.etAgent).setOnClickListener(CreateOrderClickListener(0, this))
        findViewById<AppCompatImageView>(R.id.ivSearchAgent).setOnClickListener(CreateOrderClickListener(1, this))
        findViewById<AppCompatTextView>(R.id.tvReset).setOnClickListener(CreateOrderClickListener(2, this))
        findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener(CreateOrderClickListener(3, this))

        val agents = MutableLiveData<DataWrapper<List<Item>>>()
        val repository = viewModel.purchaseOrderRepository
        val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        // The subscription is added to the view model's disposables. The loading, item and error
        // consumers all write into the same agents live data.
        viewModel.disposables.add(repository.api.getSalesCentral(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer(agents))
                .subscribe(ItemResponseConsumer(agents), ErrorMessageConsumer(agents)))
        // Bound to the activity's lifecycle, so state updates arrive only while the activity is
        // active.
        agents.observe(this, CreateOrderStateObserver(this))
    }

    /**
     * A null or empty field hides the reset link. INVISIBLE keeps its space in the layout, unlike
     * GONE.
     */
    fun updateResetVisibility() {
        val itemCodeValue = findViewById<TextInputEditText>(R.id.etAgent).text
        if (itemCodeValue == null || itemCodeValue.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.tvReset).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvReset).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 33) {
                // Missing extras give null, which clears the previous selection.
                selectedAgentKey = data?.getStringExtra("item_key")
                selectedAgentValue = data?.getStringExtra("item_value")
                // The field shows the returned key; the value is only stored in
                // selectedAgentValue.
                findViewById<TextInputEditText>(R.id.etAgent).setText(selectedAgentKey)
                updateResetVisibility()
            }
        }
    }
}
