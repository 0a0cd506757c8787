/*
 * Handles confirmation of the second payment's nominal. It records paymentId as the activity's
 * second payment and writes the nominal and id into their views. The nominal section is shown only
 * when that id is non-empty. A non-empty token overwrites the activity's pending payment, which
 * the first-payment callback also sets.
 */
package app.transaction.payment

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.payment.observers.SecondPaymentFragment.SecondPaymentListener
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity

class SecondPaymentNominalCallback(private val activity: PaymentMethodActivity,
                                   private val paymentId: String) : SecondPaymentListener {
    override fun onConfirm(nominal: String, token: String?) {
        with(activity) {
            secondPayment = paymentId
            findViewById<AppCompatTextView>(R.id.etSecondPaymentNominal).text = nominal
            findViewById<AppCompatTextView>(R.id.tvSecondPayment).text = secondPayment

            // Unlike the first-payment callback, no comparison against the total is made here.
            if (!secondPayment.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvSecondPaymentNominalHint).text =
                        getString(R.string.transaction_payment_nominal_hint, secondPayment)
                findViewById<LinearLayout>(R.id.llSecondPaymentNominal).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llSecondPaymentNominal).visibility = View.GONE
            }

            if (!token.isNullOrEmpty()) {
                activity.pendingPayment = token
            }
        }
    }
}
