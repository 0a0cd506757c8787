package app.mart.purchase.ui

import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity
import app.ui.base.LoginRedirect

/**
 * Retry action for PurchaseResultObserver errors; calls registerDevice with a LoginRedirect for
 * the activity.
 */
class PurchaseRetryAction(private val observer: PurchaseResultObserver) : () -> Unit {
    override fun invoke() {
        MartPurchaseActivity.getViewModel(observer.activity).registerDevice(LoginRedirect(observer.activity))
    }
}
