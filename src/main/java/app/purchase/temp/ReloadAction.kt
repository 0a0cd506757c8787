/*
 * Retry action for a failed list load; invoking it makes the view model register the device with a
 * LoginRedirect for the observer's activity.
 */
package app.purchase.temp

import app.ui.base.LoginRedirect
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class ReloadAction(private val holder: TempListObserver): () -> Unit {
    override fun invoke() {
        ListPurchaseTempActivity.viewModelOf(holder.activity)
            .registerDevice(LoginRedirect(holder.activity))
    }

}
