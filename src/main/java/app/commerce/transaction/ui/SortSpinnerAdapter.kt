/*
 * Backs a sort spinner whose first row is a fixed sort prompt and whose later rows show items,
 * each one position behind its row. A new view is inflated on every call, for the closed spinner
 * and the dropdown alike, and the disabled prompt row cannot be chosen.
 */
package app.commerce.transaction.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R

class SortSpinnerAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Changing items needs a separate notify call before the spinner shows it.
     */
    var items: MutableList<String> = mutableListOf()

    override fun getCount(): Int {
        // Two items give 3 rows, and row 2 shows items[1].
        return this.items.size + 1
    }

    override fun getItem(position: Int): Any? {
        // Row 0 maps to no item and returns null.
        if (position == 0) {
            return null
        }
        return this.items[position - 1]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_text, parent, false)
        if (position == 0) {
            view.findViewById<AppCompatTextView>(R.id.textView).text = this.context.getString(R.string.commerce_transaction_select_sort)
        } else {
            view.findViewById<AppCompatTextView>(R.id.textView).text = this.items[position - 1]
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_spinner, parent, false)
        if (position == 0) {
            view.findViewById<AppCompatTextView>(R.id.textView).text = this.context.getString(R.string.commerce_transaction_select_sort)
        } else {
            view.findViewById<AppCompatTextView>(R.id.textView).text = this.items[position - 1]
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
