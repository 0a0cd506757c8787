/*
 * Password listener that opens MartDetailPosActivity once a staff ID is entered, passing
 * invoiceNumber and that staffId as the invoice_number and staff_id extras.
 */
package app.mart.sale

import android.content.Intent
import app.payment.sheet.PasswordSheet
import com.wellanix.android.ui.mart.pos.detail.MartDetailPosActivity
import com.wellanix.android.ui.mart.sale.MartSaleActivity

class InvoiceDetailNavigator(
    private val activity: MartSaleActivity,
    private val invoiceNumber: String
) : PasswordSheet.PasswordListener {

    override fun onPasswordEntered(staffId: String) = activity.run {

        val intent = Intent(activity, MartDetailPosActivity::class.java)
            .putExtra("invoice_number", invoiceNumber)
            .putExtra("staff_id", staffId)

        startActivity(intent)

    }

}
