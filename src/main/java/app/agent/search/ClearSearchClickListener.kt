package app.agent.search

import android.view.View
import android.widget.LinearLayout
import com.wellanix.android.R
import com.wellanix.android.ui.listagent.ListAgentActivity

class ClearSearchClickListener(private val activity: ListAgentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // All five filters are reset before loadStocks is called.
        activity.searchNumber = ""
        activity.searchAgentId = ""
        activity.searchAgentName = ""
        activity.searchProvince = ""
        activity.searchCity = ""
        // Hides the summary of the active search.
        activity.findViewById<LinearLayout>(R.id.llSearchInformation).visibility = View.GONE
        activity.loadStocks()
    }
}
