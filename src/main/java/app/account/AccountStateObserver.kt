/*
 * Shows the state of the logout request: loading shows the loading dialog, success dismisses it,
 * and an error dismisses it and shows the message with ProfileReloadAction as the sheet's action.
 * A null wrapper is ignored.
 */
package app.account

import androidx.lifecycle.Observer
import app.core.util.DataWrapper

class AccountStateObserver(val fragment: AccountFragment) : Observer<DataWrapper<*>> {
    override fun onChanged(status: DataWrapper<*>?) {
        if (status != null) {

            when (status.status) {
                DataWrapper.Status.LOADING -> fragment.showLoading()

                DataWrapper.Status.SUCCESS -> fragment.dismissLoading()

                DataWrapper.Status.ERROR -> {
                    fragment.dismissLoading()
                    val errorMessage = status.errorMessage
                    // An error without a message only dismisses the loading.
                    if (errorMessage != null) fragment.showError(
                        errorMessage,
                        ProfileReloadAction(this)
                    )
                }
            }
        }
    }

}
