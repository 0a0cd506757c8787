/*
 * Reacts to the password verification result for PasswordSheet. It shows the loading indicator
 * while pending. A non-null verified password is handed to the sheet's listener before the sheet
 * closes. Errors are shown with an action that asks the view model to register the device.
 */
package app.payment.sheet

import androidx.lifecycle.Observer
import app.core.util.DataWrapper

class PasswordResultObserver(private val sheet: PasswordSheet) : Observer<DataWrapper<*>> {
    override fun onChanged(dataWrapper: DataWrapper<*>) {
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> {
                sheet.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                sheet.dismissLoading()
                // A success with null data hides loading but neither notifies the listener nor
                // closes the sheet.
                val password = dataWrapper.data as String?
                password?.let {
                    sheet.listener?.onPasswordEntered(password)
                    sheet.dismiss()
                }
            }
            DataWrapper.Status.ERROR -> {
                sheet.dismissLoading()
                dataWrapper.errorMessage?.let {
                    // The lambda is the action showError attaches; it registers the device using
                    // the sheet's createRedirect result.
                    sheet.showError(it) {
                        sheet.viewModel.registerDevice(sheet.createRedirect())
                    }
                }
            }
        }
    }
}
