package app.commerce.setting

import app.ui.base.LoginRedirect
import kotlin.jvm.functions.Function0

class RetrySettingDetailAction(
        val observer: CommerceSettingObserver<*>
) : Function0<Unit> {
    override fun invoke() {
        // Retry callback for showError that runs registerDevice again with a LoginRedirect.
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
