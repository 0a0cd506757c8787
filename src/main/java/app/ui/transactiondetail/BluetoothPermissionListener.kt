/*
 * Answers a confirm sheet. Confirming launches the activity's permission request for
 * Constants.BLUETOOTH_PERMISSIONS, and denying does nothing.
 */
package app.ui.transactiondetail

import app.confirm.ConfirmSheet.ConfirmListener
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity
import com.wellanix.android.utils.Constants

class BluetoothPermissionListener(
    private val activity: DetailTransactionActivity
) : ConfirmListener {
    override fun onConfirm() {
        activity.requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
    }

    override fun onDeny() {

    }
}
