/*
 * Retry callback for the category error: it calls registerDevice on the activity's view model with
 * a LoginRedirect for that activity.
 */
package app.ui.category

import app.ui.base.LoginRedirect
import com.wellanix.android.ui.transaction.category.CategoryActivity

class CategoryRetryAction(
    private val observer: CategoryObserver
) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
