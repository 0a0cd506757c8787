/*
 * Fills the edit-account form from a loaded Profile. Each text field receives the matching profile
 * property. The country, province and city are also stored as the activity's current selections,
 * and then loadCities is called. A null value leaves the form untouched.
 */
package app.account.edit

import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.user.Profile
import com.wellanix.android.ui.account.edit.EditAccountActivity

class ProfileLoadObserver<T>(val activity: EditAccountActivity) : androidx.lifecycle.Observer<T> {

    override fun onChanged(value: T) {
        val profile = value as Profile?
        profile?.let {

            // Each field is looked up by id every time a profile arrives.
            val etName = activity.findViewById<TextInputEditText>(R.id.etName)
            etName.setText(profile.nm)

            val etTelephone = activity.findViewById<TextInputEditText>(R.id.etTelephone)
            etTelephone.setText(profile.tlp)

            val etMobilePhone = activity.findViewById<TextInputEditText>(R.id.etMobilePhone)
            etMobilePhone.setText(profile.hp)

            val etEmail = activity.findViewById<TextInputEditText>(R.id.etEmail)
            etEmail.setText(profile.em)

            val etAddress = activity.findViewById<TextInputEditText>(R.id.etAddress)
            etAddress.setText(profile.ad)

            val etCoordinate = activity.findViewById<TextInputEditText>(R.id.etCoordinate)
            etCoordinate.setText(profile.kor)

            val etCountry = activity.findViewById<TextInputEditText>(R.id.etCountry)
            etCountry.setText(profile.st)

            val etProvince = activity.findViewById<TextInputEditText>(R.id.etProvince)
            etProvince.setText(profile.p)

            val etCity = activity.findViewById<TextInputEditText>(R.id.etCity)
            etCity.setText(profile.k)

            // The selections are set after the fields and before loadCities, in the same order the
            // province picker uses when it sets selections and then reloads cities.
            activity.selectedCountry = profile.st
            activity.selectedProvince = profile.p
            activity.selectedCity = profile.k

            activity.loadCities()
        }
    }

}
