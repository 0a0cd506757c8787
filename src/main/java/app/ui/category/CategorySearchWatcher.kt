/*
 * Filters the category list as the search text changes, acting only after each edit.
 */
package app.ui.category

import android.text.Editable
import android.text.TextWatcher
import com.wellanix.android.ui.transaction.category.CategoryActivity
import java.util.Locale

class CategorySearchWatcher(
    private val activity: CategoryActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            activity.adapter.setCategories(activity.categories)
        }
        else {
            // Always filters from the full activity.categories, so deleting characters widens the
            // result again. Matching is a case-insensitive substring test on key, so "ab" matches
            // both "Cab" and "ABC".
            val filtered = activity.categories.filter { it.key.lowercase(Locale.getDefault()).contains(s.toString()
                .lowercase(Locale.getDefault())) }

            println(filtered)
            activity.adapter.setCategories(filtered)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
