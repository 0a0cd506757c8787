package app.transaction

import app.ui.base.LoginRedirect

class AgentRefreshAction(val owner: ResultObserver<*>) : () -> Unit {

    /**
     * Retry action for a failed search. It assumes the activity's view model is a
     * TransactionViewModel, and the cast throws otherwise.
     */
    override fun invoke() {
        (owner.activity.viewModel.value as TransactionViewModel).registerDevice(LoginRedirect(owner.activity))
    }
}
