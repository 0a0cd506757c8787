/*
 * Shows the user's bonded Bluetooth devices and scans for new ones, so that a receipt printer can
 * be picked and paired. A scan asks for the location permissions first, then starts discovery and
 * posts a ReloadRunnable to run later. Two receivers registered in onCreate and unregistered in
 * onDestroy feed the lists. Each found, named and unbonded device is added to availableDevices,
 * and each bond change reloads pairedDevices. syncAvailableDevices then drops from
 * availableDevices anything that is now paired and pushes both lists into their adapters. The
 * loading indicator and the paired, available and empty sections are switched as these lists
 * change.
 */
package com.wellanix.android.ui.account.setting.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat

import app.account.setting.AddressViewModel
import app.ui.base.BaseActivity
import app.core.util.PrinterCommands
import app.device.bluetooth.AvailableDeviceAdapter
import app.device.bluetooth.DeviceActionListener
import app.device.bluetooth.DeviceSelectHandler
import app.device.bluetooth.PairedDeviceAdapter
import app.device.bluetooth.ReloadRunnable
import app.device.bluetooth.ScanClickListener

import com.wellanix.android.R
import com.wellanix.android.utils.Constants

import kotlinx.android.synthetic.main.activity_device_bluetooth.*

import java.io.IOException
import java.io.OutputStream

class DeviceBluetoothActivity : BaseActivity() {

    companion object {
        const val NO_RESULT = 0

        @JvmStatic
        @Throws(IOException::class)
        fun printReceiptLogo(activity: DeviceBluetoothActivity, stream: OutputStream) {
            try {
                val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_hni_100px)
                // ESC @ resets the printer
                stream.write(byteArrayOf(0x1b, 0x40))
                stream.write(PrinterCommands.alignCenter())
                stream.write('\n'.toString().toByteArray())
                stream.write(PrinterCommands.bitmapToRaster(bitmap))
                // GS V B cuts the paper
                stream.write(byteArrayOf(0x1D, 0x56, 0x42, 20))
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Built on first access by PrinterSettingsLazy, with this activity as the lifecycle owner;
     * onCreate reads the saved default printer from it.
     */
    val printerSettings: AddressViewModel by lazy(PrinterSettingsLazy(this))

    val pairedAdapter = PairedDeviceAdapter()
    private val availableAdapter = AvailableDeviceAdapter()

    private var pairedDevices: List<BluetoothDevice> = mutableListOf()
    private var availableDevices: MutableList<BluetoothDevice> = mutableListOf()

    /**
     * Request code 11 must match the code checked in onRequestPermissionsResult, which calls back
     * into this method once the permission is granted, so the check here passes on the second
     * pass.
     */
    fun startScanWithPermission() {
        if (!hasPermissions(Constants.LOCATION_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, Constants.LOCATION_PERMISSIONS, 11)
        } else {
            showLoading()
            startDiscovery2()
        }
    }

    /**
     * Discovery results come in through foundReceiver and not from here; ten seconds after
     * discovery starts, a ReloadRunnable holding this activity runs on the main thread.
     */
    fun startDiscovery2() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter.startDiscovery()
        val handler = Handler(Looper.getMainLooper())
        val runnable = ReloadRunnable(this@DeviceBluetoothActivity)
        handler.postDelayed(runnable, 10000)
    }

    /**
     * The empty view is shown only when there are no bonded devices and nothing has been
     * discovered. Loading is dismissed either way.
     */
    fun loadBondedDevices() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val bondedDevices = adapter.bondedDevices
        if (bondedDevices.isNullOrEmpty()) {
            dismissLoading()
            llPaired.visibility = View.GONE
            if (availableDevices.isEmpty()) llEmpty.visibility = View.VISIBLE
        } else {
            dismissLoading()
            // pairedDevices is kept in step with the adapter because syncAvailableDevices filters
            // discovered devices against this field.
            pairedDevices = bondedDevices.toList()
            pairedAdapter.devices = bondedDevices.toList()
            pairedAdapter.notifyDataSetChanged()
            llPaired.visibility = View.VISIBLE
            llDevices.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
        }
    }

    /**
     * Removing through the list iterator lets entries be dropped while walking the list without a
     * ConcurrentModificationException. Example: available [A, B] and paired [B] leave available as
     * [A].
     */
    private fun syncAvailableDevices() {
        availableDevices.apply {
            with(listIterator()) {
                while (hasNext()) {
                    val device = next()
                    if (pairedDevices.contains(device)) remove()
                }
            }
        }

        pairedAdapter.devices = pairedDevices
        pairedAdapter.notifyDataSetChanged()

        availableAdapter.devices = availableDevices
        availableAdapter.notifyDataSetChanged()
    }

    /**
     * A device is listed only if it is not already in availableDevices, has a non-empty name and
     * is not bonded. Repeated broadcasts for the same device are therefore ignored, and the first
     * device that is added turns on the available and device sections and hides the empty view.
     */
    private val foundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                // Discovery has found a device. Get the BluetoothDevice object and its info from
                // the Intent.
                val device = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                if (device != null) {
                    if (!availableDevices.contains(device)) {
                        val name = device.name
                        if (!name.isNullOrEmpty()) {
                            if (device.bondState == BluetoothDevice.BOND_NONE) {
                                availableDevices.add(device)
                                llAvailable.visibility = View.VISIBLE
                                llEmpty.visibility = View.GONE
                                llDevices.visibility = View.VISIBLE
                                syncAvailableDevices()
                                dismissLoading()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A bond change only reloads the paired list; availableDevices is filtered against it on the
     * next syncAvailableDevices call, from onResume or the next found device.
     */
    private val bondStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {
                loadBondedDevices()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_bluetooth)

        // Register for broadcasts when a device is discovered
        registerReceiver(foundReceiver, IntentFilter(BluetoothDevice.ACTION_FOUND))

        // Register for broadcasts when BluetoothDevice's bond state changed
        registerReceiver(bondStateReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_printer)
        setSupportActionBar(toolbar)
        supportActionBar?.also { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        pairedAdapter.also {
            // The adapter gets the stored default printer address so that it can mark that device
            // in the paired list.
            it.defaultAddress = printerSettings.getPreference("DEFAULT_PRINTER")
            it.notifyDataSetChanged()
            it.listener = DeviceActionListener(this)
        }

        availableAdapter.also {
            it.listener = DeviceSelectHandler(this)
        }

        rvPaired.also { list ->
            list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                    this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
            list.setAdapter(pairedAdapter)
        }

        rvAvailable.also { list ->
            list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                    this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
            list.setAdapter(availableAdapter)
        }

        llEmpty.also { view ->
            view.findViewById<AppCompatImageView>(R.id.ivEmpty).setImageResource(R.drawable.il_printer)

            view.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.device_empty_title)
            view.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.device_empty_message)

            val btnAction = view.findViewById<AppCompatButton>(R.id.btnAction)
            btnAction.visibility = View.VISIBLE
            btnAction.setText(R.string.device_scan)
            btnAction.setOnClickListener(ScanClickListener(this))
        }

        // Loading bonded devices first fills the paired list before any scan results arrive; it
        // also dismisses loading, which the line after the scan shows again until a device is
        // found or the permission is refused.
        loadBondedDevices()

        startScanWithPermission()
        showLoading()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_device, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        unregisterReceiver(foundReceiver)
        unregisterReceiver(bondStateReceiver)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The scan item restarts the permission check and discovery; every item still goes on to
        // super, which handles the Up button.
        when (item?.itemId) {
            R.id.item_scan -> {
                startScanWithPermission()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            11 -> {
                // Only the first result is checked, since the request is for the whole location
                // permission set; a refusal hides the loading indicator shown in onCreate.
                if (grantResults.isNotEmpty() && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                    startScanWithPermission()
                } else {
                    dismissLoading()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Filters and refreshes both lists each time the screen comes back, for example after
        // pairing is done outside the app.
        syncAvailableDevices()
    }
}
