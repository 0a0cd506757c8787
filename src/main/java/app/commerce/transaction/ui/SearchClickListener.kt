/*
 * On click, resets the activity's filter to its defaults first, then reloads the transaction list.
 */
package app.commerce.transaction.ui

import android.view.View
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity

class SearchClickListener(private val activity: CommerceTransactionActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.initDefaultFilter()
        activity.loadTransactions()
    }
}
