/*
 * Loads one past mart sale's receipt and prints it again. onCreate registers the permission
 * launcher, binds the printer service, fills the item list, starts the invoice fetch with
 * PosDetailObserver and reads the saved default printer address. The print button, the permission
 * callback and onActivityResult all call startPrintFlow. That method prints on the built-in
 * printer or takes the Bluetooth path: it reuses a live socket, connects to the default address,
 * or picks among bonded devices. That path ends in printReceipt writing martPosResult to the
 * socket stream. bluetoothSocket is written on a Timer thread, read on the main thread and closed
 * in onDestroy.
 */
package com.wellanix.android.ui.mart.pos.detail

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
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.confirm.ConfirmSheet
import app.core.util.ReceiptPrinter
import app.data.net.LiveDataUtils
import app.mart.pos.callback.CustomerViewModel
import app.mart.pos.detail.handlers.PosDetailObserver
import app.mart.pos.detail.handlers.PosDetailPermissionHandler
import app.mart.pos.detail.handlers.PosDetailPrinterHandler
import app.ui.base.BaseActivity
import app.ui.dialog.LoadingDialog
import app.ui.dialog.device.PairedDevicesDialog
import app.ui.transactiondetail.ProductAdapter
import com.google.android.material.snackbar.Snackbar
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartPosResult
import com.wellanix.android.utils.Constants
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Reprint of a past mart sale, opened from the sale list after the staff password check. It loads
 * the receipt of "invoice_number" for "staff_id" and prints it on the built-in printer or a
 * Bluetooth printer, as MartPosResultActivity does right after a sale.
 */
class MartDetailPosActivity : BaseActivity() {

    companion object {
        /**
         * Used as the index of the first entry in the Bluetooth permission list.
         */
        const val zeroCode = 0
    }

    /**
     * Resolved on first access, which is the fetchInvoice or getPreference call in onCreate; both
     * extra resolver arguments are passed as null.
     */
    val repository by LiveDataUtils.lazyResolve {
        LiveDataUtils.resolve(this, CustomerViewModel::class, null, null)
    }

    val itemAdapter = ProductAdapter()
    /**
     * Holds the ReceiptPrinter object itself; bindPrinterService runs in onCreate before any
     * checkPrinterStatus call from startPrintFlow.
     */
    private val printer = ReceiptPrinter
    /**
     * Assigned in onCreate before the print button gets its listener, so startPrintFlow never
     * reaches it unassigned from a click.
     */
    lateinit var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Passed unchanged, possibly null, to both printer calls; it is public and this class never
     * assigns it.
     */
    var martPosResult: MartPosResult? = null
    /**
     * A Bluetooth address; null or empty means no default, and startPrintFlow then falls through
     * to selectAndConnectDevice.
     */
    var defaultPrinter: String? = null

    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Assigned at the start of connectToDevice and read only after that, inside the Timer task.
     */
    private lateinit var mBluetoothDevice: BluetoothDevice
    /**
     * Written on the Timer thread in connectToDevice and read on the main thread in startPrintFlow
     * to decide whether a reconnect is needed.
     */
    private var bluetoothSocket: BluetoothSocket? = null
    /**
     * Closed by whichever comes first: the Timer task or the 10000 ms handler in connectToDevice.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_detail_pos)

        findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.tvTitle)
            .setText(R.string.toolbar_print)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Launchers must be registered before the activity is started, so this happens in
        // onCreate. Below S the callback does nothing, and startPrintFlow never launches the
        // request there.
        requestPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The outcome is judged by re-checking the whole permission list.
                val permissions = Constants.BLUETOOTH_PERMISSIONS
                when {
                    hasPermissions(permissions) -> {
                        startPrintFlow()
                    }

                    // Only the first permission in the list decides whether the rationale sheet
                    // appears. After the user refuses for good,
                    // shouldShowRequestPermissionRationale returns false, so only the snackbar is
                    // shown.
                    shouldShowRequestPermissionRationale(permissions[zeroCode]) -> {
                        ConfirmSheet.newInstance(
                            image = R.drawable.ic_bluetooth,
                            title = R.string.bluetooth_permission_rational_title,
                            message = R.string.bluetooth_permission_rational_message,
                            deny = R.string.bottom_sheet_deny,
                            confirm = R.string.bottom_sheet_allow,
                            listener = PosDetailPermissionHandler(this@MartDetailPosActivity)
                        ).show(supportFragmentManager)
                    }

                    else -> {
                        Snackbar.make(
                            findViewById(android.R.id.content),
                            R.string.bluetooth_denied_message,
                            Snackbar.LENGTH_LONG
                        ).apply {
                            setBackgroundTint(ContextCompat.getColor(this@MartDetailPosActivity, R.color.sick_green))
                            setTextColor(Color.WHITE)
                        }.show()
                    }
                }
            }
        }

        printer.bindPrinterService(this)
        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }

        findViewById<AppCompatButton>(R.id.btnPrintReceipt).setOnClickListener { startPrintFlow() }

        // The invoice number here is the encrypted one the sale list passes on; it is fetched only
        // when both extras are present and non-empty.
        val invoice = intent.getStringExtra("invoice_number")
        val staffId = intent.getStringExtra("staff_id")
        // Both extras are needed; if either is missing or empty, nothing is fetched and the list
        // stays empty.
        if (!invoice.isNullOrEmpty() && !staffId.isNullOrEmpty()) {
            // The observer is bound to this activity's lifecycle, so it stops receiving once the
            // activity is destroyed.
            repository.fetchInvoice(invoice, staffId).observe(this, PosDetailObserver(this))
        }

        // Read once here. From then on startPrintFlow consults this field, not the stored
        // preference.
        defaultPrinter = repository.getPreference("DEFAULT_PRINTER")
    }

    /**
     * On Android 12 and later, without the Bluetooth permissions this only launches the request
     * and returns; the result callback re-enters here once all of them are granted.
     */
    fun startPrintFlow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = Constants.BLUETOOTH_PERMISSIONS
            // Below S this check is skipped, because those versions grant Bluetooth access at
            // install time.
            if (hasPermissions(permissions).not()) {
                requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
                return
            }
        }

        // Status 2: the built-in printer prints without a Bluetooth connection
        if (printer.checkPrinterStatus() == 2) {
            // Show, print and dismiss run one after another on the main thread, with no socket
            // involved.
            val loadingDialog = LoadingDialog.newInstance(getString(R.string.transaction_print_receipt))
            loadingDialog.show(supportFragmentManager)
            printer.printMartPosResult(this, martPosResult)
            loadingDialog.dismissLoadingDialog(showResult = false)
        } else {
            // A null default adapter means the device has no Bluetooth hardware.
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            // The branches are checked in order. No adapter gives an error, and a disabled adapter
            // gets an enable request. A connected socket prints at once, and a saved address
            // connects. Otherwise the user picks a bonded device. For example, with a dead socket
            // and a default of "00:11:22:33:44:02", connectToDevice gets that address.
            when {
                defaultAdapter == null -> showErrorResource(R.string.no_bluetooth)
                defaultAdapter.isEnabled.not() -> {
                    // Request code 11 must match the check in onActivityResult.
                    @Suppress("DEPRECATION")
                    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 11)
                }

                // A null socket and a closed one both fail this test, so only a live connection is
                // reused.
                bluetoothSocket?.isConnected == true -> printReceipt()
                defaultPrinter.isNullOrEmpty().not() -> connectToDevice(defaultPrinter!!)
                else -> selectAndConnectDevice()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun connectToDevice(deviceAddress: String) {
        // The `!!` holds because callers reach this method only after startPrintFlow found a
        // default adapter.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and nothing
        // here catches it.
        mBluetoothDevice = mBluetoothAdapter!!.getRemoteDevice(deviceAddress)
        // Indeterminate and not cancelable, so the user cannot close it; only the Timer task or
        // the delayed handler does.
        progressDialog = ProgressDialog.show(
            this,
            "Connecting...",
            "${mBluetoothDevice.name} : ${mBluetoothDevice.address}",
            true,
            false,
        )

        val timerToDismissDialog = Timer()
        // The blocking connect runs on the Timer's background thread after 1000 ms.
        timerToDismissDialog.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // Each attempt creates a new RFCOMM socket for the SPP UUID and stores it in
                    // the shared field.
                    bluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(Constants.SPP_UUID)
                    // Discovery is cancelled before connecting because a running discovery slows
                    // down an RFCOMM connect.
                    mBluetoothAdapter!!.cancelDiscovery()
                    if (bluetoothSocket!!.isConnected) {
                        progressDialog?.dismiss()
                        printReceipt()
                    } else {
                        progressDialog?.dismiss()
                        // Blocks this Timer thread until the link is up or an IOException is
                        // thrown. The dialog is already closed by then.
                        bluetoothSocket!!.connect()
                        // Runs on the Timer thread, so the receipt is written off the main thread.
                        // Only the dialog calls inside printReceipt are posted to the UI.
                        printReceipt()
                    }
                } catch (e: IOException) {
                    try {
                        bluetoothSocket?.close()
                    } catch (closeError: IOException) {
                    }
                    // This runs on the Timer thread, so the error is posted to the main thread to
                    // show.
                    runOnUiThread { showErrorResource(R.string.device_empty_title) }
                }
            }
        }, 1000)

        // After 10000 ms the dialog is closed and a connect that has not started yet is cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            progressDialog?.dismiss()
            timerToDismissDialog.cancel()
        }, 10000)
    }

    @SuppressLint("MissingPermission")
    fun selectAndConnectDevice() {
        // Declared non-null; callers reach this only after startPrintFlow found an adapter.
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Reading bonded devices needs the Bluetooth permission on S and later; startPrintFlow
        // checks it first, hence the lint suppression.
        val pairedDevices = bluetoothAdapter.bondedDevices
        when {
            // With two or more paired devices the user chooses, exactly one is connected to
            // directly, and none shows an error.
            pairedDevices.size > 1 -> PairedDevicesDialog().apply {
                setListener(object : PairedDevicesDialog.PairedDevicesListener {
                    // Choosing a device does not connect here. The ConfirmSheet's
                    // PosDetailPrinterHandler receives the device and handles the answer.
                    override fun onDeviceSelected(device: BluetoothDevice) {
                        ConfirmSheet.newInstance(
                            image = R.drawable.ic_not_connected,
                            title = R.string.device_set_default_title,
                            message = R.string.device_set_default_message,
                            deny = R.string.bottom_sheet_deny,
                            confirm = R.string.bottom_sheet_allow,
                            listener = PosDetailPrinterHandler(this@MartDetailPosActivity, device)
                        ).show(this@MartDetailPosActivity.supportFragmentManager)
                    }

                    // Covers the dialog reporting an empty list on its own, shown with the same
                    // message as the no-devices branch below.
                    override fun onNoDevices() {
                        this@MartDetailPosActivity.showErrorResource(R.string.device_not_found)
                    }
                })
            }.show(supportFragmentManager)

            // With exactly one bonded device, its address is used directly with no dialog and
            // without saving it as default.
            pairedDevices.size == 1 -> connectToDevice(pairedDevices.first().address)
            else -> showErrorResource(R.string.device_not_found)
        }
    }

    /**
     * Called from the main thread by startPrintFlow and from the Timer thread by connectToDevice.
     * runOnUiThread runs at once on the main thread and otherwise posts, so the write happens on
     * the caller's thread. A null socket passes a null stream.
     */
    fun printReceipt() {
        val loadingDialog = LoadingDialog.newInstance(getString(R.string.transaction_print_receipt))
        runOnUiThread { loadingDialog.show(supportFragmentManager) }
        printer.writeMartPosResult(this, bluetoothSocket?.outputStream, martPosResult)
        runOnUiThread { loadingDialog.dismissLoadingDialog(showResult = false) }
    }

    override fun onDestroy() {
        try {
            // Releases the Bluetooth link when the screen goes away; a failure to close is
            // ignored.
            bluetoothSocket?.close()
        } catch (e: IOException) {
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Set by the ACTION_REQUEST_ENABLE launch in startPrintFlow. On RESULT_OK, startPrintFlow
        // runs again and now finds the adapter enabled.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                startPrintFlow()
            } else {
                showErrorResource(R.string.failed_pairing_device)
            }
        }
    }
}
