package app.commerce.setting

import app.ui.base.LoginRedirect
import kotlin.jvm.functions.Function0

class LoadEditCommerceSettingAction(
        val observer: EditCommerceCityObserver<*>
) : Function0<Unit> {
    override fun invoke() {
        // Retry callback for showError that runs registerDevice again for this activity.
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
