/*
 * Opens the start date picker on SearchSaleActivity when focus arrives with action code 0 and the
 * end date picker with code 1; other codes throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.sale.SearchSaleActivity;

public final class SearchSaleFocusListener implements View.OnFocusChangeListener {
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
                SearchSaleActivity.showEndDatePicker((SearchSaleActivity)this.target);
                return;
            }
            // Code 0 falls out of the switch to the start date picker below.
            case 0: 
        }
        // Focus loss does nothing for either code.
        if (!bl) return;
        SearchSaleActivity.showStartDatePicker((SearchSaleActivity)this.target);
    }

    public SearchSaleFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
