package app.mart.payment.listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity
import app.payment.observers.EmoneyPaymentFragment

class FirstPaymentNominalListener(
    private val activity: MartPaymentActivity,
    private val paymentName: String
) : EmoneyPaymentFragment.EmoneyPaymentListener {

    /**
     * Records the confirmed payment as the first payment and updates its views.
     */
    override fun onConfirm(nominal: String, value: String?) {
        activity.firstPayment = paymentName
        activity.findViewById<TextView>(R.id.etFirstPaymentNominal).text = nominal
        activity.findViewById<TextView>(R.id.tvFirstPayment).text = activity.firstPayment
        // The delete option appears even when paymentName is empty.
        activity.findViewById<TextView>(R.id.tvDeleteSelected).visibility =
            View.VISIBLE
        // firstPayment was just set from paymentName, so this depends only on paymentName.
        if (!activity.firstPayment.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.tvFirstPaymentNominalHint).text =
                activity.getString(R.string.transaction_payment_nominal_hint,
                    activity.firstPayment)
            activity.findViewById<LinearLayout>(R.id.llFirstPayment).visibility =
                View.VISIBLE
            // The multi-payment section is hidden only when selectedItems holds exactly one entry;
            // an empty list or several entries show it.
            if (activity.selectedItems.size == 1) {
                activity.findViewById<LinearLayout>(R.id.llMultiPayment).visibility =
                    View.GONE
            } else {
                activity.findViewById<LinearLayout>(R.id.llMultiPayment).visibility =
                    View.VISIBLE
            }
        } else {
            activity.findViewById<LinearLayout>(R.id.llFirstPayment).visibility =
                View.GONE
            activity.findViewById<LinearLayout>(R.id.llMultiPayment).visibility =
                View.GONE
        }
        // A null or empty value keeps the earlier e-money token.
        if (!value.isNullOrEmpty()) {
            activity.emoneyToken = value
        }
    }
}
