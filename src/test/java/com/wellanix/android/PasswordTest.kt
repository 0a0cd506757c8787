/*
 * Runs three password flows through the app's screens under AppTestRunner: a login that lands on
 * the forced change, the forgot-password form, and a change opened from the settings. The helpers
 * pass control from screen to screen: next takes the intent a screen started and builds the target
 * activity from it, change fills the form and sends it, and confirm presses the success sheet.
 * resetPassword reaches the runner's BackendServer by reflection to read the password a reset
 * produced. Logins, the access token in prefs() and the Realm carry state between steps, and
 * tearDown empties the Realm and stops Koin so the next test starts without them.
 */
package com.wellanix.android

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.confirm.ConfirmSheet
import backend.BackendServer
import com.wellanix.android.ui.account.AccountActivity
import com.wellanix.android.ui.account.setting.AppSettingActivity
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.ui.main.MainActivity
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.function.Predicate

/** Forced change after login, forgotten password, change from the settings. */
@RunWith(AppTestRunner::class)
class PasswordTest {
    @After
    fun tearDown() {
        // the in-memory Realm outlives the test: the users logged in here are not left stored
        Realm.getDefaultInstance().apply { executeTransaction { it.deleteAll() }; close() }
        // stopKoin clears the global Koin context, so the next test does not inherit this one's
        // definitions.
        stopKoin()
    }

    /** The next screen [from] started, built from the intent it was started with. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Peeking leaves the intent queued, so waiting does not consume it; the check is polled
        // because the start can come later than the action that caused it.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so a second call of next on the
        // same screen reads the following start, not this one again.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup() drives the new activity through create, start and resume with this intent as its
        // own, which is why the first test can read from_login back from change.intent.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Types the three passwords and sends them. */
    private fun change(screen: ChangePasswordActivity, old: String, new: String) {
        screen.findViewById<EditText>(R.id.etOldPassword).setText(old)
        screen.findViewById<EditText>(R.id.etNewPassword).setText(new)
        // The new password goes into both the new and the retype field, so in this helper the two
        // always match and only the old password decides the outcome.
        screen.findViewById<EditText>(R.id.etRetypePassword).setText(new)
        click(screen.findViewById(R.id.btnSend))
    }

    /** Waits for the confirm sheet and presses its button. */
    private fun confirm(screen: AppCompatActivity, title: Int) {
        // Waiting for isResumed rather than mere presence means the sheet's view exists before it
        // is read below.
        waitUntil { screen.supportFragmentManager.fragments.any { it is ConfirmSheet && it.isResumed } }
        // single() fails the test if no sheet or more than one sheet is attached.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ConfirmSheet>().single().requireView()
        // Comparing the title with a string resource checks which success was reported, not just
        // that a sheet opened.
        assertEquals(screen.getString(title), sheet.findViewById<TextView>(R.id.tvTitle).text.toString())
        click(sheet.findViewById(R.id.btnConfirm))
    }

    /** The newest password that login/forgotpass set: the stand-in sends no text message but records it in [account_resets]. */
    private fun resetPassword(): String {
        // Reflection helper for methods with zero or one parameter: when type is null,
        // listOfNotNull gives an empty array, so the lookup finds a no-argument method and the
        // call passes no arguments. getDeclaredMethod sees only methods declared on the object's
        // own runtime class, and isAccessible lets private ones be called.
        fun call(target: Any, name: String, type: Class<*>?, arg: Any?) = target.javaClass.getDeclaredMethod(name,
            *listOfNotNull(type).toTypedArray()).apply { isAccessible = true }.invoke(target, *listOfNotNull(arg).toTypedArray())
        // the runner's backend lives outside Robolectric's sandbox, with the runner class that started it
        val runner = BackendServer::class.java.classLoader.loadClass(AppTestRunner::class.java.name)
        // The companion is read as the static field Companion of the runner class loaded above and
        // getBackend is called on it with no arguments; the !! fails the test if that returns
        // null.
        val backend = call(runner.getField("Companion").get(null), "getBackend", null, null)!!
        // The private field store is read through BackendServer's class object, the same class
        // whose loader supplied the runner.
        val store = BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        // table is called with account_resets, then select with a predicate that accepts every
        // row, so all reset records come back; the result is used only through its string form.
        val resets = call(call(store, "table", String::class.java, "account_resets"), "select", Predicate::class.java, Predicate<Any> { true })
        // Each pass= followed by word characters is a match and last() keeps the final one, e.g. a
        // string holding pass=a1 and later pass=b2 yields b2. \w stops at the first character that
        // is not a letter, digit or underscore, and last() throws if nothing matched.
        return Regex("pass=(\\w+)").findAll(resets.toString()).last().groupValues[1]
    }

    @Test
    fun aFlaggedUserMustChangeThePasswordAndThenLogsInWithTheNewOneOnly() {
        // agen3 with rahasia3 is expected to be routed to the password change instead of the main
        // screen.
        val change = next(typeLogin("agen3", "rahasia3"), ChangePasswordActivity::class.java)
        // The default false makes a missing extra fail the assertion.
        assertTrue(change.intent.getBooleanExtra("from_login", false))
        // The notice is shown on this path; the settings path in the last test expects it gone.
        assertEquals(View.VISIBLE, change.findViewById<View>(R.id.llNotice).visibility)

        change(change, "rahasia3", "baru3")
        confirm(change, R.string.change_password_success_title)
        // leaving the forced change logs out and returns to the login screen
        next(change, LoginActivity::class.java)
        // After the forced change the access token is an empty string, whereas the settings change
        // keeps it non-empty.
        assertEquals("", prefs().getString("USER_ACCESS_TOKEN"))

        val old = typeLogin("agen3", "rahasia3")
        // The refusal shows up later, so the snackbar is awaited before its text is compared.
        waitUntil { snackbarText(old) != null }
        assertEquals(old.getString(R.string.error_wrong_username_or_password), snackbarText(old))
        // the flag is cleared: the new password opens the main screen directly
        next(typeLogin("agen3", "baru3"), MainActivity::class.java)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheRightBirthDateOnly() {
        // Built without any login, as a fresh launch of the login screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login.findViewById(R.id.tvForgetPassword))
        // Read right after the click with no waiting, so the click itself must start the
        // forgot-password screen.
        val forgot = shadowOf(login).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, forgot.component!!.className)
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, forgot).setup().get()

        screen.findViewById<EditText>(R.id.etUsername).setText("agen1")
        // The info fields fill only after the username is typed, so the test waits for the agent
        // name to appear.
        waitUntil { screen.findViewById<EditText>(R.id.etUsernameInfo).text.isNotEmpty() }
        assertEquals("Toko Satu", screen.findViewById<EditText>(R.id.etUsernameInfo).text.toString())
        // The registered phone is displayed masked; the full number is typed into etPhone next.
        assertEquals("0812*****890", screen.findViewById<EditText>(R.id.etPhoneInfo).text.toString())
        screen.findViewById<EditText>(R.id.etPhone).setText("081234567890")

        fun pickBirthDate(year: Int, month: Int, day: Int) {
            click(screen.findViewById(R.id.etBirthDate))
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePicker months count from 0, so updateDate(1985, 2, 6) means 6 March 1985, which
            // the field shows as 06/03/1985.
            dialog.updateDate(year, month, day)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling the main looper runs whatever the button click queued there, so the field is
            // updated before it is read.
            shadowOf(Looper.getMainLooper()).idle()
        }

        pickBirthDate(1985, 2, 6)
        assertEquals("06/03/1985", screen.findViewById<EditText>(R.id.etBirthDate).text.toString())
        click(screen.findViewById(R.id.btnSend))
        waitUntil { snackbarText(screen) != null }
        assertEquals("The birth date does not match our records", snackbarText(screen))
        // No ConfirmSheet is attached after the refusal, so the success path was not taken.
        assertFalse(screen.supportFragmentManager.fragments.any { it is ConfirmSheet })

        // One day earlier, 5 March 1985, is the birth date that matches agen1.
        pickBirthDate(1985, 2, 5)
        click(screen.findViewById(R.id.btnSend))
        confirm(screen, R.string.forgot_password_success_title)
        // Confirming the success sheet finishes the forgot-password screen.
        assertTrue(screen.isFinishing)

        // the new password logs in; the old one no longer does
        val old = typeLogin("agen1", "rahasia1")
        waitUntil { snackbarText(old) != null }
        assertEquals(old.getString(R.string.error_wrong_username_or_password), snackbarText(old))
        // The password the reset produced is read from the backend and must open the main screen.
        next(typeLogin("agen1", resetPassword()), MainActivity::class.java)
    }

    @Test
    fun theSettingsChangeThePasswordAfterRefusingAWrongOldOne() {
        // This test starts logged in, so the change is reached through the account menu and the
        // settings.
        logIn("agen1", "rahasia1")
        val account = launch(AccountActivity::class.java)
        shadowOf(account).clickMenuItem(R.id.item_setting)
        val settings = next(account, AppSettingActivity::class.java)
        click(settings.findViewById(R.id.llChangePassword))
        val change = next(settings, ChangePasswordActivity::class.java)
        // Opened from the settings, the intent carries no from_login and the notice stays gone.
        assertEquals(View.GONE, change.findViewById<View>(R.id.llNotice).visibility)

        change(change, "salah", "baru1")
        waitUntil { snackbarText(change) != null }
        // A wrong old password leaves the screen open with this message, so the same screen is
        // filled again next.
        assertEquals("The old password is wrong", snackbarText(change))

        change(change, "rahasia1", "baru1")
        confirm(change, R.string.change_password_success_title)
        // back to the settings, still logged in
        assertTrue(change.isFinishing)
        // Unlike after the forced change, the access token stays, so the session continues.
        assertTrue(prefs().getString("USER_ACCESS_TOKEN")!!.isNotEmpty())
        next(typeLogin("agen1", "baru1"), MainActivity::class.java)
    }
}
