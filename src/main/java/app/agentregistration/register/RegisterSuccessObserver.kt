/*
 * Reacts to the registration result LiveData by showing and dismissing the activity's loading
 * dialog. On success it leaves this screen for the agent registration screen. On error it offers a
 * retry that re-runs device registration with a login redirect.
 */
package app.agentregistration.register

import android.content.Intent
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity

class RegisterSuccessObserver<T>(val activity: RegisterAgentActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val data = t as DataWrapper<*>
        when (data.status) {
            ResultStatus.LOADING -> activity.showLoading()

            ResultStatus.SUCCESS -> {
                activity.dismissLoading()
                // Any non-null list triggers navigation, even an empty one. Null data only closes
                // the dialog and keeps the user on this screen.
                if (data.data as List<*>? != null) {
                    // navigate to agent registration
                    activity.startActivity(
                        Intent(activity, AgentRegistrationActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                    )
                    // CLEAR_TOP closes activities above an existing AgentRegistrationActivity in
                    // the task, and finishing also removes this screen, so back does not return
                    // here.
                    activity.finish()
                }
            }

            ResultStatus.ERROR -> {
                activity.dismissLoading()
                data.errorMessage?.let {
                    activity.showError(it,
                        RetryRegisterLambda(this)
                    )
                }
            }
        }
    }
}
