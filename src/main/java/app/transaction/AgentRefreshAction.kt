package app.transaction

import app.ui.base.LoginRedirect

class AgentRefreshAction(val owner: ResultObserver<*>) : () -> Unit {

    /**
     * Retry action for a failed search: registers the device again through the activity's
     * TransactionViewModel.
     */
    override fun invoke() {
        owner.activity.viewModel.registerDevice(LoginRedirect(owner.activity))
    }
}
