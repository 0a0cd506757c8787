/*
 * Opens the start date picker on MartSaleFilterActivity when focus arrives with action code 0 and
 * the end date picker with code 1; other codes throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.mart.sale.MartSaleFilterActivity;

public final class MartSaleFilterFocusListener implements View.OnFocusChangeListener {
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
                ((MartSaleFilterActivity)this.target).showEndDatePicker();
                return;
            }
            // Code 0 falls out of the switch to the start date picker below.
            case 0: 
        }
        // Focus loss does nothing for either code.
        if (!bl) return;
        ((MartSaleFilterActivity)this.target).showStartDatePicker();
    }

    public MartSaleFilterFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
