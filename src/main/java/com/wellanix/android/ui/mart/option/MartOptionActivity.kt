/*
 * Shows a caller-supplied list of items and lets the user filter it, pick one, or clear the
 * current pick. The caller passes the items as the "list" parcelable extra, the current key as
 * "item_key", and the texts "search_hint" and "select_label". Typing is routed to
 * OptionSearchWatcher and item taps to OptionItemListener, both holding this activity. Results go
 * back through finishWithResult, which returns an item_key/item_value pair.
 */
package com.wellanix.android.ui.mart.option

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.edit.ItemAdapter
import app.ui.base.BaseActivity
import mart.option.listeners.OptionItemListener
import mart.option.listeners.OptionSearchWatcher
import com.wellanix.android.R
import com.wellanix.android.data.Item

class MartOptionActivity : BaseActivity() {

    val adapter = ItemAdapter()
    /**
     * Full list from the intent, kept on the activity so other objects holding it can read it
     * after onCreate.
     */
    var items : List<Item> = emptyList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_option)

        // Controls whether the delete option is shown and is given to the adapter as its
        // selectedName.
        val selectedId = intent?.getStringExtra("item_key")


        findViewById<AppCompatEditText>(R.id.etSearch).hint =
            intent?.getStringExtra("search_hint")

        findViewById<AppCompatTextView>(R.id.tvLabel).text =
            intent?.getStringExtra("select_label")

        findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener(ClickListener(ClickListener.CLOSE, this))
        findViewById<AppCompatEditText>(R.id.etSearch)
            .addTextChangedListener(OptionSearchWatcher(this))
        findViewById<AppCompatTextView>(R.id.tvDeleteSelected)
            .setOnClickListener(ClickListener(ClickListener.DELETE, this))

        if (!selectedId.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.tvDeleteSelected).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvDeleteSelected).visibility = View.GONE
        }

        // A missing extra falls back to an empty list, so the adapter and items are never given
        // null.
        items = intent.getParcelableArrayListExtra<Item>("list") ?: ArrayList()

        adapter.state = 1
        adapter.notifyDataSetChanged()

        adapter.setItems(items)
        // Set after the items are loaded, so the marker applies to the list shown.
        adapter.selectedName = selectedId
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener(OptionItemListener(this))

        findViewById<RecyclerView>(R.id.rvItem).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
    }

    private class ClickListener(
        private val action: Int,
        private val target: Any
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                CLOSE -> {
                    val target = target as MartOptionActivity
                    target.onBackPressed()
                }
                DELETE -> {
                    val target = target as MartOptionActivity
                    // Clearing sends RESULT_OK with both key and value null, unlike close, which
                    // sets no result.
                    finishWithResult(target, null, null)
                }
                else -> throw NullPointerException()
            }
        }

        constructor(action: Int, target: MartOptionActivity)
                : this(action, target as Any)

        companion object {
            const val CLOSE = 0
            const val DELETE = 1
        }

    }

    companion object {

        /**
         * Needs only the activity instance; for example, key "A1" and value "Apple" return extras
         * item_key "A1" and item_value "Apple" with RESULT_OK before finishing.
         */
        fun finishWithResult(target: MartOptionActivity, key: String?, value: String?) {
            Intent().let {
                it.putExtra("item_key", key)
                it.putExtra("item_value", value)
                target.setResult(Activity.RESULT_OK, it)
            }
            target.finish()
        }

    }

}
