package app.account.edit

import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.account.edit.EditAccountActivity
import app.ui.selection.ItemSelectFragment
import java.util.ArrayList

class ProvinceChangeListener(val activity: EditAccountActivity) : ItemSelectFragment.SelectionListener {
    override fun onItemPicked(key: String?, value: String?) {
        val etProvince: TextInputEditText = activity.findViewById(R.id.etProvince)
        etProvince.setText(key)
        activity.selectedProvince = key
        activity.selectedProvinceCode = value

        // Clearing the province also empties cities and the city field, so no city remains from
        // the old province. Otherwise the city is cleared too and cities reload for the new one.
        val empty = key.isNullOrEmpty()
        if (empty) {
            activity.cities = ArrayList()
            activity.selectedCity = null

            val etCity: TextInputEditText = activity.findViewById(R.id.etCity)
            etCity.setText(null)
        } else {
            activity.selectedCity = null
            activity.findViewById<TextInputEditText>(R.id.etCity).setText(null)
            activity.loadCities()
        }
    }
}
