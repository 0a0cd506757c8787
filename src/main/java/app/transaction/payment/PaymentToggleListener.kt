/*
 * Shows the second-payment section while the box is checked and sets it GONE when unchecked, so it
 * takes no layout space.
 */
package app.transaction.payment

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity

class PaymentToggleListener(private val activity: PaymentMethodActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            activity.findViewById<LinearLayout>(R.id.llSecondPayment).visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.llSecondPayment).visibility = View.GONE
        }
    }
}
