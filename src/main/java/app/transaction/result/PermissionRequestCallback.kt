/*
 * Confirm listener for the Bluetooth permission prompt: confirming launches the activity's request
 * for Constants.BLUETOOTH_PERMISSIONS, and denying does nothing.
 */
package app.transaction.result

import app.confirm.ConfirmSheet
import com.wellanix.android.ui.transaction.result.TransactionResultActivity
import com.wellanix.android.utils.Constants

class PermissionRequestCallback(private val activity: TransactionResultActivity) : ConfirmSheet.ConfirmListener {

    override fun onConfirm() {
        activity.permissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
    }

    override fun onDeny() {
        // no-op
    }
}
