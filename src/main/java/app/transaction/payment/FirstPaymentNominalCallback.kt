/*
 * Handles confirmation of the first payment's nominal on the payment method screen. It stores
 * paymentId as the activity's first payment and fills the first-payment views. It shows the
 * multi-payment block when the entered amount differs from the activity's total. A non-empty token
 * is kept as the activity's pending payment.
 */
package app.transaction.payment

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.payment.observers.EmoneyPaymentFragment.EmoneyPaymentListener
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity

class FirstPaymentNominalCallback(private val activity: PaymentMethodActivity,
                                  private val paymentId: String) : EmoneyPaymentListener {
    override fun onConfirm(nominal: String, token: String?) {
        with(activity) {
            firstPayment = paymentId
            findViewById<AppCompatTextView>(R.id.etFirstPaymentNominal).text = nominal
            findViewById<AppCompatTextView>(R.id.tvFirstPayment).text = firstPayment
            findViewById<AppCompatTextView>(R.id.tvDeleteSelected).visibility = View.VISIBLE

            // firstPayment was just set to paymentId, so this else branch hides both blocks only
            // when paymentId is empty.
            if (!firstPayment.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvFirstPaymentNominalHint).text =
                        getString(R.string.transaction_payment_nominal_hint, firstPayment)

                findViewById<LinearLayout>(R.id.llFirstPayment).visibility = View.VISIBLE
                val enteredText = findViewById<AppCompatTextView>(R.id.etFirstPaymentNominal).text.toString()
                var enteredNominal = 0L
                if (enteredText.isNotEmpty()) {
                    try {
                        enteredNominal = enteredText.toDouble().toLong()
                    } catch (e: Exception) {
                        // unparsable input counts as zero
                    }
                }
                // Any mismatch, including an unparsable amount counted as zero, reveals the
                // multi-payment block; a match leaves its visibility as it was.
                if (totalPayment != enteredNominal) {
                    findViewById<LinearLayout>(R.id.llMultiPayment).visibility = View.VISIBLE
                }
            } else {
                findViewById<LinearLayout>(R.id.llFirstPayment).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llMultiPayment).visibility = View.GONE
            }

            if (!token.isNullOrEmpty()) {
                activity.pendingPayment = token
            }
        }
    }
}
