/*
 * Click handler shared by the calendar sheet's two buttons: the type code chosen at construction
 * decides whether a click only dismisses the sheet or first reports the sheet's calendar time in
 * milliseconds.
 */
package app.calendar.filter

import android.view.View

class CalendarButtonListener(
    private val sheet: CalendarFilterSheet,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            BACK_TYPE -> sheet.dismiss()
            APPLY_TYPE -> {
                sheet.listener?.onDateChosen(sheet.calendar.timeInMillis)
                sheet.dismiss()
            }
        }
    }

    companion object {
        const val BACK_TYPE = 0
        const val APPLY_TYPE = 1

        fun attach(sheet: CalendarFilterSheet, type: Int): View.OnClickListener {
            return CalendarButtonListener(sheet, type)
        }
    }
}
