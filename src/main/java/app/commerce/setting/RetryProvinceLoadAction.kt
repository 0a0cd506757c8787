package app.commerce.setting

import app.ui.base.LoginRedirect
import kotlin.jvm.functions.Function0

class RetryProvinceLoadAction(
        val observer: ProvinceObserver<*>
) : Function0<Unit> {
    override fun invoke() {
        // Retry callback for showError that runs registerDevice again with a LoginRedirect.
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
