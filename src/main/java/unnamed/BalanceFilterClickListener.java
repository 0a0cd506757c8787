/*
 * Routes a click on the balance filter screen to one call on that activity, chosen by the action
 * code fixed at construction, so one class serves every button.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.balance.filter.BalanceFilterActivity;

public final class BalanceFilterClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public BalanceFilterClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Target must be a BalanceFilterActivity; codes 2 and 4 both close it, 3 applies the
        // filter with no month or year, 5 with the current picks, and any other code throws a
        // NullPointerException.
        switch (this.action) {
            case 0:
                ((BalanceFilterActivity) this.target).showMonthPicker();
                return;
            case 1:
                ((BalanceFilterActivity) this.target).showYearPicker();
                return;
            case 2:
                ((BalanceFilterActivity) this.target).finish();
                return;
            case 3:
                ((BalanceFilterActivity) this.target).applyFilter(
                        null,
                        null
                );
                return;
            case 4:
                ((BalanceFilterActivity) this.target).finish();
                return;
            case 5:
                ((BalanceFilterActivity) this.target).applyFilter(
                        ((BalanceFilterActivity) this.target).getSelectedMonth(),
                        ((BalanceFilterActivity) this.target).getSelectedYear()
                );
                return;
            default:
                throw null;
        }
    }
}
