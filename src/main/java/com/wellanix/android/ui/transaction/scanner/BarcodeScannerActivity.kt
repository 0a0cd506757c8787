/*
 * Shows a camera preview wired to a barcode detector, after making sure the camera permission is
 * held. onCreate picks the toolbar title and message from the "type" extra. It then either calls
 * startCamera at once or asks for the permission with request code 11. onRequestPermissionsResult
 * answers that request by starting the camera or closing the screen. startCamera builds the
 * detector and camera source and registers CameraSurfaceCallback on the preview surface, and
 * onDestroy releases both.
 */
package com.wellanix.android.ui.transaction.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.transaction.product.SearchProductViewModel
import app.transaction.scanner.BarcodeDetectorCallback
import app.transaction.scanner.CameraSurfaceCallback
import app.ui.base.BaseActivity
import app.util.ActionBarUtils
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_barcode_scanner.*
import kotlinx.android.synthetic.main.activity_barcode_scanner.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BarcodeScannerActivity : BaseActivity() {

    companion object {
        /**
         * Fallback for the "type" extra; any value other than 1 or 2, this one included, keeps the
         * title and message from the layout.
         */
        const val defaultType = 0
    }

    val viewModel by lazy { getViewModel(SearchProductViewModel::class) }
    var cameraSource: CameraSource? = null
    var cameraPermission = Manifest.permission.CAMERA
    var detector: BarcodeDetector? = null

    fun startCamera() {
        val frameLView = findViewById<ImageView>(R.id.ivFrame)
        frameLView.visibility = View.VISIBLE
        detector = BarcodeDetector.Builder(this).setBarcodeFormats(0).build()
        detector?.setProcessor(BarcodeDetectorCallback(this))
        // The camera source is built around the detector, requesting 45 fps with autofocus on.
        cameraSource = CameraSource.Builder(this, detector).setAutoFocusEnabled(true).setRequestedFps(45F).build()
        // Places the preview surface above the window's other content.
        previewView.setZOrderOnTop(true)
        previewView.setZOrderMediaOverlay(true)
        // cameraSource.start is not called in this method; the surface's lifecycle events go to
        // CameraSurfaceCallback, which is given this activity.
        previewView.holder.addCallback(CameraSurfaceCallback(this))
        previewView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scanner)
        
        val extras = intent
        val requestType = extras.getIntExtra("type", defaultType)
        when (requestType) {
            1 -> {
                toolbar.tvTitle.setText(R.string.toolbar_scan_product)
                tvMessage.setText(R.string.scanner_barcode_product_message)
            }
            2 -> {
                toolbar.tvTitle.setText(R.string.toolbar_scan_agent_id)
                tvMessage.setText(R.string.scanner_barcode_agent_message)
            }
        }

        setSupportActionBar(toolbar)
        supportActionBar?.apply { ActionBarUtils.setupActionBar(this, false, true, R.drawable.ic_back_black) }
        if (ContextCompat.checkSelfPermission(this, cameraPermission) != PackageManager.PERMISSION_GRANTED) {
            // The code 11 must match the branch in onRequestPermissionsResult, or the camera is
            // never started after a grant.
            ActivityCompat.requestPermissions(this, arrayOf(cameraPermission), 11)
        } else {
            startCamera()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls are needed because startCamera never runs if the permission is refused,
        // leaving both fields null.
        detector?.release()
        cameraSource?.stop()
        cameraSource?.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            11 -> {
                // An empty grantResults array, as from an interrupted request, is treated as a
                // refusal and closes the screen.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera()
                } else {
                    finish()
                }
            }
        }
    }

}
