package unnamed;

import android.view.View;

import com.wellanix.android.ui.account.edit.EditAccountActivity;

/**
 * Actions 0 to 3 map in order to the first through fourth field handlers, run only on focus gain.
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
                EditAccountActivity.onFourthFieldFocused((EditAccountActivity)this.target);
                return;
            }
            case 2: {
                if (!bl) return;
                EditAccountActivity.onThirdFieldFocused((EditAccountActivity)this.target);
                return;
            }
            case 1: {
                if (!bl) return;
                EditAccountActivity.onSecondFieldFocused((EditAccountActivity)this.target);
                return;
            }
            case 0: 
        }
        if (!bl) return;
        EditAccountActivity.onFirstFieldFocused((EditAccountActivity)this.target);
    }

    public EditAccountFocusListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
