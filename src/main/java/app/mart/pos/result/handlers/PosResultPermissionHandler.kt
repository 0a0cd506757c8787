/*
 * Confirm listener that, when the user confirms, launches the activity's
 * requestPermissionsLauncher with Constants.BLUETOOTH_PERMISSIONS.
 */
package app.mart.pos.result.handlers

import app.confirm.ConfirmSheet
import com.wellanix.android.ui.mart.pos.result.MartPosResultActivity
import com.wellanix.android.utils.Constants

class PosResultPermissionHandler(
    val activity: MartPosResultActivity
) : ConfirmSheet.ConfirmListener {

    override fun onConfirm() {
        activity.requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
    }

    override fun onDeny() {
    }

}
