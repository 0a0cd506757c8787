/*
 * Receives barcode detections and acts on the activity's "type" extra: type 1 posts a
 * stored-product lookup to the main thread, type 2 returns the barcode as the activity result at
 * once, and any other value ignores detections. Only the first barcode in each frame is used.
 */
package app.transaction.scanner

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity

class BarcodeDetectorCallback(private val activity: BarcodeScannerActivity) : Detector.Processor<Barcode> {

    // The barcode most recently posted for lookup, so consecutive frames do not repeat it.
    private var lastLookedUpBarcode: String? = null

    override fun receiveDetections(detections: Detector.Detections<Barcode>) {
        val barcodes = detections.detectedItems
        if (barcodes != null && barcodes.size() >= 1) {
            when (activity.intent.getIntExtra("type", 0)) {

                // Look the scanned barcode up among the stored products first
                1 -> {
                    val barcodeString = barcodes.valueAt(0).displayValue
                    // A barcode equal to the last one posted is skipped, so a code is not looked
                    // up again until a different code is seen, even if its lookup found nothing.
                    if (barcodeString != lastLookedUpBarcode) {
                        lastLookedUpBarcode = barcodeString
                        // Posted to the main looper because the task sets LiveData values and
                        // observes with the activity, which must happen on the main thread.
                        Handler(Looper.getMainLooper()).post(ProductBarcodeLookupTask(activity, barcodeString))
                    }
                }

                // Return the scanned barcode directly
                2 -> {
                    val barcodeString = barcodes.valueAt(0).displayValue
                    activity.run {
                        val result = Intent()
                        result.putExtra("barcode", barcodeString)
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                }
            }
        }
    }

    override fun release() {
        // no-op
    }
}
