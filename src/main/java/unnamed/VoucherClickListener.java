/*
 * Handles clicks on the voucher list screen, where action 0 drops the selected voucher and returns
 * an OK result and action 1 confirms the typed code. Both paths return through the applied_voucher
 * extra, which carries the activity's selected voucher as a Parcelable.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellanix.android.R;
import com.wellanix.android.data.transaction.Voucher;
import com.wellanix.android.ui.voucher.VoucherListActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Click handler shared by the voucher list screen; {@code action} selects which view was clicked.
 */
public final class VoucherClickListener implements View.OnClickListener {
   /**
    * Values other than 0 and 1 reach the default branch, which throws.
    */
   public final int action;
   public final Object target;

   public VoucherClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            // Clears the selected voucher and returns without one
            VoucherListActivity clearActivity = (VoucherListActivity) target;
            clearActivity.setSelectedVoucher(null);
            clearActivity.applySearchText(null);
            VoucherListActivity resultActivity = (VoucherListActivity) target;
            Intent resultIntent = new Intent();
            // The extra is read back from the activity after setSelectedVoucher(null), so it holds
            // whatever getSelectedVoucher now returns.
            resultIntent.putExtra("applied_voucher", (Parcelable) resultActivity.getSelectedVoucher());
            // The caller treats this as a completed result, not a cancel.
            resultActivity.setResult(Activity.RESULT_OK, resultIntent);
            resultActivity.finish();
            return;
         case 1:
            VoucherListActivity activity = (VoucherListActivity) target;
            String selectedCode = null;
            Editable voucherText = ((AppCompatEditText) activity.findCachedView(R.id.etVoucher)).getText();
            boolean isBlank;
            // Null or whitespace-only text ends the click without any error message.
            if (voucherText != null) {
               if (StringsKt.isBlank(voucherText)) {
                  isBlank = true;
               } else {
                  isBlank = false;
               }
            } else {
               isBlank = true;
            }

            if (!isBlank) {
               String enteredCode = String.valueOf(((AppCompatEditText) activity.findCachedView(R.id.etVoucher)).getText());
               Voucher voucher = activity.getSelectedVoucher();
               if (voucher != null) {
                  selectedCode = voucher.getCode();
               }

               // The typed text has to equal the selected voucher's code exactly, case and spaces
               // included; with no selected voucher the code stays null, so any typed text fails.
               if (!Intrinsics.areEqual(enteredCode, selectedCode)) {
                  activity.showErrorResource(R.string.voucher_invalid_code);
               } else {
                  Intent intent = new Intent();
                  // On a match the selected voucher object, not the typed text, goes into the
                  // result.
                  intent.putExtra("applied_voucher", (Parcelable) activity.getSelectedVoucher());
                  activity.setResult(Activity.RESULT_OK, intent);
                  activity.finish();
               }
            }

            return;
         default:
            throw null;
      }
   }
}
