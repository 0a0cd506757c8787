/*
 * Shows username lookup results. LOADING calls showLoading, and SUCCESS fills the name and phone
 * fields from the AgentStockInfo in data. ERROR shows the message with the do-nothing action.
 */
package app.auth.forgotpassword

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.agent.AgentStockInfo
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity

class ForgotPasswordStateObserver(val activity: ForgotPasswordActivity) : Observer<DataWrapper<*>> {
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                // data!! throws if SUCCESS carries null data, and the cast throws unless the data
                // is an AgentStockInfo.
                activity.findViewById<TextInputEditText>(R.id.etUsernameInfo)
                    .setText(((t.data!! as AgentStockInfo).fullName))
                activity.findViewById<TextInputEditText>(R.id.etPhoneInfo)
                    .setText(((t.data as AgentStockInfo).phone))
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // A null errorMessage shows nothing.
                t.errorMessage?.let { activity.showError(it, ForgotPasswordNoOpAction) }
            }
        }
    }
}
