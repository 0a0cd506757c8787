package unnamed;

import android.view.View;

import com.wellanix.android.ui.commerce.transaction.CommerceTransactionFilterActivity;

/**
 * Focus listener of the commerce transaction filter screen. {@code action} selects
 * which picker (month or year) is shown on {@code target} when the view gains focus.
 */
public final class CommerceTransactionFocusListener implements View.OnFocusChangeListener {

    /**
     * Action codes passed to the constructor. onFocusChange switches on them, and any other value
     * throws NullPointerException.
     */
    static final int SHOW_START_DATE_PICKER = 0x0000;
    static final int SHOW_END_DATE_PICKER = 0x0001;

    public final int action;
    public final Object target;

    public CommerceTransactionFocusListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (action) {
            case SHOW_START_DATE_PICKER:
                // The picker opens only when focus is gained, never when it is lost. Tapping a
                // view that already has focus causes no focus change, so the picker does not open.
                if (hasFocus) {
                    CommerceTransactionFilterActivity.Companion.showMonthPicker((CommerceTransactionFilterActivity) target);
                }
                break;
            case SHOW_END_DATE_PICKER:
                if (hasFocus) {
                    CommerceTransactionFilterActivity.Companion.showYearPicker((CommerceTransactionFilterActivity) target);
                }
                break;

            default:
                throw new NullPointerException();
        }
    }
}
