package unnamed;

import android.view.View;

import com.wellanix.android.ui.account.edit.EditAccountActivity;

/**
 * Actions 0 to 3 open, on focus gain only, the map picker (coordinate) and the country, province
 * and city pickers.
 * An action outside that range throws a NullPointerException.
 */
public final class EditAccountFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean bl) {
        switch (this.action) {
            default: {
                throw null;
            }
            case 3: {
                if (!bl) return;
                EditAccountActivity.showCityPicker((EditAccountActivity)this.target);
                return;
            }
            case 2: {
                if (!bl) return;
                EditAccountActivity.showProvincePicker((EditAccountActivity)this.target);
                return;
            }
            case 1: {
                if (!bl) return;
                EditAccountActivity.showCountryPicker((EditAccountActivity)this.target);
                return;
            }
            case 0: 
        }
        if (!bl) return;
        EditAccountActivity.openMapPicker((EditAccountActivity)this.target);
    }

    public EditAccountFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
