/*
 * Shows a finished transaction's products and prints its receipt, either on a built-in printer or
 * on a Bluetooth printer. onCreate registers the permission launcher, binds the printer service,
 * wires the list and the three buttons, loads the transaction by the invoice number from the
 * intent and reads the saved default printer address. connectAndPrint checks each requirement in
 * turn: runtime permissions, printer status, Bluetooth adapter, then socket. When a step is
 * missing it starts a request, and the request's result (the permission launcher callback or
 * onActivityResult) calls connectAndPrint again. connectDevice opens the socket on a timer thread
 * and then calls printReceipt, which writes to the shared bluetoothSocket.
 */
package com.wellanix.android.ui.transaction.result

import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.ReceiptPrinter
import app.ui.base.BaseActivity
import app.confirm.ConfirmSheet
import app.ui.dialog.LoadingDialog
import app.ui.dialog.device.PairedDevicesDialog
import app.transaction.TransactionViewModel
import app.ui.transactiondetail.ProductAdapter
import app.transaction.result.PermissionRequestCallback
import app.transaction.result.PrinterDeviceCallback
import app.transaction.result.TransactionStateObserver
import com.google.android.material.snackbar.Snackbar
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.data.transaction.Transaction
import com.wellanix.android.utils.Constants
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.TransactionResultClickListener

class TransactionResultActivity : BaseActivity() {

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Static but declared inside the class, so it can reach the activity's private printer and
         * socket fields through the passed instance.
         */
        @JvmStatic
        fun connectAndPrint(activity: TransactionResultActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Runtime Bluetooth permissions are only checked from Android 12 (API S); older
                // versions skip straight to the printer check.
                if (!activity.hasPermissions(Constants.BLUETOOTH_PERMISSIONS)) {
                    activity.permissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
                    return
                }
            }

            // Status 2 means the built-in printer is used; anything else goes over Bluetooth.
            if (activity.receiptPrinter.checkPrinterStatus() == 2) {
                // The loading dialog is shown, the receipt printed and the dialog dismissed in one
                // synchronous sequence on the calling thread.
                LoadingDialog.newInstance(activity.getString(R.string.transaction_print_receipt)).apply {
                    show(activity.supportFragmentManager)
                    activity.receiptPrinter.printTransaction(activity, activity.transaction)
                    dismiss()
                }
            } else {
                // Null here means the device has no Bluetooth hardware at all.
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter == null) {
                    activity.showErrorResource(R.string.no_bluetooth)
                } else if (!adapter.isEnabled) {
                    // Request code 11 is handled in onActivityResult, which on success comes back
                    // here.
                    activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 11)
                } else if (activity.bluetoothSocket?.isConnected == false || activity.bluetoothSocket == null) {
                    // Reached when there is no socket yet or it is not connected. A saved default
                    // address skips device selection; null or empty falls through to the
                    // bonded-device choice.
                    if (!activity.defaultPrinterAddress.isNullOrEmpty()) {
                        activity.connectDevice(activity.defaultPrinterAddress!!)
                    } else {
                        activity.selectBondedDevice()
                    }
                } else {
                    // An already connected socket is reused without reconnecting.
                    activity.printReceipt()
                }
            }
        }
    }

    val service: TransactionViewModel by viewModel()
    val adapter = ProductAdapter()
    private val receiptPrinter = ReceiptPrinter

    // Bluetooth API
    lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Filled from the "DEFAULT_PRINTER" preference at the end of onCreate.
     */
    var defaultPrinterAddress: String? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private lateinit var bluetoothDevice: BluetoothDevice
    /**
     * Replaced on every connectDevice call and closed in onDestroy; its connected state decides
     * whether connectAndPrint reconnects.
     */
    private var bluetoothSocket: BluetoothSocket? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Passed as-is to both printer calls.
     */
    var transaction: Transaction? = null
    var products: List<Product> = ArrayList()
    var additionalCosts: List<AdditionalCost> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_result)

        // Registered in onCreate because activity result launchers must be registered before the
        // activity starts. The result map is ignored and the permissions are checked again
        // directly.
        permissionsLauncher = registerForActivityResult(RequestMultiplePermissions()) { result ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hasPermissions(Constants.BLUETOOTH_PERMISSIONS)) {
                    connectAndPrint(this)
                } else {
                    // Only the first permission in the list decides whether the rationale sheet is
                    // shown; if no rationale is due, a snackbar reports the denial instead.
                    if (shouldShowRequestPermissionRationale(Constants.BLUETOOTH_PERMISSIONS[0])) {
                        ConfirmSheet.newInstance(
                                image = R.drawable.ic_bluetooth,
                                title = R.string.bluetooth_permission_rational_title,
                                message = R.string.bluetooth_permission_rational_message,
                                deny = R.string.bottom_sheet_deny,
                                confirm = R.string.bottom_sheet_allow,
                                listener = PermissionRequestCallback(this)
                        ).show(supportFragmentManager)
                    } else {
                        Snackbar.make(
                                findViewById(android.R.id.content),
                                R.string.bluetooth_denied_message,
                                Snackbar.LENGTH_LONG
                        ).apply {
                            setBackgroundTint(ContextCompat.getColor(this@TransactionResultActivity, R.color.sick_green))
                            // Overrides the long duration passed to make, so the snackbar stays
                            // only briefly.
                            setDuration(Snackbar.LENGTH_SHORT)
                            show()
                        }
                    }
                }
            }
        }

        receiptPrinter.bindPrinterService(this)

        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TransactionResultActivity.adapter
        }

        findViewById<AppCompatImageButton>(R.id.ivShare).setOnClickListener(TransactionResultClickListener(0, this))
        findViewById<AppCompatButton>(R.id.btnNewTransaction).setOnClickListener(TransactionResultClickListener(1, this))
        findViewById<AppCompatButton>(R.id.btnPrintReceipt).setOnClickListener(TransactionResultClickListener(2, this))

        // Without the "invoice_number" extra no detail is requested.
        intent.getStringExtra("invoice_number").let {
            if (it != null) {
                service.getTransactionDetail(it)
                        .observe(this, TransactionStateObserver(this))
            }
        }

        defaultPrinterAddress = service.getPreference("DEFAULT_PRINTER")
    }

    /**
     * Connects to the device with this address, then prints; a blocking connect never runs on the
     * main thread.
     */
    fun connectDevice(deviceAddress: String) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // getRemoteDevice throws if the address string is not a valid Bluetooth address.
        bluetoothDevice = bluetoothAdapter!!.getRemoteDevice(deviceAddress)
        progressDialog = ProgressDialog.show(this, "Connecting...", "${bluetoothDevice.name} : ${bluetoothDevice.address}", true, false)
        val timer = Timer().apply {
            // Runs once after 1000 ms on the Timer's own background thread, so the blocking socket
            // calls stay off the UI thread.
            schedule(object : TimerTask() {
                override fun run() {
                    try {
                        // Any earlier socket is closed before a new one is created, so only one is
                        // held.
                        bluetoothSocket?.close()
                        bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(Constants.SPP_UUID)
                        // Discovery is cancelled before connecting because an ongoing scan slows
                        // down the connection.
                        bluetoothAdapter!!.cancelDiscovery()
                        if (bluetoothSocket!!.isConnected) {
                            runOnUiThread { progressDialog?.dismiss() }
                            printReceipt()
                        } else {
                            runOnUiThread { progressDialog?.dismiss() }
                            // A freshly created socket is not yet connected, so this branch is the
                            // usual one; connect blocks until it succeeds or throws.
                            bluetoothSocket!!.connect()
                            printReceipt()
                        }
                    } catch (e: IOException) {
                        // Any IOException from close, create or connect ends here, and the error
                        // is shown on the UI thread.
                        runOnUiThread { showErrorResource(R.string.device_empty_title) }
                    }
                }
            }, 1000)
        }
        // Ten-second watchdog on the main thread. It dismisses the progress dialog and cancels the
        // timer; a task that has not started yet never runs, but one already running is not
        // interrupted.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                progressDialog?.dismiss()
                timer.cancel()
            }
        }, 10000)
    }

    fun selectBondedDevice() {
        BluetoothAdapter.getDefaultAdapter().apply {
            bondedDevices.let {
                // With three bonded devices the user picks one from a dialog; with exactly one its
                // address is used directly without asking; with none an error is shown.
                if (it.size > 1) {
                    PairedDevicesDialog().apply {
                        setListener(object : PairedDevicesDialog.PairedDevicesListener {
                            override fun onNoDevices() {
                                showErrorResource(R.string.device_not_found)
                            }

                            override fun onDeviceSelected(device: BluetoothDevice) {
                                // The picked device goes to a confirmation sheet whose callback
                                // receives both this activity and the device.
                                ConfirmSheet.newInstance(
                                        image = R.drawable.ic_not_connected,
                                        title = R.string.device_set_default_title,
                                        message = R.string.device_set_default_message,
                                        deny = R.string.bottom_sheet_deny,
                                        confirm = R.string.bottom_sheet_allow,
                                        listener = PrinterDeviceCallback(this@TransactionResultActivity, device)).show(supportFragmentManager)
                            }
                        })

                        show(supportFragmentManager)
                    }
                } else if (it.size == 1) {
                    connectDevice(it.first().address)
                } else {
                    showErrorResource(R.string.device_not_found)
                }
            }
        }
    }

    /**
     * Called either from the timer thread in connectDevice or from connectAndPrint. Showing and
     * dismissing are posted to the UI thread, while the write runs on the calling thread; the
     * stream is null when no socket exists.
     */
    private fun printReceipt() {
        LoadingDialog.newInstance(getString(R.string.transaction_print_receipt)).apply {
            runOnUiThread { show(supportFragmentManager) }
            receiptPrinter.writeTransactionReceipt(this@TransactionResultActivity, bluetoothSocket?.outputStream, transaction)
            runOnUiThread { dismiss() }
        }
    }

    override fun onDestroy() {
        // A failed close is ignored so super.onDestroy always runs.
        try {
            bluetoothSocket?.close()
        } catch (e: IOException) {
        }
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes are left to the base class call above.
        if (requestCode == 11) { // Bluetooth enable request.
            if (resultCode == RESULT_OK) {
                connectAndPrint(this)
            } else {
                showErrorResource(R.string.failed_pairing_device)
            }
        }
    }
}
