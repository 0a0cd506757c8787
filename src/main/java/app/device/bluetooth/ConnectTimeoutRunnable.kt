/*
 * Ends a connect attempt's wait: it closes the progress dialog and cancels the Timer holding
 * BluetoothConnectTask.
 */
package app.device.bluetooth

import android.app.ProgressDialog
import java.util.Timer

class ConnectTimeoutRunnable(private val dialog: ProgressDialog?, private val timer: Timer?) :
    Runnable {

    override fun run() {
        if (dialog != null)
            dialog.dismiss()

        timer!!.cancel()
    }
}
