/*
 * Confirm-sheet listener that, when accepted, requests the Bluetooth permission set through the
 * activity's launcher; denying does nothing.
 */
package app.account.setting

import app.confirm.ConfirmSheet
import com.wellanix.android.ui.account.setting.AppSettingActivity
import com.wellanix.android.utils.Constants

/**
 * Handles permission request after user confirmation
 */
class PermissionRequestHandler(private val activity: AppSettingActivity) : ConfirmSheet.ConfirmListener {
    override fun onConfirm() {
        // The results reach the callback that the activity registered for this launcher.
        activity.requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
    }
    override fun onDeny() {}
}
