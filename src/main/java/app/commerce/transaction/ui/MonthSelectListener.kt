package app.commerce.transaction.ui

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionFilterActivity

class MonthSelectListener(private val filterActivity: CommerceTransactionFilterActivity) :
        MonthSheet.MonthPickListener {
    /**
     * number indexes months, so it must lie within that list or this throws. month is stored
     * before the text is shown.
     */
    override fun onSelected(number: Int) {
        filterActivity.month = number
        filterActivity.findViewById<AppCompatEditText>(R.id.etMonth).setText(filterActivity.months[number])
    }
}
