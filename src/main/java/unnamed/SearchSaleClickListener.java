/*
 * Handles clicks on the sale search screen. Two codes open the start or end date picker. CONFIRM
 * checks the chosen range and returns it, with the search text, as the activity result. The range
 * must have both ends, must not run backwards, and must fall within one calendar month.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellanix.android.R;
import com.wellanix.android.ui.sale.SearchSaleActivity;

import java.util.Calendar;

/**
 * Click listener of the sale search screen. {@code action} selects what is done
 * on {@code target} when the view is clicked.
 */
public final class SearchSaleClickListener implements View.OnClickListener {

    static final int SHOW_START_DATE_PICKER = 0x0000;
    static final int SHOW_END_DATE_PICKER = 0x0001;
    static final int CONFIRM = 0x0002;

    public final int action;
    public final Object target;

    public SearchSaleClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case SHOW_START_DATE_PICKER:
                SearchSaleActivity.showStartDatePicker((SearchSaleActivity) target);
                break;
            case SHOW_END_DATE_PICKER:
                SearchSaleActivity.showEndDatePicker((SearchSaleActivity) target);
                break;
            case CONFIRM: {
                SearchSaleActivity activity = (SearchSaleActivity) target;
                Long startDate = activity.getStartDate();
                // When exactly one end is chosen, the error message names the missing end.
                if (startDate != null && activity.getEndDate() == null) {
                    activity.showErrorResource(R.string.sale_filter_error_empty_end);
                } else if (startDate == null && activity.getEndDate() != null) {
                    activity.showErrorResource(R.string.sale_filter_error_empty_start);
                } else {
                    if (startDate != null && activity.getEndDate() != null) {
                        // Equal values pass, and only a start later than the end is refused. The
                        // return also skips the month check.
                        if (startDate.longValue() > activity.getEndDate().longValue()) {
                            activity.showErrorResource(R.string.sale_filter_error_start_greater_end);
                            return;
                        }
                    }
                    // Both instants are split into fields in the default time zone, so the month
                    // test follows the device's calendar.
                    Calendar startCal = Calendar.getInstance();
                    startCal.setTimeInMillis(activity.getStartDate());
                    Calendar endCal = Calendar.getInstance();
                    endCal.setTimeInMillis(activity.getEndDate());
                    // Both dates must lie in the same month.
                    if (startCal.get(Calendar.YEAR) != endCal.get(Calendar.YEAR)
                            || startCal.get(Calendar.MONTH) != endCal.get(Calendar.MONTH)) {
                        activity.showErrorResource(R.string.sale_filter_error_different_month);
                    } else {
                        Intent intent = new Intent();
                        AppCompatEditText searchText = (AppCompatEditText) activity.findCachedViewById(R.id.etSearch);
                        // The dates go out as epoch milliseconds under start_date and end_date,
                        // next to the raw search text.
                        intent.putExtra("search", String.valueOf(searchText.getText()));
                        intent.putExtra("start_date", activity.getStartDate().longValue());
                        intent.putExtra("end_date", activity.getEndDate().longValue());
                        // This is the only path that closes the screen.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
                break;
            }

            default:
                throw new NullPointerException();
        }
    }
}
