package app.mart.purchase.ui

import androidx.appcompat.widget.AppCompatEditText
import com.wellanix.android.R
import app.ui.month.MonthSheet
import com.wellanix.android.ui.mart.purchase.MartPurchaseFilterActivity

class MonthPickListener(private val activity: MartPurchaseFilterActivity) : MonthSheet.OnPickListener {

    /**
     * position indexes activity.months and must be within its range; the index is stored.
     */
    override fun onSelected(position: Int) {
        activity.selectedMonth = position
        activity.findViewById<AppCompatEditText>(R.id.etMonth)
            .setText(activity.months[position])
    }
}
