package app.agentregistration.register

import app.common.ActivityCallback

/**
 * Retry action for a failed registration. It goes through the activity's handler with a new
 * ActivityCallback.
 */
class RetryRegisterLambda(private val registerObserver: RegisterSuccessObserver<*>):()->Unit{
    override fun invoke() {
        val activity = registerObserver.activity
        activity.handler().handle(ActivityCallback(activity))
    }
}
