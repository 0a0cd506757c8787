/*
 * Switches the print activity's visible fragment on tab selection: position 0 shows the invoice
 * fragment and position 1 shows the shipping fragment.
 */
package app.transaction.print

import com.google.android.material.tabs.TabLayout
import com.wellanix.android.ui.commerce.transaction.detail.print.CommercePrintTransactionActivity

class CommercePrintTabListener(private val activity: CommercePrintTransactionActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab or any other position leaves the current fragment in place, and reselecting a
        // tab reloads nothing.
        if (tab?.position == 0) {
            activity.replaceFragment(activity.invoiceFragment)
        } else if (tab?.position == 1) {
            activity.replaceFragment(activity.shippingFragment)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
