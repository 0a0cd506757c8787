package app.mart.purchase.ui

import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity
import app.ui.base.LoginRedirect

/**
 * Retry action for PurchaseListObserver errors; calls registerDevice with a LoginRedirect for the
 * activity.
 */
class PurchaseReloadAction(private val observer: PurchaseListObserver) : () -> Unit {
    override fun invoke() {
        MartPurchaseActivity.getViewModel(observer.activity).registerDevice(LoginRedirect(observer.activity))
    }
}
