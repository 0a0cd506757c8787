/*
 * Shows the second-payment section while the attached compound button is checked. When it is
 * unchecked the section is hidden with GONE, so it takes no layout space. The button argument is
 * not used.
 */
package app.mart.payment.listeners

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity

class SecondPaymentToggleListener(
    private val activity: MartPaymentActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(pButtonCompound: CompoundButton?, pIsChecked: Boolean) {
        if (pIsChecked) {
            activity.findViewById<LinearLayout>(R.id.llSecondPayment).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.llSecondPayment).visibility =
                View.GONE
        }
    }

}
