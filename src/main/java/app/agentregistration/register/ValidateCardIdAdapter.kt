/*
 * Backs the banner spinner on the registration form. RegisterStateObserver swaps in the card-id
 * list, and RegisterSubmitHandler reads the selected row's ci by spinner position.
 */
package app.agentregistration.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.data.entry.ValidateCardId

/**
 * Spinner adapter over ValidateCardId rows. Both views show each row's name.
 */
class ValidateCardIdAdapter(private val context: Context) : BaseAdapter() {

    /**
     * This list is replaced whole from outside, and callers must then call notifyDataSetChanged
     * for the spinner to redraw.
     */
    var items: List<ValidateCardId> = ArrayList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids are simply positions, so they change meaning when the list is replaced.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is not reused, so a new row is inflated on every call. The drop-down uses
        // item_spinner and the closed view uses item_text.
        return LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false).apply {
            findViewById<AppCompatTextView>(R.id.textView).text = items[position].cn
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.item_text, parent, false).apply {
            findViewById<AppCompatTextView>(R.id.textView).text = items[position].cn
        }
    }
}
