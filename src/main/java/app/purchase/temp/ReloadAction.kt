package app.purchase.temp

import app.ui.base.LoginRedirect

class ReloadAction(private val holder: TempListObserver): () -> Unit {
    override fun invoke() {
        // Retrying registers the device again, with a login redirect, rather than calling the list
        // load directly.
        holder.activity.viewModelOf
            .registerDevice(LoginRedirect(holder.activity))
    }

}
