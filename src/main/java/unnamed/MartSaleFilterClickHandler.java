/*
 * Handles clicks on the sale filter screen: modes 0 and 1 open the start and end date pickers, and
 * mode 2 checks the chosen range and returns it. The range must not have one end without the
 * other, must not start after it ends, and must lie within one calendar month; the first failed
 * rule shows its error and keeps the screen open. A valid range goes back to the caller as
 * start_date and end_date extras in epoch milliseconds before the screen finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellanix.android.R;
import com.wellanix.android.ui.mart.sale.MartSaleFilterActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * @see MartSaleFilterActivity
 */
public final class MartSaleFilterClickHandler implements View.OnClickListener
{
    // Selects which button of the sale filter screen this listener serves.
    public final int mode;
    /**
     * Cast to MartSaleFilterActivity in each handled mode.
     */
    public final Object host;
    
    public MartSaleFilterClickHandler(final int mode, final Object host) {
        super();
        this.mode = mode;
        this.host = host;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 2: {
                final MartSaleFilterActivity martSaleFilterActivity = (MartSaleFilterActivity)this.host;
                final Long p = martSaleFilterActivity.getStartDate();
                // A start without an end, and the reverse below, each show their own message.
                if (p != null && martSaleFilterActivity.getEndDate() == null) {
                    martSaleFilterActivity.showErrorResource(R.string.sale_filter_error_empty_end);
                }
                else if (p == null && martSaleFilterActivity.getEndDate() != null) {
                    martSaleFilterActivity.showErrorResource(R.string.sale_filter_error_empty_start);
                }
                else {
                    // Both dates are set here, so the order check runs; returning early skips the
                    // month check.
                    if (p != null && martSaleFilterActivity.getEndDate() != null) {
                        Intrinsics.checkNotNull(p);
                        final long longValue = p;
                        final Long q = martSaleFilterActivity.getEndDate();
                        Intrinsics.checkNotNull(q);
                        // Only a start strictly after the end is rejected, so a single-day range
                        // with equal values passes.
                        if (longValue > q) {
                            martSaleFilterActivity.showErrorResource(R.string.sale_filter_error_start_greater_end);
                            return;
                        }
                    }
                    // Both dates must fall in the same month.
                    final Calendar instance = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "startCal");
                    final Long p2 = martSaleFilterActivity.getStartDate();
                    Intrinsics.checkNotNull(p2);
                    instance.setTimeInMillis((long)p2);
                    final Calendar instance2 = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance2, "endCal");
                    final Long q2 = martSaleFilterActivity.getEndDate();
                    Intrinsics.checkNotNull(q2);
                    instance2.setTimeInMillis((long)q2);
                    // The year and month are compared in the default time zone. For example, 15
                    // March to 2 April is rejected.
                    if (instance.get(Calendar.YEAR) != instance2.get(Calendar.YEAR) || instance.get(Calendar.MONTH) != instance2.get(Calendar.MONTH)) {
                        martSaleFilterActivity.showErrorResource(R.string.sale_filter_error_different_month);
                    }
                    else {
                        final Intent intent = new Intent();
                        final Long p3 = martSaleFilterActivity.getStartDate();
                        Intrinsics.checkNotNull(p3);
                        // Both values go back as long milliseconds, the same instants the month
                        // check used.
                        intent.putExtra("start_date", (long)p3);
                        final Long q3 = martSaleFilterActivity.getEndDate();
                        Intrinsics.checkNotNull(q3);
                        intent.putExtra("end_date", (long)q3);
                        // In this handler, only this path sets a result.
                        martSaleFilterActivity.setResult(Activity.RESULT_OK, intent);
                        martSaleFilterActivity.finish();
                    }
                }
                return;
            }
            default: {
                // Modes 0 to 2 are handled; any other value throws a NullPointerException.
                throw null;
            }
            case 1: {
                ((MartSaleFilterActivity)this.host).showEndDatePicker();
                return;
            }
            case 0: {
                ((MartSaleFilterActivity)this.host).showStartDatePicker();
            }
        }
    }
}
