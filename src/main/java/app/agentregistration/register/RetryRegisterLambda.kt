package app.agentregistration.register

import app.ui.base.LoginRedirect

/**
 * Retry action for a failed registration. Like the other retry actions, it re-runs the
 * session check with a login redirect.
 */
class RetryRegisterLambda(private val registerObserver: RegisterSuccessObserver<*>):()->Unit{
    override fun invoke() {
        val activity = registerObserver.activity
        activity.viewModel.registerDevice(LoginRedirect(activity))
    }
}
