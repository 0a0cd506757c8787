/*
 * Passes a row tap from MonthAdapter to the sheet's listener, then dismisses the sheet.
 */
package app.ui.month

class MonthSheetForwarder(private val sheet: MonthSheet) : MonthAdapter.MonthSelectionListener {
    override fun onSelected(position: Int) {
        sheet.listener?.onSelected(position)
        sheet.dismiss()
    }
}
