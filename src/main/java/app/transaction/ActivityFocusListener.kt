/*
 * Opens the transaction activity's category picker each time the watched view gains focus; losing
 * focus does nothing.
 */
package app.transaction

import android.view.View
import com.wellanix.android.ui.transaction.TransactionActivity

class ActivityFocusListener(val activity: TransactionActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            TransactionActivity.openCategoryPicker(activity)
        }
    }

}
