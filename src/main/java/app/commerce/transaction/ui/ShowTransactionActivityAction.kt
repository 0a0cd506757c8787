/*
 * A no-argument function object that, when invoked, asks the host activity's presenter to register
 * the device, passing a LoginRedirect built from that same activity.
 */
package app.commerce.transaction.ui

import app.ui.base.LoginRedirect
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity

class ShowTransactionActivityAction(private val activityHost: TransactionPageObserver) :
    () -> Unit {
    override fun invoke() {
        activityHost.activity.presenter
            .registerDevice(LoginRedirect(activityHost.activity))
    }
}
