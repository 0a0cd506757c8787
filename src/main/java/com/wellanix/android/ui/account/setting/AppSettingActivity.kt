/*
 * Builds the account settings screen: a toolbar, a version label and rows that open the language,
 * password, commerce and device screens. The device row goes through the Bluetooth gate in the
 * companion object. On Android 12 and later the gate first asks for the Bluetooth permissions
 * through requestPermissionsLauncher, and the launcher's callback either re-enters the gate, shows
 * a rationale sheet or shows a snackbar. Once permissions are in place, the gate reports a missing
 * adapter, offers a confirm sheet to turn Bluetooth on, or opens the device screen. A result under
 * request code 11 opens the device screen when it is RESULT_OK and shows a pairing error
 * otherwise.
 */
package com.wellanix.android.ui.account.setting

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.wellanix.android.R
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity
import com.wellanix.android.utils.Constants
import app.account.setting.AddressViewModel
import app.account.setting.BluetoothEnableHandler
import app.account.setting.PermissionRequestHandler
import app.account.setting.SettingObserver
import app.confirm.ConfirmSheet
import app.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppSettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate; requestBluetoothAccess reads it, so calling the gate before onCreate
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Koin resolves this view model lazily on first access, here the getSetting call in onCreate.
     */
    val viewModel: AddressViewModel by viewModel()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 11 is handled; any other code goes no further than the super call.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(Intent(this, DeviceBluetoothActivity::class.java))
            } else {
                showErrorResource(R.string.failed_pairing_device)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_setting)
        // The launcher must be registered before the activity reaches STARTED, and doing it at the
        // top of onCreate meets that.
        requestPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Below Android 12 the callback does nothing; the gate never launches the request
            // there anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hasPermissions(Constants.BLUETOOTH_PERMISSIONS)) {
                    // With the permissions now held, the second pass skips the request and goes
                    // straight to the adapter check, so it cannot loop.
                    requestBluetoothAccess(this)
                } else {
                    // Only the first entry of the permission array decides between the rationale
                    // sheet and the snackbar.
                    if (shouldShowRequestPermissionRationale(Constants.BLUETOOTH_PERMISSIONS[0])) {
                        ConfirmSheet.newInstance(
                            R.drawable.ic_bluetooth,
                            R.string.bluetooth_permission_rational_title,
                            R.string.bluetooth_permission_rational_message,
                            R.string.bottom_sheet_deny,
                            R.string.bottom_sheet_allow,
                            PermissionRequestHandler(this)
                        ).show(supportFragmentManager)
                    } else {
                        // Inside with, this is the Snackbar, which is why the colour lookup below
                        // names the activity explicitly.
                        with(
                            Snackbar.make(
                                findViewById(android.R.id.content),
                                R.string.bluetooth_denied_message,
                                Snackbar.LENGTH_LONG
                            ))
                        {
                            setBackgroundTint(ContextCompat.getColor(this@AppSettingActivity, R.color.sick_green))
                            setTextColor(Color.WHITE)
                            show()
                        }
                    }
                }
            }
        }
        viewModel.getSetting().observe(this, SettingObserver(this))
        // Inside run, findViewById resolves on the toolbar, so tvTitle is looked up within it.
        // Hiding the built-in title leaves that custom text as the only visible title.
        findViewById<Toolbar>(R.id.toolbar).run {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_setting)
            setSupportActionBar(this)
            supportActionBar?.run {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // The version shown is a fixed literal formatted into the setting_version string, not read
        // from the package.
        findViewById<AppCompatTextView>(R.id.tvAppVersion).run { text = getString(R.string.setting_version, "1.8.4") }
        findViewById<LinearLayout>(R.id.llLanguage).setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.llChangePassword).setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.llECommerce).setOnClickListener {
            startActivity(Intent(this, CommerceSettingActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.llDevices).setOnClickListener {
            // The device row goes through the gate rather than opening DeviceBluetoothActivity
            // directly.
            requestBluetoothAccess(this)
        }
    }

    companion object {

        // Opens the device screen once the Bluetooth permissions are granted and the adapter is on.
        fun requestBluetoothAccess(
            activity: AppSettingActivity
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!activity.hasPermissions(Constants.BLUETOOTH_PERMISSIONS)) {
                    // Returning here leaves the rest of the flow to the launcher's callback once
                    // the user answers.
                    activity.requestPermissionsLauncher.launch(Constants.BLUETOOTH_PERMISSIONS)
                    return
                }
            }
            // Returns null on hardware without Bluetooth, which the first branch below reports.
            val adapter = BluetoothAdapter.getDefaultAdapter()
            when {
                adapter == null -> activity.showErrorResource(R.string.no_bluetooth)
                // When the adapter exists but is off, the user is asked to enable it rather than
                // sent to the device screen.
                !adapter.isEnabled -> {
                    ConfirmSheet.newInstance(
                        R.drawable.ic_bluetooth,
                        R.string.setting_bluetooth_not_active_title,
                        R.string.setting_bluetooth_not_active_message,
                        R.string.bottom_sheet_deny,
                        R.string.bottom_sheet_allow,
                        BluetoothEnableHandler(activity)
                    ).show(activity.supportFragmentManager)
                }
                else -> activity.startActivity(
                    Intent(
                        activity,
                        DeviceBluetoothActivity::class.java
                    )
                )
            }
        }
    }

}
