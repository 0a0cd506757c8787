package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.prefs.PrefsStore
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.utils.Constants
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds; network replies arrive from background threads. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** The app's own preference store, as the screens read it. */
fun prefs() = PrefsStore(RuntimeEnvironment.getApplication(), Constants.preferenceName)

/** Types the credentials into the login screen and presses the login button. */
fun typeLogin(user: String, password: String): LoginActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.etUsername).setText(user)
    login.findViewById<EditText>(R.id.etPassword).setText(password)
    login.findViewById<View>(R.id.btnLogin).performClick()
    return login
}

/** Logs in through the login screen and waits until it hands over to the main screen. */
fun logIn(user: String = "agen1", password: String = "rahasia1") {
    val login = typeLogin(user, password)
    waitUntil { shadowOf(login).peekNextStartedActivity() != null }
    shadowOf(login).nextStartedActivity
}

/** Launches [activity] with the intent that the app started, e.g. from a menu or a filter. */
fun <T : Activity> launch(activity: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), activity)): T =
    Robolectric.buildActivity(activity, intent).setup().get()

/** The text the snackbar of [activity] shows, or null. */
fun snackbarText(activity: Activity): String? =
    activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/**
 * Forgets the roots that androidx FileProvider keeps in a static cache: they hold the files
 * folder of the test that shared first, and each test has another one.
 */
fun clearFileProviderCache() {
    val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    synchronized(cache.get(null)!!) { (cache.get(null) as MutableMap<*, *>).clear() }
}
