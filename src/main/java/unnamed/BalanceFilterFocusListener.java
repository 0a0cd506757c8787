/*
 * Opens the month picker (code 0) or the year picker (code 1) on the balance filter screen when a
 * field gains focus; losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.balance.filter.BalanceFilterActivity;

public final class BalanceFilterFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final Object target;
    public BalanceFilterFocusListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void onFocusChange(View view, boolean focused) {
        // Any other action code throws a NullPointerException from the default branch.
        switch (this.action) {
            case 0:
                if (focused) {
                    ((BalanceFilterActivity) this.target).showMonthPicker();
                }
                return;
            case 1:
                if (focused) {
                    ((BalanceFilterActivity) this.target).showYearPicker();
                }
                return;
            default:
                throw null;
        }
    }
}
