/*
 * Backs the courier spinner with a leading placeholder row followed by one row per Courier. Each
 * position from 1 on maps to couriers[position - 1], so the count is couriers.size + 1. With three
 * couriers, positions 0 to 3 show the select-courier prompt and then couriers[0] to couriers[2] by
 * boxLabel. Both the selected view and the dropdown rows follow this mapping, and the placeholder
 * is disabled.
 */
package d.a.a.a.b.c.courier

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.data.commerce.Courier

class CourierSpinnerAdapter(private val context: Context) : BaseAdapter() {

    var couriers: List<Courier> = ArrayList()

    /**
     * An empty list still yields a count of 1, leaving only the prompt.
     */
    override fun getCount(): Int = couriers.size + 1

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false)
        if (position == 0) {
            val tvLabel = view.findViewById<AppCompatTextView>(R.id.textView)
            tvLabel.text = context.getString(R.string.commerce_transaction_select_courier)
        } else {
            val tvLabel = view.findViewById<AppCompatTextView>(R.id.textView)
            tvLabel.text = couriers[position - 1].boxLabel
        }
        return view
    }

    /**
     * Returns null for the placeholder, so callers of getItem receive a nullable value.
     */
    override fun getItem(position: Int): Any? {
        return if (position == 0) null else couriers[position - 1]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)
        if (position == 0) {
            val tvLabel = view.findViewById<AppCompatTextView>(R.id.textView)
            tvLabel.text = context.getString(R.string.commerce_transaction_select_courier)
        } else {
            val tvLabel = view.findViewById<AppCompatTextView>(R.id.textView)
            tvLabel.text = couriers[position - 1].boxLabel
        }
        return view
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean = position != 0
}
