package app.main.observers

import android.widget.TextView
import com.wellanix.android.R
import com.wellanix.android.ui.main.MainActivity
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each tick redraws tvReminder as device time minus lastUpdateTime (the reminder offset),
 * formatted in the app language with a literal 'WIB' suffix; the tick count is unused.
 */
class ReminderTicker(val activity: MainActivity) : Consumer<Long> {

    override fun accept(t: Long) {
        activity.calendar.timeInMillis = Date().time - activity.lastUpdateTime
        activity.findViewById<TextView>(R.id.tvReminder).text =
            SimpleDateFormat("dd MMMM yyyy HH:mm:ss 'WIB'", Locale(activity.viewModel.getLanguage())).format(activity.calendar.time)
    }
}
