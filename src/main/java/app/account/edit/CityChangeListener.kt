/*
 * Applies a picked city: the key is shown in the city field and stored as activity.selectedCity,
 * and the value is ignored.
 */
package app.account.edit

import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.account.edit.EditAccountActivity
import app.ui.selection.ItemSelectFragment

class CityChangeListener(val activity: EditAccountActivity) : ItemSelectFragment.SelectionListener {
    override fun onItemPicked(key: String?, value: String?) {
        val etCity: TextInputEditText = activity.findViewById(R.id.etCity)
        etCity.setText(key)
        activity.selectedCity = key
    }
}
