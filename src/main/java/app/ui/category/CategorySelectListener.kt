/*
 * Ends the category screen when a row is clicked, handing the category's key and value to
 * finishWithResult.
 */
package app.ui.category

import com.wellanix.android.data.transaction.Category
import com.wellanix.android.ui.transaction.category.CategoryActivity

class CategorySelectListener(
    private val activity: CategoryActivity
) : CategoryAdapter.OnCategoryClickListener {
    override fun onCategoryClick(category: Category) {
        activity.finishWithResult(category.key, category.value)
    }
}
