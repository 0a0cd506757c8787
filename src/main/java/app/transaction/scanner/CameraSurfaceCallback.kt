/*
 * Ties the camera source to the preview surface: the camera starts when the surface is created and
 * stops when it is destroyed, and nothing happens while cameraSource is null.
 */
package app.transaction.scanner

import android.content.pm.PackageManager
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity

class CameraSurfaceCallback(private val activity: BarcodeScannerActivity) : SurfaceHolder.Callback2 {

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // If camera permission is missing when the surface is created, this callback does not
        // start the camera.
        if (ContextCompat.checkSelfPermission(activity, activity.cameraPermission)
            == PackageManager.PERMISSION_GRANTED) {
            activity.cameraSource?.start(surfaceHolder)
        }
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, i: Int, i1: Int, i2: Int) {
        // no-op
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        activity.cameraSource?.stop()
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
        // no-op
    }
}
