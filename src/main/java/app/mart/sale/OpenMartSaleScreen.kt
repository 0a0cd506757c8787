/*
 * When invoked, asks the holder activity's view model to register the device with a LoginRedirect
 * for that activity.
 */
package app.mart.sale

import app.ui.base.LoginRedirect

class OpenMartSaleScreen(private val holder: InvoiceStatusObserver) : () -> Unit {

    override fun invoke() {
        holder.activity.viewModel.registerDevice(LoginRedirect(holder.activity))
    }
}
