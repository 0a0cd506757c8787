/*
 * Handles clicks on the commerce transaction filter screen, where action 0 opens the month picker,
 * 1 opens the year picker and 2 applies the filter on the CommerceTransactionFilterActivity held
 * in target. Applying reads the chosen month and year index, rejects a month without a year, and
 * otherwise puts month, year, filter type, search text and sort into an OK result before
 * finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.wellanix.android.R;
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionFilterActivity;

/**
 * Click handler shared by the commerce transaction filter screen; {@code action} selects which view was clicked.
 */
public final class CommerceFilterClickListener implements View.OnClickListener {
   /**
    * Values outside 0 to 2 reach the default branch, which throws.
    */
   public final int action;
   public final Object target;

   public CommerceFilterClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            CommerceTransactionFilterActivity.Companion.showMonthPicker((CommerceTransactionFilterActivity) target);
            return;
         case 1:
            CommerceTransactionFilterActivity.Companion.showYearPicker((CommerceTransactionFilterActivity) target);
            return;
         case 2:
            CommerceTransactionFilterActivity activity = (CommerceTransactionFilterActivity) target;
            Integer month = activity.getMonth();
            int yearIndex = activity.getYearIndex();
            // A month cannot be filtered without a year
            if (month != null && month >= 0 && yearIndex < 0) {
               String message = activity.getString(R.string.sale_filter_select_year);
               activity.showErrorMessage(message);
            } else {
               Intent intent = new Intent();
               intent.putExtra("month", month);
               if (yearIndex > -1) {
                  // The year is parsed from the text of the chosen entry in getYears() and is left
                  // out of the intent when no year is selected.
                  intent.putExtra("year", Integer.parseInt(activity.getYears().get(yearIndex)));
               }

               Spinner filterTypeSpinner = (AppCompatSpinner) activity.findCachedView(R.id.spFilterType);
               // Subtracting one maps the first spinner position to -1, so position 0 gives -1 and
               // position 2 gives 1; sort below follows the same rule.
               intent.putExtra("filter_type", filterTypeSpinner.getSelectedItemPosition() - 1);
               AppCompatEditText searchField = (AppCompatEditText) activity.findCachedView(R.id.etSearch);
               // String.valueOf turns a null text into the literal string null rather than
               // throwing.
               intent.putExtra("query", String.valueOf(searchField.getText()));
               Spinner sortSpinner = (AppCompatSpinner) activity.findCachedView(R.id.spSort);
               intent.putExtra("sort", sortSpinner.getSelectedItemPosition() - 1);
               activity.setResult(Activity.RESULT_OK, intent);
               activity.finish();
            }

            return;
         default:
            throw null;
      }
   }
}
