/*
 * Runs after the password sheet accepts a password, and opens the transaction detail screen for
 * the invoice given at construction.
 */
package app.sale.ui

import com.wellanix.android.ui.sale.SaleActivity
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity
import app.payment.sheet.PasswordSheet

class DetailTransactionListener(private val activity: SaleActivity, private val invoiceNumber: String) :
    PasswordSheet.PasswordListener {

    override fun onPasswordEntered(staffId: String) {
        with(activity){
            startActivity(DetailTransactionActivity.newIntent(this, invoiceNumber))
        }

    }
}
