/*
 * Watches the save result: LOADING shows the spinner, SUCCESS closes EditCommerceSettingActivity,
 * and ERROR offers a FinishRetryAction.
 */
package app.commerce.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

class FinishObserver<T>(val activity: EditCommerceSettingActivity) : Observer<T> {

    override fun onChanged(t: T) {
        t as DataWrapper<*>
        when (t.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as Boolean?)?.also {
                    // Runs for any non-null Boolean, so both true and false finish the screen;
                    // only null keeps it open.
                    activity.finish()
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                // A null errorMessage leaves the screen open with no message.
                t.errorMessage?.also { msg ->
                    activity.showError(
                        msg,
                        FinishRetryAction(this)
                    )
                }

            }
        }
    }

}
