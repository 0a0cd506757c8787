/*
 * Drives the customer information screen from a customer search result. Loading shows progress,
 * and error shows the message with a retry that re-registers the device. A found customer is
 * written into the form and turned into a customer that SexObserver watches. A result with an
 * empty ci instead closes the activity with result code 0, passing customerName under the
 * "message" extra.
 */
package app.customer.entry2

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.entry.SearchCustomer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment
import androidx.lifecycle.Observer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SearchCustomerObserver(val fragment: CustomerInformationFragment) : Observer<DataWrapper<*>> {
    override fun onChanged(state: DataWrapper<*>) {
        when (state.status) {
            Status.LOADING -> {
                fragment.showLoading()
            }
            Status.SUCCESS -> {
                fragment.dismissLoading()
                val successData = state.data as SearchCustomer?
                if (successData != null) {
                    // An empty ci is the only case that leaves the screen; any other value, even a
                    // blank-looking one, fills the form.
                    if (successData.ci.isEmpty()) {
                        // No customer id: leave the screen and hand the message back to the caller
                        val intent = Intent()
                        intent.putExtra("message", successData.customerName)
                        // Result code 0 is Activity.RESULT_CANCELED; once the fragment is
                        // detached, activity is null and neither call runs.
                        fragment.activity?.setResult(0, intent)
                        fragment.activity?.finish()
                    } else {
                        // The derived customer is observed for as long as the fragment's view
                        // lives, so the observation ends with the view.
                        fragment.viewModel.createCustomerFrom(successData)
                            .observe(fragment.viewLifecycleOwner, SexObserver(fragment))
                        fragment.requireView().findViewById<LinearLayout>(R.id.llCustomerId).visibility = View.VISIBLE
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvCustomerId).text = successData.ci
                        fragment.requireView().findViewById<TextInputEditText>(R.id.etIdCardNumber)
                            .setText(successData.identityCard)
                        fragment.requireView().findViewById<TextInputEditText>(R.id.etName)
                            .setText(successData.customerName)
                        fragment.requireView().findViewById<TextInputEditText>(R.id.etPlaceOfBirth)
                            .setText(successData.placeOfBirth)

                        // Gender and marriage status are selected only after the text fields above
                        // are set.
                        fragment.selectGender()
                        fragment.selectMarriageStatus()

                        // A null dateOfBirth leaves both fragment.dateOfBirth and the date field
                        // unchanged.
                        successData.dateOfBirth?.let { dob ->
                            fragment.dateOfBirth.time =
                                SimpleDateFormat("ddMMyyyy", Locale.ROOT).parse(dob) ?: Date()
                            // The stored date is read as ddMMyyyy and shown with a full month name
                            // in the view model's language. Example: "05031990" becomes "05 March
                            // 1990" for English. The Date() fallback covers only a null parse
                            // result, since bad text makes parse throw ParseException.
                            fragment.requireView().findViewById<TextInputEditText>(R.id.etDateOfBirth)
                                .setText(
                                    SimpleDateFormat(
                                        "dd MMMM yyyy",
                                        Locale(fragment.viewModel.getLanguage())
                                    ).format(fragment.dateOfBirth.time)
                                )
                        }
                    }
                }
            }
            Status.ERROR -> {
                // Without an errorMessage, the error only hides the progress.
                fragment.dismissLoading()
                val errorMessage = state.errorMessage
                if (errorMessage != null) {
                    fragment.showError(errorMessage, CustomerInfoSearchRetryAction(this))
                }
            }
        }
    }

}
