/*
 * Feeds a spinner with Item rows, each showing the Item's key. The closed view inflates item_text
 * and each dropdown row inflates item_spinner. Rows are looked up by position in the mutable items
 * list.
 */
package app.customer.entry2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.data.Item

class ItemSpinnerAdapter(val context: Context) : BaseAdapter() {
    /**
     * Changing this list triggers no notifyDataSetChanged here, so the spinner only redraws when
     * asked from elsewhere.
     */
    var items: MutableList<Item> = mutableListOf()

    fun getItemAt(position: Int) = items[position]

    override fun getCount() = items.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is never reused; every call inflates a fresh row.
        val view = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false)
        view.findViewById<AppCompatTextView>(R.id.textView).text = items[position].key
        return view
    }

    override fun getItem(position: Int) = items[position]

    /**
     * Ids are the positions, so an item's id changes if the list is reordered.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)
        view.findViewById<AppCompatTextView>(R.id.textView).text = items[position].key
        return view
    }
}
