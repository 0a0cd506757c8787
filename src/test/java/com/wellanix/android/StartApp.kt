package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * The host's part of starting the app, as Android starts it (README "Start the app"):
 * `mvn -B test -Dtest=StartApp [-Dstart.user=agen1 -Dstart.password=rahasia1] [-Dwellanix.endpoint=URL]`.
 * Launches the launcher activity, follows the screens the app starts, types the credentials into the
 * login screen, and prints each screen with its visible text. Not a test: the default run skips it.
 */
@RunWith(StartApp.Host::class)
class StartApp {
    /** Robolectric with the backend stand-in on a free port, unless wellanix.endpoint names one. */
    class Host(c: Class<*>) : RobolectricTestRunner(c) {
        init {
            if (System.getProperty("wellanix.endpoint").isNullOrEmpty()) {
                System.setProperty("wellanix.endpoint", BackendServer.start(0).baseUrl())
            }
        }

        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.wellanix.android.utils.Constants").doNotAcquirePackage("backend").build()
    }

    /** The texts of the shown views, in screen order (lists laid out as on a phone screen). */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().trim().replace("\n", " / "))
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), out) }
        return out
    }

    private fun print(screen: Activity) {
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        println("== ${screen.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val first = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        var intent: Intent? = Intent(launcher).setClassName(app.packageName, first)
        println("Backend: ${System.getProperty("wellanix.endpoint")}")
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            when (screen) {
                is LoginActivity -> {
                    print(screen)
                    val user = System.getProperty("start.user", "agen1")
                    screen.findViewById<EditText>(R.id.etUsername).setText(user)
                    screen.findViewById<EditText>(R.id.etPassword).setText(System.getProperty("start.password", "rahasia1"))
                    println("   (typed user $user and the password, pressed the login button)")
                    click(screen.findViewById(R.id.btnLogin))
                    waitUntil(30000) { shadowOf(screen).peekNextStartedActivity() != null || snackbarText(screen) != null }
                    snackbarText(screen)?.let { println("   login refused: $it") }
                }
                is MainActivity -> waitUntil(30000) {
                    screen.findViewById<BottomNavigationView>(R.id.navigation).menu.size() > 0 &&
                        screen.announcementAdapter.itemCount > 0 &&
                        (screen.coreFragment.view?.findViewById<RecyclerView>(R.id.rvMenu)?.adapter?.itemCount ?: 0) > 0
                }.also { print(screen) }
                else -> print(screen)
            }
            // the next screen that the app started (a permission request is not one)
            intent = generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component != null }
        }
    }
}
