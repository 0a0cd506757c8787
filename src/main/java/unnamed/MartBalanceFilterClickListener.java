/*
 * Handles clicks on the balance filter screen. Two codes open the month or year picker on the
 * activity. CONFIRM checks the month and year selections and returns them, with the search text,
 * as the activity result before closing the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellanix.android.R;
import com.wellanix.android.ui.mart.balance.MartBalanceFilterActivity;

/**
 * Click listener of the balance filter screen. {@code action} selects what is done
 * on {@code target} when the view is clicked.
 */
public final class MartBalanceFilterClickListener implements View.OnClickListener {

    static final int SHOW_MONTH_PICKER = 0x0000;
    static final int SHOW_YEAR_PICKER = 0x0001;
    static final int CONFIRM = 0x0002;

    public final int action;
    public final Object target;

    public MartBalanceFilterClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case SHOW_MONTH_PICKER:
                MartBalanceFilterActivity.showMonthPicker((MartBalanceFilterActivity) target);
                break;
            case SHOW_YEAR_PICKER:
                MartBalanceFilterActivity.showYearPicker((MartBalanceFilterActivity) target);
                break;
            case CONFIRM: {
                MartBalanceFilterActivity activity = (MartBalanceFilterActivity) target;
                Integer month = activity.getSelectedMonth();
                Integer yearIndex = activity.getSelectedYearIndex();
                // A null or negative value counts as no selection. With month 3 and year index -1,
                // the user is asked to pick a year.
                if (month != null && month.intValue() >= 0 && (yearIndex == null || yearIndex.intValue() < 0)) {
                    activity.showErrorMessage(activity.getString(R.string.sale_filter_select_year));
                } else if (month != null && month.intValue() >= 0 || yearIndex == null || yearIndex.intValue() < 0) {
                    Intent intent = new Intent();
                    // The month is stored exactly as given, even when it is null or negative.
                    intent.putExtra("month", month);
                    if (yearIndex != null && yearIndex.intValue() > -1) {
                        // The year extra is the entry at the chosen index of the activity's year
                        // list, parsed as an int, so index 0 takes the first entry.
                        intent.putExtra("year", Integer.parseInt(activity.getYears().get(yearIndex.intValue())));
                    }
                    AppCompatEditText searchText = (AppCompatEditText) activity.findCachedViewById(R.id.etSearch);
                    intent.putExtra("query", String.valueOf(searchText.getText()));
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
