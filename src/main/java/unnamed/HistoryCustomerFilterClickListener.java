/*
 * Handles clicks on the customer history filter screen: code 0 opens the month picker, code 1 the
 * year picker, and code 2 checks that month and year are chosen together and, if so, returns them
 * with the search text to the caller and closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellanix.android.R;
import com.wellanix.android.ui.customer.history.HistoryCustomerFilterActivity;

public final class HistoryCustomerFilterClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                throw null;
            }
            case 2: {
                HistoryCustomerFilterActivity historyCustomerFilterActivity = (HistoryCustomerFilterActivity)this.target;
                Integer month = historyCustomerFilterActivity.getMonthIndex();
                Integer n = historyCustomerFilterActivity.getYearIndex();
                // Null or a negative index means not chosen; e.g. month index 2 with year index -1
                // asks for a year, month null with year index 0 asks for a month, and both unset
                // passes on.
                if (month != null && month.intValue() >= 0 && (n == null || n < 0)) {
                    String message = historyCustomerFilterActivity.getString(R.string.sale_filter_select_year);
                    historyCustomerFilterActivity.showErrorMessage(message);
                    return;
                }
                if (!(month != null && month.intValue() >= 0) && n != null && n >= 0) {
                    String message = historyCustomerFilterActivity.getString(R.string.sale_filter_select_month);
                    historyCustomerFilterActivity.showErrorMessage(message);
                    return;
                }
                Intent intent = new Intent();
                // The month goes out as its index, possibly null, while the year below is the list
                // entry at its index converted to an int; parseInt throws NumberFormatException if
                // that entry is not a number.
                intent.putExtra("month", month);
                // Skipped when no year is chosen, so the result then has no year extra at all.
                if (n != null && n > -1) {
                    intent.putExtra("year", Integer.parseInt(historyCustomerFilterActivity.getYearList().get(n)));
                }
                AppCompatEditText searchField = (AppCompatEditText)historyCustomerFilterActivity.findCachedView(R.id.etSearch);
                // The search text is sent even when empty.
                intent.putExtra("search", String.valueOf(searchField.getText()));
                // The caller needs RESULT_OK in order to read these extras.
                historyCustomerFilterActivity.setResult(Activity.RESULT_OK, intent);
                historyCustomerFilterActivity.finish();
                return;
            }
            case 1: {
                HistoryCustomerFilterActivity.showYearPicker((HistoryCustomerFilterActivity)this.target);
                return;
            }
            case 0: 
        }
        HistoryCustomerFilterActivity.showMonthPicker((HistoryCustomerFilterActivity)this.target);
    }

    public HistoryCustomerFilterClickListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
