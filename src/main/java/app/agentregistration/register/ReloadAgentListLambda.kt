package app.agentregistration.register

import app.ui.base.LoginRedirect

/**
 * Retry action for a failed province list load. Like the other retry actions, it re-runs the
 * session check with a login redirect.
 */
class ReloadAgentListLambda(private val listObserver: AgentListObserver<*>):()->Unit{
    override fun invoke() {
        val activity = listObserver.activity
        activity.viewModel.registerDevice(LoginRedirect(activity))
    }

}
