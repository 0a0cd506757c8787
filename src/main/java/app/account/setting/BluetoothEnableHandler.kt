/*
 * Confirm-sheet listener that asks the system to turn Bluetooth on; declining does nothing.
 */
package app.account.setting

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import app.confirm.ConfirmSheet
import com.wellanix.android.ui.account.setting.AppSettingActivity

/**
 * Handles user confirmation to enable Bluetooth
 */
class BluetoothEnableHandler(private val activity: AppSettingActivity) : ConfirmSheet.ConfirmListener {
    override fun onConfirm() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // The outcome comes back to the activity's onActivityResult under request code 11.
        activity.startActivityForResult(enableBtIntent, 11)
    }
    override fun onDeny() {}
}
