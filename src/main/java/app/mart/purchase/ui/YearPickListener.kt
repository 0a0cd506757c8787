package app.mart.purchase.ui

import androidx.appcompat.widget.AppCompatEditText
import com.wellanix.android.R
import app.ui.month.MonthSheet
import com.wellanix.android.ui.mart.purchase.MartPurchaseFilterActivity

class YearPickListener(private val activity: MartPurchaseFilterActivity) : MonthSheet.OnPickListener {

    /**
     * position indexes activity.years and must be within its range; the index is stored.
     */
    override fun onSelected(position: Int) {
        activity.selectedYear = position
        activity.findViewById<AppCompatEditText>(R.id.etYear)
            .setText(activity.years[position])
    }
}
