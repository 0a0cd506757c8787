/*
 * Handles the result of validating the sponsor card id: a successful ValidateCardId becomes the
 * fragment's sponsor, and its cn fills the sponsor name field. Loading shows the spinner, and an
 * error with a message shows a dialog whose retry action is built from this observer.
 */
package app.customer.entry2

import app.core.util.DataWrapper
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.entry.ValidateCardId
import com.wellanix.android.ui.customer.entry.OtherInformationFragment

class SponsorCardObserver(
    val fragment: OtherInformationFragment
) : androidx.lifecycle.Observer<DataWrapper<*>> {
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                // Null data on a success changes nothing, so the previous sponsor and name text
                // stay in place.
                val validateCardId = t.data as ValidateCardId?
                if (validateCardId != null) {
                    fragment.sponsor = validateCardId
                    (fragment.findCachedViewById(R.id.etSponsorName) as TextInputEditText).setText(validateCardId.cn)
                }
            }
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                t.errorMessage?.let {
                    // Unlike the other observers here, the retry goes through
                    // OtherInfoSearchRetryAction, which is given this observer, rather than
                    // re-registering the device.
                    fragment.showError(
                        errorMessage = it,
                        callback = OtherInfoSearchRetryAction(this)
                    )
                }
            }
        }
    }
}
