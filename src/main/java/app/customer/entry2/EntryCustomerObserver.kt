/*
 * Takes the entry customer stream for the address and profession screen. Every non-null value is
 * stored on the fragment. Only a value arriving while the fragment has no entryCustomer also fills
 * the form's text fields and the fragment's country, province, city and profession fields. Later
 * values replace the stored customer without touching what is on screen, so user edits are not
 * overwritten.
 */
package app.customer.entry2

import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.entry.EntryCustomer
import com.wellanix.android.ui.customer.entry.AddressProfessionFragment

class EntryCustomerObserver(private val fragment: AddressProfessionFragment) :
    Observer<EntryCustomer?> {
    override fun onChanged(customer: EntryCustomer?) {
        // A null value is ignored, and any customer already stored stays in place.
        if (customer != null) {
            // Both branches store the customer; this check only decides whether the form is
            // prefilled, which happens once while entryCustomer starts out null.
            if (fragment.entryCustomer != null) {
                fragment.entryCustomer = customer
            } else {
                fragment.entryCustomer = customer
                // Each field is set only when its value is non-empty, so blank values leave the
                // field as it is; requireView throws if the fragment has no view.
                if (!customer.address.isNullOrEmpty()) fragment.requireView()
                    .findViewById<TextInputEditText>(R.id.etAddress).setText(customer.address)
                if (!customer.postalCode.isNullOrEmpty()) fragment.requireView()
                    .findViewById<TextInputEditText>(R.id.etPostalCode).setText(customer.postalCode)
                // Unlike address and postal code, these four values are also copied into fragment
                // fields beside the text.
                if (!customer.country.isNullOrEmpty()) {
                    fragment.requireView().findViewById<TextInputEditText>(R.id.etCountry)
                        .setText(customer.country)
                    fragment.country = customer.country
                }
                if (!customer.province.isNullOrEmpty()) {
                    fragment.requireView().findViewById<TextInputEditText>(R.id.etProvince)
                        .setText(customer.province)
                    fragment.province = customer.province
                }
                if (!customer.city.isNullOrEmpty()) {
                    fragment.requireView().findViewById<TextInputEditText>(R.id.etCity)
                        .setText(customer.city)
                    fragment.city = customer.city
                }
                if (!customer.profession.isNullOrEmpty()) {
                    fragment.requireView().findViewById<TextInputEditText>(R.id.etProfession)
                        .setText(customer.profession)
                    fragment.profession = customer.profession
                }
            }
        }
    }
}
