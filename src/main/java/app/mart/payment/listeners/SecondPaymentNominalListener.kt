package app.mart.payment.listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity
import app.payment.observers.SecondPaymentFragment

class SecondPaymentNominalListener(
    private val activity: MartPaymentActivity,
    private val paymentName: String
) : SecondPaymentFragment.SecondPaymentListener {

    override fun onConfirm(nominal: String, value: String?) {
        activity.secondPayment = paymentName
        activity.findViewById<TextView>(R.id.etSecondPaymentNominal).text = nominal
        activity.findViewById<TextView>(R.id.tvSecondPayment).text = activity.secondPayment
        // secondPayment was just set from paymentName, so an empty paymentName hides the
        // nominal section.
        if (!activity.secondPayment.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.tvSecondPaymentNominalHint).text =
                activity.getString(R.string.transaction_payment_nominal_hint,
                    activity.secondPayment)
            activity.findViewById<LinearLayout>(R.id.llSecondPaymentNominal).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.llSecondPaymentNominal).visibility =
                View.GONE
        }
        // emoneyToken is shared with the first payment listener. A non-empty value here
        // overwrites it, and a null or empty value keeps it.
        if (!value.isNullOrEmpty()) {
            activity.emoneyToken = value
        }
    }
}
