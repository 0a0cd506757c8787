package app.agentregistration.register

import app.common.ActivityCallback

/**
 * Retry action for a failed province list load. It goes through the activity's handler with a new
 * ActivityCallback.
 */
class ReloadAgentListLambda(private val listObserver: AgentListObserver<*>):()->Unit{
    override fun invoke() {
        val activity = listObserver.activity
        activity.handler().handle(ActivityCallback(activity))
    }

}
