/*
 * Confirm listener that, when the user confirms, launches the activity's
 * requestPermissionsLauncher with Constants.BLUETOOTH_PERMISSIONS.
 */
package app.mart.pos.detail.handlers

import app.confirm.ConfirmSheet
import com.wellanix.android.ui.mart.pos.detail.MartDetailPosActivity
import com.wellanix.android.utils.Constants

class PosDetailPermissionHandler(
    val activity: MartDetailPosActivity
) : ConfirmSheet.ConfirmListener {

    override fun onConfirm() {
        activity.requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
    }

    override fun onDeny() {
    }

}
