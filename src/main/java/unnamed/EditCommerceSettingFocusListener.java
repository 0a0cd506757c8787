/*
 * Opens a location picker on EditCommerceSettingActivity when one of its address or coordinate
 * fields gains focus, with the picker chosen by an action code set at construction.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity;

/**
 * Actions 0 to 4 open the map (coordinate), country, province, city and sub-district pickers,
 * each only when its field gains focus. Focus loss does nothing.
 */
public final class EditCommerceSettingFocusListener implements View.OnFocusChangeListener {
    /**
     * Selects which picker a focus gain opens.
     */
    public final int action;
    /**
     * Cast to EditCommerceSettingActivity only when focus is gained, so an object of another type
     * fails on the first gain.
     */
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean bl) {
        switch (this.action) {
            default: {
                // Any code other than 0 to 4 ends here and throws a NullPointerException, whether
                // focus is gained or lost.
                throw null;
            }
            case 4: {
                if (!bl) return;
                EditCommerceSettingActivity.openSubDistrictPicker((EditCommerceSettingActivity)this.target);
                return;
            }
            case 3: {
                if (!bl) return;
                EditCommerceSettingActivity.openCityPicker((EditCommerceSettingActivity)this.target);
                return;
            }
            case 2: {
                if (!bl) return;
                EditCommerceSettingActivity.openProvincePicker((EditCommerceSettingActivity)this.target);
                return;
            }
            case 1: {
                if (!bl) return;
                EditCommerceSettingActivity.openCountryPicker((EditCommerceSettingActivity)this.target);
                return;
            }
            // Action 0 falls through to the map picker below.
            case 0: 
        }
        // bl is the focus state passed in by the view.
        if (!bl) return;
        EditCommerceSettingActivity.openMapPicker((EditCommerceSettingActivity)this.target);
    }

    /**
     * Stores the code and target unchecked.
     */
    public EditCommerceSettingFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
