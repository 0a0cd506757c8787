package app.mart.purchase.ui

import androidx.appcompat.widget.AppCompatEditText
import com.wellanix.android.R
import app.ui.month.MonthSheet
import com.wellanix.android.ui.mart.purchase.MartPurchaseFilterActivity

class YearPickListener(private val activity: MartPurchaseFilterActivity) : MonthSheet.MonthPickListener {

    /**
     * position indexes activity.yearList and must be within its range; the index is stored.
     */
    override fun onSelected(position: Int) {
        activity.yearIndex = position
        activity.findViewById<AppCompatEditText>(R.id.etYear)
            .setText(activity.yearList[position])
    }
}
