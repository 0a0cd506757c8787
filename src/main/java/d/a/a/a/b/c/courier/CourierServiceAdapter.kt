/*
 * Backs the service spinner with a list of CourierService entries and labels each row with the
 * entry's display text. getView inflates item_text for the selected item, and getDropDownView
 * inflates item_spinner for each dropdown row. The list is replaced from outside through services,
 * after which the caller calls notifyDataSetChanged, as SpinnerObserver does.
 */
package d.a.a.a.b.c.courier

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CourierService

class CourierServiceAdapter(private val context: Context) : BaseAdapter() {

    var services: List<CourierService> = ArrayList()

    override fun getCount(): Int = services.size

    /**
     * A new view is inflated on every call and convertView is ignored, so rows share no state.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false)
        val tvLabel = view.findViewById<AppCompatTextView>(R.id.textView)
        tvLabel.text = services[position].display
        return view
    }

    override fun getItem(position: Int): Any = services[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)
        val tvLabel = view.findViewById<AppCompatTextView>(R.id.textView)
        tvLabel.text = services[position].display
        return view
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
