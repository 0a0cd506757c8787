/*
 * Clears the password error state as soon as the password field holds text: the error label is
 * hidden and the field container gets the green rounded border.
 */
package app.ui.purchaseorder.listorder.observers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wellanix.android.R
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity

class PasswordTextWatcher (private val activity: ListOrderActivity)
    : TextWatcher {
    override fun beforeTextChanged (s: CharSequence?, start: Int, count: Int,
        after: Int) {}
    override fun onTextChanged (s: CharSequence?, start: Int, before: Int,
        count: Int) {}
    override fun afterTextChanged (s: Editable?) {
        // Null or empty text leaves the error label and border as they are.
        if (s == null) return
        if (s.isEmpty()) return

        val tvPasswordError: TextView = activity.findViewById(R.id.tvPasswordError)
        tvPasswordError.visibility = View.GONE

        activity.findViewById<LinearLayout>(R.id.llPassword).setBackgroundResource(R.drawable.bg_rounded_border_green)
    }
}
