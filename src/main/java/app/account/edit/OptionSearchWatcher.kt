/*
 * Filters the option screen's list as the user types. An empty or null query restores
 * activity.items. Any other query keeps the items whose key contains it, ignoring case under the
 * default locale.
 */
package app.account.edit

import android.text.Editable
import android.text.TextWatcher
import com.wellanix.android.ui.account.edit.OptionActivity
import java.util.Locale

class OptionSearchWatcher(val activity: OptionActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(query: Editable?) {
        when (query?.length) {
            0, null -> activity.adapter.setItems(activity.items)
            else -> {
                // Items with a null key never match; for the query "ba", the key "Bali" matches
                // and "Java" does not.
                val tempList = activity.items.filter { item ->
                    item.key?.lowercase(Locale.getDefault())
                        ?.contains(query.toString().lowercase(Locale.getDefault())) == true
                }
                println(tempList)
                activity.adapter.setItems(tempList)
            }
        }
    }

}
