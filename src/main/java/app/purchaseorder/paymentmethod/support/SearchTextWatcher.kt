/*
 * Filters PaymentMethodActivity's stored items by the search text after each edit and hands the
 * result to the adapter; the other TextWatcher hooks do nothing.
 */
package app.purchaseorder.paymentmethod.support

import android.text.Editable
import android.text.TextWatcher
import com.wellanix.android.ui.purchaseorder.paymentmethod.PaymentMethodActivity
import java.util.Locale

class SearchTextWatcher(private val activity: PaymentMethodActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty())
            activity.adapter.setItems(activity.items)
        else {
            val defLocale = Locale.getDefault()
            // This is a case-insensitive substring match on the key in the default locale, so "ca"
            // keeps "Cash". A null key throws.
            val results = activity.items.filter {
                it.key!!.toLowerCase(defLocale).contains(s.toString().toLowerCase(defLocale))
            }
            println(results)
            activity.adapter.setItems(results)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
