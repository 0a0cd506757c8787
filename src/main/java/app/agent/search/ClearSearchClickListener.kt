/*
 * Clears the list activity's search query and all filters, hides the search information bar, and
 * reloads the agent list unfiltered.
 */
package app.agent.search

import android.view.View
import android.widget.LinearLayout
import com.wellanix.android.R
import com.wellanix.android.ui.listagent.ListAgentActivity

class ClearSearchClickListener(private val activity: ListAgentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // All five filters are reset before loadAgents is called.
        activity.query = ""
        activity.status = ""
        activity.province = ""
        activity.city = ""
        activity.active = ""
        // Hidden because no search or filter is left to describe.
        activity.findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.GONE
        activity.loadAgents()
    }
}
