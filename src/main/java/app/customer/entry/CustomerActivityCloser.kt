/*
 * Confirmation listener that closes the given entry customer activity by finishing it once the
 * user confirms.
 */
package app.customer.entry

import app.ui.dialog.ConfirmationDialog
import com.wellanix.android.ui.customer.EntryCustomerActivity

class CustomerActivityCloser(private val activity: EntryCustomerActivity): ConfirmationDialog.ConfirmationListener {
    override fun onConfirm() {
        activity.finish()
    }
}
