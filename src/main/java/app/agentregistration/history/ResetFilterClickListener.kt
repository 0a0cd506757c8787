/*
 * Clears the activity's month and year filters to null, then reloads the history list.
 */
package app.agentregistration.history

import android.view.View
import com.wellanix.android.ui.agentregistration.history.RegistrationHistoryActivity

class ResetFilterClickListener(private val activity: RegistrationHistoryActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.month = null
        activity.year = null
        activity.loadHistory()
    }

}
