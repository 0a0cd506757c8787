/*
 * Opens the month picker on MartPurchaseFilterActivity when focus arrives with action code 0 and
 * the year picker with code 1; any other code throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.mart.purchase.MartPurchaseFilterActivity;

public final class MartPurchaseFilterFocusListener implements View.OnFocusChangeListener {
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
                MartPurchaseFilterActivity.showYearPicker((MartPurchaseFilterActivity)this.target);
                return;
            }
            // Code 0 falls out of the switch to the month picker below.
            case 0: 
        }
        // Focus loss does nothing for either code.
        if (!bl) return;
        MartPurchaseFilterActivity.showMonthPicker((MartPurchaseFilterActivity)this.target);
    }

    public MartPurchaseFilterFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
