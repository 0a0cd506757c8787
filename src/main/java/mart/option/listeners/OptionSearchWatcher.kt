/*
 * Filters the option list as the user types. Empty or null text restores all of the activity's
 * items. Otherwise only items whose key contains the text are kept, compared in lowercase in the
 * default locale.
 */
package mart.option.listeners

import android.text.Editable
import android.text.TextWatcher
import com.wellanix.android.data.Item
import com.wellanix.android.ui.mart.option.MartOptionActivity
import java.util.Locale

class OptionSearchWatcher(private val activity: MartOptionActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable == null || editable.isEmpty()) {
            activity.adapter.setItems(activity.items)
        } else {
            val locale = Locale.getDefault()
            // Items with a null or empty key are dropped from every filtered result.
            val list: List<Item> = activity.items.filter { x: Item -> x.key?.isNotEmpty() == true && x.key?.lowercase(locale)!!.contains(editable.toString().lowercase(locale)) }
            println(list)
            activity.adapter.setItems(list)
        }
    }

}
