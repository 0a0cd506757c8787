/*
 * Filters the fragment's item list as the search text changes and hands the result to the
 * fragment's adapter.
 */
package app.ui.selection

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class ItemSearchWatcher(private val fragment: ItemSelectFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        if (editable.isNullOrEmpty()) {
            fragment.adapter.setItems(fragment.items)
        } else {
            val local = Locale.getDefault()
            // Keeps items whose key contains the query, both lowercased with the default locale,
            // so "ja" matches the key "Jakarta"; a null or empty key never matches.
            val filters = fragment.items.filter {
                it.key?.isNotEmpty() == true &&
                        it.key!!.lowercase(local).contains(editable.toString().lowercase(local))
            }
            println(filters)
            fragment.adapter.setItems(filters)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
