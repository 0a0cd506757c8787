/*
 * Callback that looks up the holder activity's view model and calls registerDevice with a
 * LoginRedirect for that activity.
 */
package app.purchase.temp

import app.ui.base.LoginRedirect
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class InitialLoadLambda(val holder: TempItemsObserver) : () -> Unit {
    override fun invoke() {
        ListPurchaseTempActivity.viewModelOf(holder.activity)
            .registerDevice(LoginRedirect(holder.activity))
    }
}
