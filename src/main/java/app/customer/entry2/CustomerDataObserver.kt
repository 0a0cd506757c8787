/*
 * Fills the other-information form from a stored EntryCustomer the first time a non-null one
 * arrives, and after that only keeps the fragment's entryCustomer reference current. Whether the
 * form was already filled is read from fragment.entryCustomer being null, so that field must start
 * null for the views to be populated at all.
 */
package app.customer.entry2

import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.entry.EntryCustomer
import com.wellanix.android.ui.customer.entry.OtherInformationFragment

class CustomerDataObserver(
    val fragment: OtherInformationFragment
) : androidx.lifecycle.Observer<EntryCustomer> {
    override fun onChanged(t: EntryCustomer?) {
        if (t != null) {
            // Later emissions replace the held customer without touching the views, so text the
            // user has typed is not overwritten.
            if (fragment.entryCustomer != null) {
                fragment.entryCustomer = t
            } else {
                fragment.entryCustomer = t
                // Each optional field is written only when non-empty and otherwise keeps the
                // view's existing text; the bank account name field, by contrast, always receives
                // the customer name.
                if (!t.mobilePhone.isNullOrEmpty()) {
                    (fragment.findCachedViewById(R.id.etMobilePhone) as TextInputEditText).setText(t.mobilePhone)
                }
                if (!t.email.isNullOrEmpty()) {
                    (fragment.findCachedViewById(R.id.etEmail) as TextInputEditText).setText(t.email)
                }
                if (!t.bankAccountNumber.isNullOrEmpty()) {
                    (fragment.findCachedViewById(R.id.etBankAccountNumber) as TextInputEditText).setText(t.bankAccountNumber)
                }
                if (!t.bankName.isNullOrEmpty()) {
                    (fragment.findCachedViewById(R.id.etBankName) as TextInputEditText).setText(t.bankName)
                    fragment.bankName = t.bankName
                }
                if (!t.bankCity.isNullOrEmpty()) {
                    (fragment.findCachedViewById(R.id.etCityBank) as TextInputEditText).setText(t.bankCity)
                }
                // The name is written with the ID without its own empty check, and checkUpline
                // runs only after both fields are set; the sponsor block below follows the same
                // order.
                if (!t.uplineId.isNullOrEmpty()) {
                    (fragment.findCachedViewById(R.id.etUplineID) as TextInputEditText).setText(t.uplineId)
                    (fragment.findCachedViewById(R.id.etUplineName) as TextInputEditText).setText(t.uplineName)
                    fragment.checkUpline()
                }
                if (!t.sponsorId.isNullOrEmpty()) {
                    (fragment.findCachedViewById(R.id.etSponsorID) as TextInputEditText).setText(t.sponsorId)
                    (fragment.findCachedViewById(R.id.etSponsorName) as TextInputEditText).setText(t.sponsorName)
                    fragment.checkSponsor()
                }
                (fragment.findCachedViewById(R.id.etBankAccountName) as TextInputEditText).setText(t.customerName)
            }
        }
    }
}
