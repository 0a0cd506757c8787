/*
 * Handles clicks on the purchase filter screen the same way as the balance filter. Two codes open
 * a picker, and CONFIRM validates the month and year pair and returns it as the activity result,
 * here without a search query.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellanix.android.R;
import com.wellanix.android.ui.mart.purchase.MartPurchaseFilterActivity;

/**
 * Click listener of the purchase filter screen. {@code action} selects what is done
 * on {@code target} when the view is clicked.
 */
public final class MartPurchaseFilterClickListener implements View.OnClickListener {

    static final int SHOW_MONTH_PICKER = 0x0000;
    static final int SHOW_YEAR_PICKER = 0x0001;
    static final int CONFIRM = 0x0002;

    public final int action;
    public final Object target;

    public MartPurchaseFilterClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case SHOW_MONTH_PICKER:
                MartPurchaseFilterActivity.showMonthPicker((MartPurchaseFilterActivity) target);
                break;
            case SHOW_YEAR_PICKER:
                MartPurchaseFilterActivity.showYearPicker((MartPurchaseFilterActivity) target);
                break;
            case CONFIRM: {
                MartPurchaseFilterActivity activity = (MartPurchaseFilterActivity) target;
                Integer month = activity.getMonth();
                Integer yearIndex = activity.getYearIndex();
                // A null or negative value means unselected, and a month without a year is
                // rejected, as with month 5 and year index null.
                if (month != null && month.intValue() >= 0 && (yearIndex == null || yearIndex.intValue() < 0)) {
                    activity.showErrorMessage(activity.getString(R.string.sale_filter_select_year));
                } else if (month != null && month.intValue() >= 0 || yearIndex == null || yearIndex.intValue() < 0) {
                    Intent intent = new Intent();
                    intent.putExtra("month", month);
                    if (yearIndex != null && yearIndex.intValue() > -1) {
                        // Only a year index of 0 or above adds a year, parsed from that entry of
                        // getYearList.
                        intent.putExtra("year", Integer.parseInt(activity.getYearList().get(yearIndex.intValue())));
                    }
                    // RESULT_OK and the extras go back to the caller once the screen finishes.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // A year was picked without a month.
                    activity.showErrorMessage(activity.getString(R.string.sale_filter_select_month));
                }
                break;
            }

            default:
                throw new NullPointerException();
        }
    }
}
