/*
 * Watches an invoice fetch for printing and, on success, shows a PasswordSheet. The
 * InvoiceDetailNavigator attached to the sheet opens the invoice detail screen once a staff ID is
 * entered. Loading and error states drive the activity's loader and error dialog.
 */
package app.mart.sale

import android.os.Bundle
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.payment.sheet.PasswordSheet
import app.ui.base.LoginRedirect
import com.wellanix.android.data.mart.pos.MartInvoice
import com.wellanix.android.ui.mart.sale.MartSaleActivity

class InvoiceDetailObserver(
    private val activity: MartSaleActivity,
    private val invoiceNumber: String
) : Observer<DataWrapper<*>> {

    override fun onChanged(wrapper: DataWrapper<*>) {

        when (wrapper.status) {

            Status.LOADING -> activity.showLoading()

            Status.SUCCESS -> {

                activity.dismissLoading()

                // A null payload ends handling with only the loader dismissed, and a payload of
                // any other type makes the cast throw.
                val data = wrapper.data as MartInvoice?
                    ?: return

                // No sheet is shown when the invoice has no encrypted value.
                data.encryptedInvoice?.run {

                    PasswordSheet().apply {
                        arguments = Bundle().apply {
                            putString("invoice_number", invoiceNumber)
                        }
                        // The navigator receives the encrypted invoice value, not invoiceNumber,
                        // and forwards it as its invoice_number extra. The sheet's own argument
                        // stays the plain number.
                        listener = InvoiceDetailNavigator(this@InvoiceDetailObserver.activity, this@run)
                    }.show(activity.supportFragmentManager, PasswordSheet.TAG)

                }

            }

            Status.ERROR -> {

                activity.dismissLoading()

                val errorMessage = wrapper.errorMessage
                    ?: return

                activity.showError(errorMessage) {
                    activity.viewModel.registerDevice(LoginRedirect(activity))
                }

            }

        }

    }

}
