/*
 * Fills the customer preview screen from a LiveData value. Each non-null customer that arrives is
 * first stored on the fragment, then written field by field into the fragment's text views. Every
 * field goes through the same format string resource, with the customer value as its only
 * argument. The birth date is the one field that is converted: it is parsed from a yyyy-MM-dd
 * string, then shown as day, full month name and year in the language reported by the fragment's
 * view model. A null value changes nothing on screen.
 */
package app.customer.entry2

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.entry.EntryCustomer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the fragment it writes into, so it should only receive values while that fragment has a
 * view.
 */
class CustomerDetailsObserver<T>(val fragment: PreviewCustomerFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // Generic only to fit Observer: any value that is neither an EntryCustomer nor null throws
        // ClassCastException here.
        val customer = t as EntryCustomer?
        if (customer != null) {
            // Stored before the views are touched, so the fragment keeps the latest customer even
            // if a later view lookup throws.
            fragment.customer = customer

            // requireView throws IllegalStateException when the fragment's view has not been
            // created yet or was already destroyed.
            with(fragment.requireView()) {
                // Every label below uses this same format resource with one argument, so changing
                // that resource changes how all fields are shown.
                findViewById<AppCompatTextView>(R.id.tvIdCard).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.identityNumber)
                findViewById<AppCompatTextView>(R.id.tvCustomerName).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.customerName)
                findViewById<AppCompatTextView>(R.id.tvGender).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.genderName)
                findViewById<AppCompatTextView>(R.id.tvMarriageStatus).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.marriageStatusName)
                findViewById<AppCompatTextView>(R.id.tvBirthPlace).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.placeOfBirth)
                findViewById<AppCompatTextView>(R.id.tvAddress).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.address)
                findViewById<AppCompatTextView>(R.id.tvPostalCode).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.postalCode)
                findViewById<AppCompatTextView>(R.id.tvCountry).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.country)
                findViewById<AppCompatTextView>(R.id.tvProvince).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.province)
                findViewById<AppCompatTextView>(R.id.tvCity).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.city)
                findViewById<AppCompatTextView>(R.id.tvProfessionBirthPlace).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.profession)
                findViewById<AppCompatTextView>(R.id.tvMobilePhone).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.mobilePhone)
                findViewById<AppCompatTextView>(R.id.tvEmail).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.email)

                findViewById<AppCompatTextView>(R.id.tvHintBankAccountNumber).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.bankAccountNumber)
                findViewById<AppCompatTextView>(R.id.tvBankName).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.bankName)
                findViewById<AppCompatTextView>(R.id.tvBankCity).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.bankCity)
                findViewById<AppCompatTextView>(R.id.tvBankAccountName).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.bankAccountName)
                findViewById<AppCompatTextView>(R.id.tvUplineID).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.uplineId)
                findViewById<AppCompatTextView>(R.id.tvUplineName).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.uplineName)
                findViewById<AppCompatTextView>(R.id.tvSponsorID).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.sponsorId)
                findViewById<AppCompatTextView>(R.id.tvSponsorName).text =
                        fragment.getString(R.string.transaction_agent_information_value, customer.sponsorName)

                // A missing or malformed birth date falls back to the current date
                val birthDate = try {
                    // Locale.ROOT makes parsing independent of the device locale. SimpleDateFormat
                    // is lenient by default, so an out-of-range value such as 1990-13-05 rolls
                    // over to 5 January 1991 instead of failing.
                    SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(customer.dateOfBirth ?: "")
                } catch (e: ParseException) {
                    null
                } ?: Date()
                // The view model's language is used as the output locale, so 1990-03-05 shows as
                // 05 March 1990 in English, with the month name in that language.
                findViewById<AppCompatTextView>(R.id.tvBirthDate).text =
                        fragment.getString(R.string.transaction_agent_information_value, SimpleDateFormat("dd MMMM yyyy", Locale(fragment.viewModel.getLanguage()))
                                .format(birthDate))
            }
        }
    }
}
