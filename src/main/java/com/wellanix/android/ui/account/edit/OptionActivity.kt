/*
 * Shows a searchable list of Item values and returns the user's choice to the caller. The caller
 * builds the intent with createIntent, passing a hint, a label, the current selected key and the
 * list. onCreate fills the header from these, loads the list into the adapter and marks the
 * preselected value. The result goes back through finishWithResult as RESULT_OK with the key and
 * name, and the same PRE_SELECTED extra name carries the selection in both directions. Search
 * typing and row clicks are handed to separate handler objects built with this activity.
 */
package com.wellanix.android.ui.account.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.R
import com.wellanix.android.data.Item
import app.account.edit.ItemAdapter
import app.account.edit.OptionItemClickHandler
import app.account.edit.OptionSearchWatcher
import app.ui.base.BaseActivity
import java.util.ArrayList

class OptionActivity : BaseActivity() {

    val adapter: ItemAdapter = ItemAdapter()

    @JvmField
    var items: List<Item> = arrayListOf<Item>()

    companion object {

        // Ends the screen with RESULT_OK. Passing null for both key and name sends an empty
        // selection back.
        fun finishWithResult(optionActivity: OptionActivity, selectedKey: String?, selectedName: String?) {
            optionActivity.setResult(
                RESULT_OK, Intent()
                    .putExtra(PRE_SELECTED, selectedKey)
                    .putExtra(PRE_SELECTED_NAME, selectedName)
            )
            optionActivity.finish()
        }

        const val PRE_SELECTED = "item_key"
        const val PRE_SELECTED_NAME = "item_value"

        const val LABEL = "select_label"
        const val HINT = "search_hint"

        const val LIST = "list"

        fun createIntent(
            context: Context,
            hint: String,
            label: String,
            selected: String?,
            list: ArrayList<Item>
        ): Intent {

            return Intent(context, OptionActivity::class.java)
                .putExtra(HINT, hint)
                .putExtra(LABEL, label)
                .putExtra(PRE_SELECTED, selected)
                .putParcelableArrayListExtra(LIST, list)
        }

        const val DEFAULT_CODE = 0X00

    }

    /**
     * Index 0 backs out through onBackPressed, index 1 finishes with a null key and name, and any
     * other index throws.
     */
    class ClickListener(private val index: Int, private val activity: OptionActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> activity.onBackPressed()
                1 -> {
                    finishWithResult(activity, null, null)
                }
                else -> throw NullPointerException()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_province)

        val selected = intent?.getStringExtra(PRE_SELECTED)

        findViewById<AppCompatEditText>(R.id.etSearch).hint = intent?.getStringExtra(HINT)
        findViewById<AppCompatTextView>(R.id.tvLabel).text = intent?.getStringExtra(LABEL)

        // 0X00 selects the back action in ClickListener.
        findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener(ClickListener(0X00, this))

        findViewById<AppCompatEditText>(R.id.etSearch)
            .addTextChangedListener(OptionSearchWatcher(this))

        findViewById<AppCompatTextView>(R.id.tvDeleteSelected)
            .apply { setOnClickListener(ClickListener(0X01, this@OptionActivity)) }
            .apply {
                // The clear-selection action is shown only when a non-empty key was passed in, so
                // there is something to clear.
                if (selected.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }

        // A missing list extra falls back to an empty list rather than null.
        items = intent.getParcelableArrayListExtra(LIST) ?: arrayListOf()

        adapter.apply {

            state = 1
            notifyDataSetChanged()

            // The screen's list: inside apply a bare items is the adapter's own (still empty) list.
            setItems(this@OptionActivity.items)
            // selectedName is given the incoming key, because createIntent passes no name.
            selectedName = selected
            notifyDataSetChanged()

            setOnItemClickListener(OptionItemClickHandler(this@OptionActivity))
        }

        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is qualified with the activity, because inside this apply a bare adapter
            // would be the RecyclerView's own property.
            adapter = this@OptionActivity.adapter
        }

    }
}
