/*
 * Turns each DataWrapper state from the category load into adapter state. LOADING shows the
 * loading row, and SUCCESS and ERROR switch to the list. On success the data is kept on the
 * activity as the unfiltered source for search, then shown. On error the message is shown with a
 * retry.
 */
package app.ui.category

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.transaction.Category
import com.wellanix.android.ui.transaction.category.CategoryActivity

class CategoryObserver(
    val activity: CategoryActivity
) : Observer<DataWrapper<List<Category>>> {
    override fun onChanged(value: DataWrapper<List<Category>>) {
        when(value.status) {
            DataWrapper.Status.LOADING -> {
                activity.adapter.loadState = 0
                activity.adapter.notifyDataSetChanged()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.adapter.loadState = 1
                activity.adapter.notifyDataSetChanged()

                value.data?.let {
                    activity.categories = it.toMutableList()
                    activity.adapter.setCategories(it)
                }
            }
            DataWrapper.Status.ERROR -> {
                // The adapter keeps the categories it already held, so an error shows the previous
                // list or an empty one.
                activity.adapter.loadState = 1
                activity.adapter.notifyDataSetChanged()

                value.errorMessage?.let {
                    activity.showError(it, CategoryRetryAction(this))
                }
            }
        }
    }
}
