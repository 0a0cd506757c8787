package app.commerce.processorder.list

import android.view.View
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity

class ClearFilterClickListener(private val activity: ProcessOrderActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Clears the first and second filters and all three filter positions, then reloads with
        // them reset.
        activity.apply {
            firstFilter = null
            firstFilterPosition = -1
            secondFilter = null
            secondFilterPosition = -1
            thirdFilterPosition = -1
            loadData()
        }
    }
}
