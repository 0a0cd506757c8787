/*
 * Handles the result of validating the upline card id: a successful ValidateCardId becomes the
 * fragment's upline, and its cn fills the upline name field. Loading shows the spinner, and an
 * error with a message shows a dialog whose retry re-registers the device through
 * registerDevice(createRedirect()).
 */
package app.customer.entry2

import app.core.util.DataWrapper
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.entry.ValidateCardId
import com.wellanix.android.ui.customer.entry.OtherInformationFragment

class UplineValidationObserver(
    val fragment: OtherInformationFragment
) : androidx.lifecycle.Observer<DataWrapper<*>> {
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                // Null data on a success changes nothing, so the previous upline and name text
                // stay in place.
                val validateCardId = t.data as ValidateCardId?
                if (validateCardId != null) {
                    fragment.upline = validateCardId
                    (fragment.findCachedViewById(R.id.etUplineName) as TextInputEditText)
                        .setText(validateCardId.cn)
                }
            }
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                // An error without a message only hides the loading indicator.
                t.errorMessage?.let {
                    fragment.showError(
                        errorMessage = it,
                        callback = {
                            fragment.viewModel.registerDevice(fragment.createRedirect())
                        }
                    )
                }
            }
        }
    }
}
