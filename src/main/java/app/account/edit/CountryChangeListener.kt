/*
 * Applies a picked country: the key is shown in the country field and stored as
 * activity.selectedCountry, and the value is ignored.
 */
package app.account.edit

import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.account.edit.EditAccountActivity
import app.ui.selection.ItemSelectFragment

class CountryChangeListener(val activity: EditAccountActivity) : ItemSelectFragment.SelectionListener {
    override fun onItemPicked(key: String?, value: String?) {
        val etCountry: TextInputEditText = activity.findViewById(R.id.etCountry)
        etCountry.setText(key)
        activity.selectedCountry = key
    }
}
