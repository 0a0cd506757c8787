/*
 * Click handler for the cart sheet's buttons: back dismisses the sheet, while process opens
 * PreviewMartActivity with the cart's products and invoice number and leaves the sheet open.
 */
package app.mart.cart

import android.content.Intent
import android.view.View
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity

class CartButtonListener(
    private val sheet: CartBottomSheet,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            BACK_TYPE -> sheet.dismiss()
            PROCESS_TYPE -> {
                // The cast needs products to be an ArrayList, as putParcelableArrayListExtra takes
                // one; it is the same list the sheet holds.
                val productList = sheet.products as ArrayList<MartProduct>
                val context = sheet.requireContext()
                val intent = Intent(context, PreviewMartActivity::class.java)
                    .putParcelableArrayListExtra("product_list", productList)
                    .putExtra("invoice_number", sheet.invoiceNumber)
                sheet.startActivity(intent)
            }
        }
    }

    companion object {
        const val BACK_TYPE = 0
        const val PROCESS_TYPE = 1

        fun attach(sheet: CartBottomSheet, type: Int): View.OnClickListener {
            return CartButtonListener(sheet, type)
        }
    }
}
