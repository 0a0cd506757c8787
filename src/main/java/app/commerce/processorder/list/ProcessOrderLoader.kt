/*
 * Retry callback: invoking it makes the observer's activity view model register the device,
 * passing a LoginRedirect for that activity.
 */
package app.commerce.processorder.list

import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity
import app.ui.base.LoginRedirect

class ProcessOrderLoader(private val observer: ProcessOrderStateObserver<*>) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
