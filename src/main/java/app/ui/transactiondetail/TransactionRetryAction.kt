/*
 * Retry callback for a failed transaction load: it calls registerDevice on the activity's view
 * model with a LoginRedirect for that activity.
 */
package app.ui.transactiondetail

import app.ui.base.LoginRedirect
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity

class TransactionRetryAction(
    private val observer: TransactionObserver
) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
