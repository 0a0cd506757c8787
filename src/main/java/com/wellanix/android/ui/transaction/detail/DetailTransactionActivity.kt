/*
 * Shows one past core sale and prints its receipt again. onCreate sets the toolbar, registers the
 * Bluetooth permission launcher, binds the printer service, attaches the item list and print
 * button, starts the detail request with TransactionObserver and reads the saved default printer
 * address. The button, the permission callback and onActivityResult all enter through the
 * companion's connectAndPrint. It prints on the built-in printer or routes to connectToDevice,
 * selectBondedDevice or printReceipt. connectToDevice connects on a Timer thread and hands back to
 * the main thread, where printReceipt writes transaction to the shared bluetoothSocket that
 * onDestroy closes.
 */
package com.wellanix.android.ui.transaction.detail

import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.confirm.ConfirmSheet
import app.core.util.ReceiptPrinter
import app.transaction.TransactionViewModel
import app.ui.base.BaseActivity
import app.ui.dialog.LoadingDialog
import app.ui.dialog.device.PairedDevicesDialog
import app.ui.transactiondetail.BluetoothPermissionListener
import app.ui.transactiondetail.PrinterSelectionListener
import app.ui.transactiondetail.ProductAdapter
import app.ui.transactiondetail.TransactionObserver
import com.google.android.material.snackbar.Snackbar
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Transaction
import com.wellanix.android.utils.Constants
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows a past core sale invoice (printpage/rptinvoice) and prints its receipt again, on the built-in
 * printer or on a Bluetooth printer. It is opened with the "invoice_number" extra, after the staff
 * password was checked.
 */
class DetailTransactionActivity : BaseActivity() {

    companion object {
        /**
         * Builds the only extra this screen reads; it is passed straight to getTransactionDetail.
         */
        fun newIntent(context: Context, invoiceNumber: String): Intent =
                Intent(context, DetailTransactionActivity::class.java)
                        .putExtra("invoice_number", invoiceNumber)

        /**
         * Lives in the companion and takes the activity as an argument, which lets it reach the
         * private receiptPrinter and bluetoothSocket members.
         */
        fun connectAndPrint(activity: DetailTransactionActivity) {
            // Android 12 and later need runtime Bluetooth permissions. If they are missing, the
            // request is launched and the launcher callback calls connectAndPrint again once they
            // are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!activity.hasPermissions(Constants.BLUETOOTH_PERMISSIONS)) {
                    activity.requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
                    return
                }
            }

            // Status 2 means the built-in printer is used; anything else goes over Bluetooth.
            if (activity.receiptPrinter.checkPrinterStatus() == 2) {
                // The dialog is shown, the print call runs, and the dialog is dismissed, all in
                // one main-thread call.
                LoadingDialog.newInstance(activity.getString(R.string.transaction_print_receipt)).apply {
                    show(activity.supportFragmentManager)
                    activity.receiptPrinter.printTransaction(activity, activity.transaction)
                    dismiss()
                }
            } else {
                // The branches are checked in order: a missing adapter gives an error, and a
                // disabled one gets an enable request. A missing or unconnected socket leads to a
                // connection. Only a connected socket prints directly. For example, a null socket
                // with an empty defaultPrinter goes to selectBondedDevice.
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter == null) {
                    activity.showErrorResource(R.string.no_bluetooth)
                } else if (!adapter.isEnabled) {
                    // Request code 11 is handled in onActivityResult.
                    activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 11)
                } else if (activity.bluetoothSocket?.isConnected == false || activity.bluetoothSocket == null) {
                    // A saved default printer address takes priority over asking the user to
                    // choose a bonded device.
                    if (!activity.defaultPrinter.isNullOrEmpty()) {
                        // The `!!` holds because the line above checks the same field on the main
                        // thread.
                        activity.connectToDevice(activity.defaultPrinter!!)
                    } else {
                        activity.selectBondedDevice()
                    }
                } else {
                    activity.printReceipt()
                }
            }
        }
    }

    val viewModel: TransactionViewModel by viewModel()
    val itemAdapter = ProductAdapter()
    /**
     * Holds the ReceiptPrinter object itself, bound in onCreate before any status check.
     */
    private val receiptPrinter = ReceiptPrinter

    lateinit var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Read once in onCreate from the "DEFAULT_PRINTER" preference. connectAndPrint uses this
     * field, not the preference.
     */
    var defaultPrinter: String? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private lateinit var bluetoothDevice: BluetoothDevice
    /**
     * Written on the Timer thread in connectToDevice. connectAndPrint reads it on the main thread
     * to choose between reconnecting and printing.
     */
    private var bluetoothSocket: BluetoothSocket? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Passed unchanged, possibly null, to both printer calls; it is public and this class never
     * assigns it.
     */
    var transaction: Transaction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_transaction)

        findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_detail_transaction)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Launchers must be registered before the activity starts. The callback re-checks the
        // permissions instead of reading the result map.
        requestPermissionsLauncher = registerForActivityResult(RequestMultiplePermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hasPermissions(Constants.BLUETOOTH_PERMISSIONS)) {
                    connectAndPrint(this)
                } else if (shouldShowRequestPermissionRationale(Constants.BLUETOOTH_PERMISSIONS[0])) {
                    ConfirmSheet.newInstance(
                            image = R.drawable.ic_bluetooth,
                            title = R.string.bluetooth_permission_rational_title,
                            message = R.string.bluetooth_permission_rational_message,
                            deny = R.string.bottom_sheet_deny,
                            confirm = R.string.bottom_sheet_allow,
                            listener = BluetoothPermissionListener(this)
                    ).show(supportFragmentManager)
                } else {
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            R.string.bluetooth_denied_message,
                            Snackbar.LENGTH_LONG
                    ).apply {
                        setBackgroundTint(ContextCompat.getColor(this@DetailTransactionActivity, R.color.sick_green))
                        show()
                    }
                }
            }
        }

        // Bound before the print button is wired, so connectAndPrint's status check follows the
        // bind.
        receiptPrinter.bindPrinterService(this)

        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }

        findViewById<AppCompatButton>(R.id.btnPrintReceipt).setOnClickListener {
            connectAndPrint(this)
        }

        // Without an "invoice_number" extra no detail is requested and transaction stays null.
        intent.getStringExtra("invoice_number")?.let {
            viewModel.getTransactionDetail(it).observe(this, TransactionObserver(this))
        }

        // A Bluetooth address, or null or empty when no default printer was chosen.
        defaultPrinter = viewModel.getPreference("DEFAULT_PRINTER")
    }

    fun connectToDevice(deviceAddress: String) {
        // The `!!` on the next line holds because callers reach here after connectAndPrint found a
        // default adapter. A malformed address makes getRemoteDevice throw
        // IllegalArgumentException, and nothing here catches it.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothDevice = bluetoothAdapter!!.getRemoteDevice(deviceAddress)
        // Indeterminate and not cancelable: only the Timer task or the watchdog closes it.
        progressDialog = ProgressDialog.show(this, "Connecting...", "${bluetoothDevice.name} : ${bluetoothDevice.address}", true, false)
        // The RFCOMM connect blocks, so it runs on a Timer thread; the screen is updated on the
        // main thread.
        val timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    try {
                        // Any earlier socket is closed before a new RFCOMM socket for the SPP UUID
                        // replaces it.
                        bluetoothSocket?.close()
                        bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(Constants.SPP_UUID)
                        // Discovery is cancelled before connecting because a running discovery
                        // slows down an RFCOMM connect.
                        bluetoothAdapter!!.cancelDiscovery()
                        if (!bluetoothSocket!!.isConnected) {
                            // Blocks the Timer thread until the link is up or an IOException is
                            // thrown.
                            bluetoothSocket!!.connect()
                        }
                        // Dismissing and printing both run on the main thread, so the receipt is
                        // written there too.
                        runOnUiThread {
                            progressDialog?.dismiss()
                            printReceipt()
                        }
                    } catch (e: IOException) {
                        // On an IOException from creating or connecting, the socket is closed, and
                        // any close failure is swallowed by runCatching.
                        runCatching { bluetoothSocket?.close() }
                        runOnUiThread {
                            progressDialog?.dismiss()
                            showErrorResource(R.string.device_empty_title)
                        }
                    }
                }
            }, 1000)
        }
        // A 10-second watchdog closes the dialog and cancels the timer.
        Handler(Looper.getMainLooper()).postDelayed({
            progressDialog?.dismiss()
            timer.cancel()
        }, 10000)
    }

    fun selectBondedDevice() {
        // getDefaultAdapter is not null-checked here; this method is reached only after
        // connectAndPrint found an adapter. Reading bonded devices needs the permission that
        // method checks.
        BluetoothAdapter.getDefaultAdapter().bondedDevices.let {
            // With more than one bonded device the user picks from a dialog. With exactly one, it
            // connects directly. With none, an error is shown.
            if (it.size > 1) {
                PairedDevicesDialog().apply {
                    setListener(object : PairedDevicesDialog.PairedDevicesListener {
                        override fun onNoDevices() {
                            showErrorResource(R.string.device_not_found)
                        }

                        // Choosing a device does not connect here. PrinterSelectionListener
                        // receives it with the ConfirmSheet answer.
                        override fun onDeviceSelected(device: BluetoothDevice) {
                            ConfirmSheet.newInstance(
                                    image = R.drawable.ic_not_connected,
                                    title = R.string.device_set_default_title,
                                    message = R.string.device_set_default_message,
                                    deny = R.string.bottom_sheet_deny,
                                    confirm = R.string.bottom_sheet_allow,
                                    listener = PrinterSelectionListener(this@DetailTransactionActivity, device)
                            ).show(supportFragmentManager)
                        }
                    })
                    show(supportFragmentManager)
                }
            } else if (it.size == 1) {
                // With exactly one bonded device, its address is used directly with no dialog and
                // without being saved as default.
                connectToDevice(it.first().address)
            } else {
                showErrorResource(R.string.device_not_found)
            }
        }
    }

    /**
     * Called only on the main thread, directly from connectAndPrint or through runOnUiThread in
     * connectToDevice.
     */
    private fun printReceipt() {
        // The receipt is written while the loading dialog is up. Without a socket a null stream
        // is passed.
        LoadingDialog.newInstance(getString(R.string.transaction_print_receipt)).apply {
            show(supportFragmentManager)
            receiptPrinter.writeTransactionReceipt(this@DetailTransactionActivity, bluetoothSocket?.outputStream, transaction)
            // dismiss closes the dialog right after the write call returns, in the same call.
            dismiss()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the Bluetooth enable request started in connectAndPrint.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                connectAndPrint(this)
            } else {
                showErrorResource(R.string.failed_pairing_device)
            }
        }
    }

    override fun onDestroy() {
        // Releases the Bluetooth link when the screen goes away; runCatching swallows a failure to
        // close.
        runCatching { bluetoothSocket?.close() }
        super.onDestroy()
    }
}
