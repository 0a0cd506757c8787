/*
 * Turns focus gains on the agent registration form's location fields into the matching picker call
 * on RegisterAgentActivity, chosen by a code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity;

/**
 * Actions 0 to 3 open the map, country, province and city pickers, only on focus gain.
 * Any other action value throws a NullPointerException.
 */
public final class RegisterAgentFocusListener implements View.OnFocusChangeListener {
    public final int action;
    /**
     * Cast to RegisterAgentActivity only after focus is gained, so an object of another type fails
     * on the first gain.
     */
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean bl) {
        switch (this.action) {
            default: {
                throw null;
            }
            case 3: {
                if (!bl) return;
                RegisterAgentActivity.openCityPicker((RegisterAgentActivity)this.target);
                return;
            }
            case 2: {
                if (!bl) return;
                RegisterAgentActivity.openProvincePicker((RegisterAgentActivity)this.target);
                return;
            }
            case 1: {
                if (!bl) return;
                RegisterAgentActivity.openCountryPicker((RegisterAgentActivity)this.target);
                return;
            }
            // Code 0 falls out of the switch to the map picker below.
            case 0: 
        }
        // bl is the focus state; a loss returns without opening anything.
        if (!bl) return;
        RegisterAgentActivity.openMapPicker((RegisterAgentActivity)this.target);
    }

    /**
     * Stores the code and target unchecked, so a bad code surfaces only on a focus change.
     */
    public RegisterAgentFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
