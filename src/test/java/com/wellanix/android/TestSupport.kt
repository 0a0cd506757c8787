package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSpinner
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import app.calendar.filter.CalendarFilterSheet
import app.prefs.PrefsStore
import app.ui.month.MonthSheet
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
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
    click(login.findViewById(R.id.btnLogin))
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
 * FileProvider keeps the folders of the first app that shared a file in a static map, while each
 * test's app has folders of its own: a test that shares a file forgets them first.
 */
fun forgetSharedFolders() =
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }

/** The rows a list shows, laid out as on a phone screen. */
fun rows(list: RecyclerView): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 6000)
    return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
}

/** Picks the row [index] of the month/year sheet that the field [field] of [filter] opens. */
fun pickMonth(filter: FragmentActivity, field: Int, index: Int) {
    click(filter.findViewById(field))
    waitUntil { filter.supportFragmentManager.fragments.any { it is MonthSheet && it.isAdded } }
    val sheet = filter.supportFragmentManager.fragments.filterIsInstance<MonthSheet>().single()
    click(rows(sheet.requireView().findViewById(R.id.rvItem))[index])
    waitUntil { !sheet.isAdded }
}

private fun descendants(v: View): List<View> =
    listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

/** Taps [field], goes back month by month in the calendar sheet to [year]/[month], taps [day] and applies. */
fun pickDate(filter: FragmentActivity, field: Int, year: Int, month: Int, day: Int) {
    click(filter.findViewById(field))
    waitUntil { filter.supportFragmentManager.fragments.any { it is CalendarFilterSheet && it.isResumed } }
    val sheet = filter.supportFragmentManager.fragments.filterIsInstance<CalendarFilterSheet>().single()
    val calendar = sheet.requireView().findViewById<MaterialCalendarView>(R.id.calendarView)
    val cells = descendants(calendar).filterIsInstance<TextView>()
    while (calendar.currentDate.year * 12 + calendar.currentDate.month > year * 12 + month) {
        click(cells.first { it.text.toString() == "<" })
    }
    click(cells.first { it.text.toString() == day.toString() && it.isEnabled })
    click(sheet.requireView().findViewById(R.id.btnApply))
    waitUntil { !sheet.isAdded }
}

/** The text of the TextView [id] inside [view]. */
fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

/**
 * Clicks [view] as a user would: it must be shown, have a size and carry words or an image (its own
 * or its children's), or nobody could see where to tap.
 */
fun click(view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
    assertTrue("$name is not shown", view.isShown)
    assertTrue("$name has no size", view.width > 0 && view.height > 0)
    assertTrue("$name shows no words or image", showsSomething(view))
    view.performClick()
}

private fun showsSomething(view: View): Boolean = view.visibility == View.VISIBLE && when {
    view is CompoundButton -> true
    view is AbsSpinner && view.background != null -> true // its arrow
    view is TextView -> view.text.isNotBlank() || !view.hint.isNullOrBlank()
    view is ImageView -> view.drawable != null
    view is ViewGroup -> (0 until view.childCount).any { showsSomething(view.getChildAt(it)) }
    else -> false
}
