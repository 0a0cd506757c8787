/*
 * Shows a finished point-of-sale transaction and prints its receipt. On creation it binds the
 * printer service, attaches the item list to its adapter, fetches the invoice when both intent
 * extras are present, and reads a saved default printer address. Printing always enters through
 * startPrintFlow: it checks Bluetooth permissions on Android 12 and above, then either prints
 * directly when the printer status is 2, or goes down a Bluetooth path that enables the adapter,
 * reuses a connected socket, connects to the default printer, or lets the user pick a paired
 * device. The single bluetoothSocket is shared by connectToDevice, printReceipt and closeSocket,
 * and is closed in onDestroy.
 */
package com.wellanix.android.ui.mart.pos.result

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.net.LiveDataUtils
import app.ui.base.BaseActivity
import app.confirm.ConfirmSheet
import app.ui.dialog.LoadingDialog
import app.ui.dialog.device.PairedDevicesDialog
import app.mart.pos.callback.CustomerViewModel
import app.mart.pos.result.handlers.PosResultObserver
import app.mart.pos.result.handlers.PosResultPermissionHandler
import app.mart.pos.result.handlers.PosResultPrinterHandler
import app.ui.transactiondetail.ProductAdapter
import app.core.util.ReceiptPrinter
import com.google.android.material.snackbar.Snackbar
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartPosResult
import com.wellanix.android.utils.Constants
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import unnamed.MartPosResultClickListener

class MartPosResultActivity : BaseActivity() {

    companion object {
        /**
         * Used as an index, so the rationale check in the permission callback looks only at the
         * first permission in the array.
         */
        const val zeroCode = 0
    }

    /**
     * Resolved on first use; onCreate uses it both to fetch the invoice and to read the default
     * printer preference.
     */
    val repository by LiveDataUtils.lazyResolve {
        LiveDataUtils.resolve(this, CustomerViewModel::class, null, null)
    }

    val resultAdapter = ProductAdapter()
    private val printer = ReceiptPrinter
    /**
     * Assigned in onCreate, because the Activity Result API requires a launcher to be registered
     * before the activity starts; startPrintFlow fails if it is called before onCreate.
     */
    lateinit var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Stays null until something assigns it, and is passed to the printer as is.
     */
    var martPosResult: MartPosResult? = null
    var defaultPrinter: String? = null

    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Assigned in connectToDevice before the timer task that reads it is scheduled.
     */
    private lateinit var mBluetoothDevice: BluetoothDevice
    private var bluetoothSocket: BluetoothSocket? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_pos_result)

        requestPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // This shadows the callback's result map, so the decision comes from checking the
                // permissions again, not from the map. Below Android 12 the callback does nothing.
                val permissions = Constants.BLUETOOTH_PERMISSIONS
                when {
                    hasPermissions(permissions) -> {
                        startPrintFlow()
                    }

                    // True once the user has denied the request but can still be asked again;
                    // otherwise the denial is treated as final and only a snackbar is shown.
                    shouldShowRequestPermissionRationale(permissions[zeroCode]) -> {
                        ConfirmSheet.newInstance(
                            image = R.drawable.ic_bluetooth,
                            title = R.string.bluetooth_permission_rational_title,
                            message = R.string.bluetooth_permission_rational_message,
                            deny = R.string.bottom_sheet_deny,
                            confirm = R.string.bottom_sheet_allow,
                            listener = PosResultPermissionHandler(this@MartPosResultActivity)
                        ).show(supportFragmentManager)
                    }

                    else -> {
                        // Permission denied
                        Snackbar.make(
                            findViewById(android.R.id.content),
                            R.string.bluetooth_denied_message,
                            Snackbar.LENGTH_LONG
                        ).apply {
                            setBackgroundTint(ContextCompat.getColor(this@MartPosResultActivity, R.color.sick_green))
                            setTextColor(Color.WHITE)
                        }.show()
                    }
                }
            }
        }

        printer.bindPrinterService(this)
        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = resultAdapter
        }

        //click listener
        findViewById<AppCompatImageButton>(R.id.ivShare).setOnClickListener(MartPosResultClickListener(0, this))
        findViewById<AppCompatButton>(R.id.btnNewTransaction).setOnClickListener(MartPosResultClickListener(1, this))
        findViewById<AppCompatButton>(R.id.btnPrintReceipt).setOnClickListener(MartPosResultClickListener(2, this))

        //getting data
        val invoice = intent.getStringExtra("invoice_number")
        val staffId = intent.getStringExtra("staff_id")
        // Both extras must be non-empty; if either is missing, nothing is fetched and the list
        // stays empty.
        if (invoice.isNullOrEmpty().not() && staffId.isNullOrEmpty().not()) {
            // The empty-string fallbacks only satisfy the types, because both values were checked
            // just above. The observer is tied to this activity's lifecycle.
            repository.fetchInvoice(invoice ?: "", staffId ?: "").observe(this, PosResultObserver(this))
        }

        //default printer
        defaultPrinter = repository.getPreference("DEFAULT_PRINTER")
    }

    /**
     * Entry point for printing; the permission callback and the enable-Bluetooth result both call
     * it again, so each retry starts from the top.
     */
    fun startPrintFlow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = Constants.BLUETOOTH_PERMISSIONS
            // Returns early; the launcher's callback calls this method again once all permissions
            // are granted.
            if (hasPermissions(permissions).not()) {
                requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
                return
            }
        }

        val printerStatus = printer.checkPrinterStatus()
        // Status 2: print without a Bluetooth connection
        if (printerStatus == 2) {
            val loadingDialog = LoadingDialog.newInstance(getString(R.string.transaction_print_receipt))
            loadingDialog.show(supportFragmentManager)
            printer.printMartPosResult(this, martPosResult)
            loadingDialog.dismissLoadingDialog(showResult = false)
        } else {
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            // Order matters: a missing adapter stops the flow, a disabled one is enabled first, an
            // open socket is reused, the saved address is tried next, and only then is the user
            // asked to choose. For example, with Bluetooth off the request uses code 11 and
            // onActivityResult resumes the flow.
            when {
                defaultAdapter == null -> showErrorResource(R.string.no_bluetooth)
                defaultAdapter.isEnabled.not() -> {
                    @Suppress("DEPRECATION")
                    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 11)
                }

                bluetoothSocket?.isConnected == true -> printReceipt()
                defaultPrinter.isNullOrEmpty().not() -> connectToDevice(defaultPrinter!!)
                else -> selectAndConnectDevice()
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, then opens the RFCOMM socket on a Timer thread
     * after 1000 ms, where connect() may block. A main-thread handler dismisses the dialog and
     * cancels the timer after 10000 ms, so the dialog is never up for longer than ten seconds.
     */
    @SuppressLint("MissingPermission")
    fun connectToDevice(deviceAddress: String) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        mBluetoothDevice = mBluetoothAdapter!!.getRemoteDevice(deviceAddress)
        progressDialog = ProgressDialog.show(
            this,
            "Connecting...",
            "${mBluetoothDevice.name} : ${mBluetoothDevice.address}",
            true,
            false,
        )

        val timerToDismissDialog = Timer()
        timerToDismissDialog.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // Closes any earlier socket before the field is replaced, so only one socket
                    // is ever held.
                    closeSocket()
                    bluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(Constants.SPP_UUID)
                    // Discovery is cancelled before connecting because a running discovery slows
                    // the connection.
                    mBluetoothAdapter!!.cancelDiscovery()
                    // A freshly created socket is not yet connected, so the else branch is the
                    // usual path.
                    if (bluetoothSocket!!.isConnected) {
                        progressDialog?.dismiss()
                        printReceipt()
                    } else {
                        progressDialog?.dismiss()
                        bluetoothSocket!!.connect()
                        printReceipt()
                    }
                } catch (e: IOException) {
                    // Covers both socket creation and connect; on failure the unconnected socket
                    // is closed but stays assigned, and the next print attempt reconnects because
                    // isConnected is false.
                    closeSocket()
                    // showErrorResource touches the UI, so it is posted to the main thread from
                    // the timer thread.
                    runOnUiThread { showErrorResource(R.string.device_empty_title) }
                }
            }
        }, 1000)

        Handler(Looper.getMainLooper()).postDelayed({
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }

            // stop timer
            timerToDismissDialog.cancel()
        }, 10000)
    }

    @SuppressLint("MissingPermission")
    fun selectAndConnectDevice() {
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val pairedDevices = bluetoothAdapter.bondedDevices
        when {
            pairedDevices.size > 1 -> PairedDevicesDialog().apply {
                setListener(object : PairedDevicesDialog.PairedDevicesListener {
                    override fun onDeviceSelected(device: BluetoothDevice) {
                        ConfirmSheet.newInstance(
                            image = R.drawable.ic_not_connected,
                            title = R.string.device_set_default_title,
                            message = R.string.device_set_default_message,
                            deny = R.string.bottom_sheet_deny,
                            confirm = R.string.bottom_sheet_allow,
                            listener = PosResultPrinterHandler(this@MartPosResultActivity, device)
                        ).show(this@MartPosResultActivity.supportFragmentManager)
                    }

                    override fun onNoDevices() {
                        this@MartPosResultActivity.showErrorResource(R.string.device_not_found)
                    }
                })
            }.show(supportFragmentManager)

            pairedDevices.size == 1 -> connectToDevice(pairedDevices.first().address)
            else -> showErrorResource(R.string.device_not_found)
        }
    }

    /**
     * Can be called from the timer thread in connectToDevice or from the main thread, so the
     * dialog calls are posted with runOnUiThread while the write runs on the calling thread. A
     * null socket passes a null stream.
     */
    fun printReceipt() {
        val loadingDialog = LoadingDialog.newInstance(getString(R.string.transaction_print_receipt))
        runOnUiThread { loadingDialog.show(supportFragmentManager) }
        printer.writeMartPosResult(this, bluetoothSocket?.outputStream, martPosResult)
        runOnUiThread { loadingDialog.dismissLoadingDialog(showResult = false) }
    }

    /**
     * Close errors are ignored, and the field keeps the closed socket; later checks see
     * isConnected as false.
     */
    private fun closeSocket() {
        try {
            bluetoothSocket?.close()
        } catch (e: IOException) {
        }
    }

    override fun onDestroy() {
        // The socket is released before the activity is torn down.
        closeSocket()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 11 is the request code used when startPrintFlow asks to enable Bluetooth.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // After Bluetooth is switched on, the print flow runs again, so the saved default
                // printer is tried first.
                startPrintFlow()
            } else {
                showErrorResource(R.string.failed_pairing_device)
            }
        }
    }
}
