package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.ParcelUuid
import android.widget.CheckBox
import android.widget.Spinner
import app.confirm.ConfirmSheet
import app.ui.currency.CurrencySheet
import app.ui.dialog.bluetooth.BluetoothConnectionDialog
import com.wellanix.android.ui.account.edit.OptionActivity
import com.wellanix.android.ui.account.setting.AppSettingActivity
import com.wellanix.android.ui.account.setting.SelectCurrencyActivity
import com.wellanix.android.ui.account.setting.SelectLanguageActivity
import com.wellanix.android.ui.account.setting.SettingActivity
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.utils.Constants
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.selection.ItemSelectFragment
import app.ui.widget.InitialsDrawable
import com.wellanix.android.data.user.Profile
import com.wellanix.android.ui.account.AccountActivity
import com.wellanix.android.ui.account.edit.EditAccountActivity
import com.wellanix.android.ui.account.edit.MapsActivity
import d.f.a.b.e.o.p
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Profile, edit profile, language and currency, online store, printer. */
@RunWith(AppTestRunner::class)
class AccountTest {
    @After
    fun tearDown() {
        // the in-memory Realm outlives the test: the users logged in here are not left stored
        Realm.getDefaultInstance().apply { executeTransaction { it.deleteAll() }; close() }
        stopKoin()
    }

    /** The next screen [from] started, built from the intent it was started with. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        // the started intents are queued for the whole app: earlier pickers' ones are skipped
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Clicks the row of [list] whose name reads [name]. */
    private fun pickRow(list: RecyclerView, name: String) =
        click(rows(list).first { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name })

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** Opens the picker of [field] on the edit screen and picks [name] from its list. */
    private fun pickInForm(screen: FragmentActivity, field: Int, name: String) {
        click(screen.findViewById(field))
        waitUntil { screen.supportFragmentManager.fragments.any { it is ItemSelectFragment && it.isResumed } }
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<ItemSelectFragment>().single()
        pickRow(picker.requireView().findViewById(R.id.rvItem), name)
        waitUntil(3000) { screen.supportFragmentManager.fragments.none { it is ItemSelectFragment } }
    }

    @Test
    fun theProfileShowsTheAgentAndIsEditedWithPickersAndTheMap() {
        logIn("agen1", "rahasia1")
        // the account screen, as the profile picture of the home and mart tabs starts it
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup()
        val screen = account.get()
        waitUntil { text(screen, R.id.tvUser) == "Toko Satu" }
        assertEquals(screen.getString(R.string.account_phone_number, "0217654321", "081234567890"), text(screen, R.id.tvPhoneNumber))
        assertEquals("Jl. Melati No. 1", text(screen, R.id.tvAddress))
        assertEquals("DKI Jakarta", text(screen, R.id.tvProvince))
        assertEquals("Jakarta Selatan", text(screen, R.id.tvCity))
        assertTrue(screen.findViewById<ImageView>(R.id.ivProfile).drawable is InitialsDrawable)
        assertEquals("Toko Satu", p.queryAll(Profile::class.java).first().nm)

        // the edit button opens the form filled from the cached profile
        click(screen.findViewById(R.id.ivEdit))
        val edit = next(screen, EditAccountActivity::class.java)
        assertEquals("Toko Satu", text(edit, R.id.etName))
        waitUntil { edit.provinces.isNotEmpty() && edit.countries.isNotEmpty() }
        pickInForm(edit, R.id.etProvince, edit.provinces[1].key!!)
        waitUntil { edit.cities.isNotEmpty() }
        val province = text(edit, R.id.etProvince)
        pickInForm(edit, R.id.etCity, edit.cities[0].key!!)
        val city = text(edit, R.id.etCity)

        // the map screen opens on the current coordinate and hands back the place picked there
        click(edit.findViewById(R.id.etCoordinate))
        val started = shadowOf(edit).nextStartedActivityForResult
        assertEquals(MapsActivity::class.java.name, started.intent.component!!.className)
        assertEquals("-6.2615, 106.8106", started.intent.getStringExtra(MapsActivity.COORDINATE))
        val picked = Intent().putExtra("address", "Jl. Dago No. 9, Bandung").putExtra("coordinate", "-6.8850, 107.6130")
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, picked)
        assertEquals("Jl. Dago No. 9, Bandung", text(edit, R.id.etAddress))

        click(edit.findViewById(R.id.btnSave))
        waitUntil { edit.isFinishing }
        account.pause().resume()
        waitUntil { text(screen, R.id.tvAddress) == "Jl. Dago No. 9, Bandung" }
        assertEquals(province, text(screen, R.id.tvProvince))
        assertEquals(city, text(screen, R.id.tvCity))
        assertEquals("-6.8850, 107.6130", text(screen, R.id.tvCoordinate))
    }

    /** The settings screen, opened from the account screen's menu. */
    private fun openSettings(): AppSettingActivity {
        val account = launch(AccountActivity::class.java)
        shadowOf(account).clickMenuItem(R.id.item_setting)
        return next(account, AppSettingActivity::class.java)
    }

    /** Starts the picker [field] opens for a result, picks [name] there and hands its result back. */
    private fun <T : Activity> pickFor(screen: Activity, field: Int, picker: Class<T>, list: Int, name: String) {
        click(screen.findViewById(field))
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(picker.name, started.intent.component!!.className)
        val pick = Robolectric.buildActivity(picker, started.intent).setup().get()
        val rows = pick.findViewById<RecyclerView>(list)
        waitUntil { rows(rows).any { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name } }
        pickRow(rows, name)
        shadowOf(screen).receiveResult(started.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
    }

    private fun toolbarTitle(screen: Activity) =
        screen.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvTitle).text.toString()

    @Test
    fun indonesianAndAnotherCurrencyComeBackAtTheNextLogin() {
        // the main screen applies the agent's language (English) when the login hands over to it
        next(typeLogin("agen2", "rahasia2"), MainActivity::class.java)
        val settings = openSettings()
        assertEquals("Settings", toolbarTitle(settings))
        click(settings.findViewById(R.id.llLanguage))
        val setting = next(settings, SettingActivity::class.java)
        waitUntil { text(setting, R.id.tvCurrencySelected) == "USD" }
        assertEquals("EN", text(setting, R.id.tvLanguageSelected))

        pickFor(setting, R.id.tvLanguageSelected, SelectLanguageActivity::class.java, R.id.rvLanguage, "BAHASA (INDONESIA)")
        pickFor(setting, R.id.tvCurrencySelected, SelectCurrencyActivity::class.java, R.id.rvCurrency, "MYR")
        assertEquals("ID", text(setting, R.id.tvLanguageSelected))
        assertEquals("MYR", text(setting, R.id.tvCurrencySelected))

        // applying stores both and asks to log in again
        click(setting.findViewById(R.id.btnApply))
        waitUntil { setting.supportFragmentManager.fragments.any { it is CurrencySheet && it.isResumed } }
        click(setting.supportFragmentManager.fragments.filterIsInstance<CurrencySheet>().single()
            .requireView().findViewById(R.id.btnLogout))
        val login = next(setting, LoginActivity::class.java)
        // the logout has ended (answered, or dropped with the settings screen) before the user has typed:
        // else its late answer clears the new login's token
        waitUntil { prefs().getString("USER_ACCESS_TOKEN").isNullOrEmpty() || setting.viewModel.disposables.size() == 0 }
        login.findViewById<EditText>(R.id.etUsername).setText("agen2")
        login.findViewById<EditText>(R.id.etPassword).setText("rahasia2")
        click(login.findViewById(R.id.btnLogin))
        next(login, MainActivity::class.java)
        assertEquals("id", prefs().getString("LANGUAGE_LOCALE"))
        assertEquals("MYR", prefs().getString("CURRENCY_LOCALE"))
        // the screens now speak Indonesian
        assertEquals("Pengaturan", toolbarTitle(openSettings()))
    }

    @Test
    fun theOnlineStoreAddressAndCouriersAreShownAndEdited() {
        logIn("agen1", "rahasia1")
        val settings = openSettings()
        // the online-store row shows once the settings say the store is set up
        waitUntil { settings.findViewById<View>(R.id.llECommerce).isShown }
        click(settings.findViewById(R.id.llECommerce))
        val store = Robolectric.buildActivity(CommerceSettingActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup()
        val shown = store.get()
        // the address with its regions and the couriers the store offers
        waitUntil { text(shown, R.id.tvSubDistrict) == "Kebayoran Baru" && text(shown, R.id.tvProvince).isNotEmpty()
            && text(shown, R.id.tvCity).isNotEmpty() && text(shown, R.id.tvCountry).isNotEmpty()
            && text(shown, R.id.tvCourierType).isNotEmpty() }
        assertEquals("Toko Satu Online", text(shown, R.id.tvName))
        assertEquals("Indonesia", text(shown, R.id.tvCountry))
        assertEquals("12940", text(shown, R.id.tvPostalCode))
        assertEquals("DKI Jakarta", text(shown, R.id.tvProvince))
        assertEquals("Jakarta Selatan", text(shown, R.id.tvCity))
        assertEquals("JNE, TIKI", text(shown, R.id.tvCourierType))

        // the edit screen changes the regions through the option pickers and the couriers
        click(shown.findViewById(R.id.ivEdit))
        val edit = next(shown, EditCommerceSettingActivity::class.java)
        waitUntil { text(edit, R.id.etSubDistrict) == "Kebayoran Baru" && text(edit, R.id.etProvince).isNotEmpty()
            && edit.courierAdapter.itemCount == 3 }
        pickFor(edit, R.id.etProvince, OptionActivity::class.java, R.id.rvItem, "Jawa Barat")
        // a new province drops the city and sub-district of the old one
        assertEquals("" to "", text(edit, R.id.etCity) to text(edit, R.id.etSubDistrict))
        waitUntil { edit.cityItems.any { it.key == "Bandung" } }
        pickFor(edit, R.id.etCity, OptionActivity::class.java, R.id.rvItem, "Bandung")
        waitUntil { edit.subDistrictItems.any { it.key == "Coblong" } }
        pickFor(edit, R.id.etSubDistrict, OptionActivity::class.java, R.id.rvItem, "Coblong")
        val couriers = rows(edit.findViewById(R.id.rvCourier)).map { it.findViewById<CheckBox>(R.id.checkbox) }
        click(couriers.first { it.text == "TIKI" })
        click(couriers.first { it.text == "POS Indonesia" })
        edit.findViewById<EditText>(R.id.etPostalCode).setText("40132")

        // an empty mobile phone is refused before anything is sent
        edit.findViewById<EditText>(R.id.etMobilePhone).setText("")
        click(edit.findViewById(R.id.btnSave))
        assertEquals(edit.getString(R.string.empty_field), edit.findViewById<EditText>(R.id.etMobilePhone).error.toString())
        assertFalse(edit.isFinishing)

        edit.findViewById<EditText>(R.id.etMobilePhone).setText("081299990000")
        click(edit.findViewById(R.id.btnSave))
        waitUntil { edit.isFinishing }
        store.pause().resume()
        waitUntil { text(shown, R.id.tvSubDistrict) == "Coblong" && text(shown, R.id.tvProvince) == "Jawa Barat"
            && text(shown, R.id.tvCity) == "Bandung" && text(shown, R.id.tvCourierType) == "JNE, POS Indonesia" }
        assertEquals("40132", text(shown, R.id.tvPostalCode))
        assertEquals("081299990000", text(shown, R.id.tvMobilePhone))
    }

    @Test
    fun aDiscoveredPrinterIsPairedAndBecomesTheDefaultPrinter() {
        logIn("agen1", "rahasia1")
        val app = RuntimeEnvironment.getApplication()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(false)
        val headset = adapter.getRemoteDevice("00:11:22:33:44:01")
        shadowOf(headset).setName("Headset")
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(setOf(headset))
        val printer = adapter.getRemoteDevice("00:11:22:33:44:02")
        shadowOf(printer).setName("Printer 58")
        shadowOf(printer).setUuids(arrayOf(ParcelUuid(Constants.SPP_UUID)))
        shadowOf(printer).setCreatedBond(true)
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java,
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, 0x0680)))

        // the printer entry asks for the Bluetooth permissions, then to switch Bluetooth on
        val settings = openSettings()
        click(settings.findViewById(R.id.llDevices))
        val asked = shadowOf(settings).lastRequestedPermission
        assertEquals(Constants.BLUETOOTH_PERMISSIONS.toList(), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*Constants.BLUETOOTH_PERMISSIONS, *Constants.LOCATION_PERMISSIONS)
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        confirmSheet(settings, R.string.setting_bluetooth_not_active_title)
        val enable = shadowOf(settings).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        shadowOf(adapter).setEnabled(true)
        shadowOf(settings).receiveResult(enable.intent, Activity.RESULT_OK, null)
        val devices = next(settings, DeviceBluetoothActivity::class.java)
        assertEquals(listOf("Headset"), rows(devices.findViewById(R.id.rvPaired)).map { name(it) })

        // discovery finds the printer; choosing it asks to pair
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer))
        shadowOf(Looper.getMainLooper()).idle()
        val available = rows(devices.findViewById(R.id.rvAvailable))
        assertEquals(listOf("Printer 58"), available.map { name(it) })
        click(available[0])
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = devices.supportFragmentManager.findFragmentByTag(BluetoothConnectionDialog.TAG) as BluetoothConnectionDialog
        // the user leaves the app with the dialog open: its arguments are written with the saved
        // state, and the dialog brought back from them pairs the printer
        val saved = Parcel.obtain().apply { writeBundle(dialog.requireArguments()); setDataPosition(0) }
        val restored = BluetoothConnectionDialog().apply { arguments = saved.readBundle(javaClass.classLoader) }
        saved.recycle()
        dialog.dismiss()
        restored.show(devices.supportFragmentManager, BluetoothConnectionDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        click(restored.requireView().findViewById(R.id.btnOk))
        assertEquals(BluetoothDevice.BOND_BONDED, printer.bondState)

        // the system reports the new bond; the printer is set as the default printer
        shadowOf(adapter).setBondedDevices(setOf(headset, printer))
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer))
        shadowOf(Looper.getMainLooper()).idle()
        val paired = devices.findViewById<RecyclerView>(R.id.rvPaired)
        val row = rows(paired).first { name(it) == "Printer 58" }
        val options = row.findViewById<Spinner>(R.id.spMore)
        click(options)
        // the option list is Android's own drop-down: its first row is tapped there
        options.adapter.getDropDownView(0, null, options).performClick()
        assertEquals("00:11:22:33:44:02", prefs().getString("DEFAULT_PRINTER"))
        assertEquals(View.VISIBLE, rows(paired).first { name(it) == "Printer 58" }.findViewById<View>(R.id.tvDefault).visibility)
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.tvDeviceName).text.toString()

    /** Waits for the confirm sheet titled [title] and presses its confirm button. */
    private fun confirmSheet(screen: FragmentActivity, title: Int) {
        waitUntil { screen.supportFragmentManager.fragments.any { it is ConfirmSheet && it.isResumed } }
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ConfirmSheet>().single().requireView()
        assertEquals(screen.getString(title), sheet.findViewById<TextView>(R.id.tvTitle).text.toString())
        click(sheet.findViewById(R.id.btnConfirm))
    }
}
