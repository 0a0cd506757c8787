/*
 * Opens the month picker on HistoryCustomerFilterActivity when focus arrives with action code 0
 * and the year picker with code 1; other codes throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.customer.history.HistoryCustomerFilterActivity;

public final class HistoryCustomerFilterFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean bl) {
        switch (this.action) {
            default: {
                throw null;
            }
            case 1: {
                if (!bl) return;
                HistoryCustomerFilterActivity.showYearPicker((HistoryCustomerFilterActivity)this.target);
                return;
            }
            // Code 0 falls out of the switch to the month picker below.
            case 0: 
        }
        // Focus loss does nothing for either code.
        if (!bl) return;
        HistoryCustomerFilterActivity.showMonthPicker((HistoryCustomerFilterActivity)this.target);
    }

    public HistoryCustomerFilterFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
