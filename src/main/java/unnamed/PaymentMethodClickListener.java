/*
 * Handles clicks on the payment method screen, where up to two payment methods share one total:
 * action 0 clears both choices, 1 and 2 open the option picker for the first or second payment, 3
 * closes the screen, and 4 validates and returns the choice. Validation needs a first payment, a
 * nominal for each chosen payment, and nominals that add up to getTotalPayment(); only then are
 * both payments, their dot-free nominals and the pending payment put into the OK result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellanix.android.R;
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity;

import kotlin.text.StringsKt;

/**
 * Click handler shared by the payment method screen; {@code action} selects which view was clicked.
 */
public final class PaymentMethodClickListener implements View.OnClickListener {
   /**
    * Values outside 0 to 4 reach the default branch, which throws.
    */
   public final int action;
   public final Object target;

   public PaymentMethodClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            // Clears both selected payments and hides their views
            PaymentMethodActivity clearActivity = (PaymentMethodActivity) this.target;
            clearActivity.setFirstPayment(null);
            clearActivity.setSecondPayment(null);
            // Clearing the pending payment means a later confirm sends a null emoney_token unless
            // it is set again.
            clearActivity.setPendingPayment(null);
            TextView firstPaymentView = (AppCompatTextView) clearActivity.findCachedView(R.id.tvFirstPayment);
            firstPaymentView.setText("");
            TextView secondPaymentView = (AppCompatTextView) clearActivity.findCachedView(R.id.tvSecondPayment);
            secondPaymentView.setText("");
            TextView firstNominalField = (AppCompatTextView) clearActivity.findCachedView(R.id.etFirstPaymentNominal);
            firstNominalField.setText("");
            TextView secondNominalField = (AppCompatTextView) clearActivity.findCachedView(R.id.etSecondPaymentNominal);
            secondNominalField.setText("");
            TextView deleteSelectedView = (AppCompatTextView) clearActivity.findCachedView(R.id.tvDeleteSelected);
            // The hidden views also free their layout space.
            deleteSelectedView.setVisibility(View.GONE);
            LinearLayout firstPaymentLayout = (LinearLayout) clearActivity.findCachedView(R.id.llFirstPayment);
            firstPaymentLayout.setVisibility(View.GONE);
            LinearLayout multiPaymentLayout = (LinearLayout) clearActivity.findCachedView(R.id.llMultiPayment);
            multiPaymentLayout.setVisibility(View.GONE);
            LinearLayout secondPaymentLayout = (LinearLayout) clearActivity.findCachedView(R.id.llSecondPayment);
            secondPaymentLayout.setVisibility(View.GONE);
            LinearLayout secondNominalLayout = (LinearLayout) clearActivity.findCachedView(R.id.llSecondPaymentNominal);
            secondNominalLayout.setVisibility(View.GONE);
            return;
         case 1:
            PaymentMethodActivity firstActivity = (PaymentMethodActivity) this.target;
            // Request code 11 here and 22 for the second picker tell the two results apart; the
            // current choice and the activity's item list are passed to the picker.
            firstActivity.startOptionActivity(firstActivity.getString(R.string.transaction_select_payment), firstActivity.getString(R.string.transaction_select_one_payment), firstActivity.getFirstPayment(), firstActivity.getItems(), 11);
            return;
         case 2:
            PaymentMethodActivity secondActivity = (PaymentMethodActivity) this.target;
            secondActivity.startOptionActivity(secondActivity.getString(R.string.transaction_select_payment), secondActivity.getString(R.string.transaction_select_one_payment), secondActivity.getSecondPayment(), secondActivity.getItems(), 22);
            return;
         case 3:
            ((PaymentMethodActivity) this.target).finish();
            return;
         case 4:
            PaymentMethodActivity activity = (PaymentMethodActivity) this.target;
            boolean valid;
            // The labelled block lets each failed check set valid to false and leave at once with
            // break, so only the first failing check shows a message.
            validation: {
               String firstPayment = activity.getFirstPayment();
               if (firstPayment == null || firstPayment.length() == 0) {
                  activity.showErrorResource(R.string.transaction_select_payment);
                  valid = false;
               } else {
                  String currentFirstPayment = activity.getFirstPayment();
                  if (!(currentFirstPayment == null || currentFirstPayment.length() == 0)) {
                     AppCompatTextView firstNominalView = (AppCompatTextView) activity.findCachedView(R.id.etFirstPaymentNominal);
                     CharSequence firstNominal = firstNominalView.getText();
                     if (firstNominal == null || firstNominal.length() == 0) {
                        // A chosen first payment with an empty nominal stops validation here.
                        activity.showErrorMessage("Masukkan nominal pembayaran");
                        valid = false;
                        break validation;
                     }
                  }

                  // The second payment is optional, and its nominal is checked only when one has
                  // been chosen.
                  String secondPayment = activity.getSecondPayment();
                  if (!(secondPayment == null || secondPayment.length() == 0)) {
                     AppCompatTextView secondNominalView = (AppCompatTextView) activity.findCachedView(R.id.etSecondPaymentNominal);
                     CharSequence secondNominal = secondNominalView.getText();
                     if (secondNominal == null || secondNominal.length() == 0) {
                        activity.showErrorMessage("Masukkan nominal pembayaran");
                        valid = false;
                        break validation;
                     }
                  }

                  AppCompatTextView firstAmountView = (AppCompatTextView) activity.findCachedView(R.id.etFirstPaymentNominal);
                  // Dots are stripped before parsing, so the text 100.000 becomes 100000.
                  String firstAmountText = StringsKt.replace(firstAmountView.getText().toString(), ".", "", false);
                  AppCompatTextView secondAmountView = (AppCompatTextView) activity.findCachedView(R.id.etSecondPaymentNominal);
                  String secondAmountText = StringsKt.replace(secondAmountView.getText().toString(), ".", "", false);
                  long secondAmount = 0L;
                  long firstAmount;
                  if (firstAmountText.length() != 0) {
                     try {
                        // Parsing as a double and casting to long drops any fraction, and text
                        // that still fails to parse, such as 1,5, counts as 0.
                        firstAmount = (long) Double.parseDouble(firstAmountText);
                     } catch (Exception e) {
                        firstAmount = 0L;
                     }
                  } else {
                     firstAmount = 0L;
                  }

                  if (secondAmountText.length() != 0) {
                     try {
                        secondAmount = (long) Double.parseDouble(secondAmountText);
                     } catch (Exception e) {
                        // an unparsable amount counts as zero
                     }
                  }

                  // The two amounts must add up to totalPayment exactly. For example, 100000 + 50000
                  // passes for a total of 150000.
                  if (firstAmount + secondAmount == activity.getTotalPayment()) {
                     valid = true;
                  } else {
                     // Any mismatch fails, for example 100000 + 40000 against a total of 150000.
                     activity.showErrorMessage("Nominal tidak sesuai dengan harga total");
                     valid = false;
                  }
               }
            }

            if (valid) {
               AppCompatTextView firstResultView = (AppCompatTextView) activity.findCachedView(R.id.etFirstPaymentNominal);
               // The nominals are read again from the views instead of reusing the parsed longs,
               // so the result holds the dot-free text, such as 100000, as a string.
               String firstNominalResult = StringsKt.replace(firstResultView.getText().toString(), ".", "", false);
               AppCompatTextView secondResultView = (AppCompatTextView) activity.findCachedView(R.id.etSecondPaymentNominal);
               String secondNominalResult = StringsKt.replace(secondResultView.getText().toString(), ".", "", false);
               Intent intent = new Intent();
               intent.putExtra("first_payment", activity.getFirstPayment());
               intent.putExtra("first_payment_nominal", firstNominalResult);
               intent.putExtra("second_payment", activity.getSecondPayment());
               intent.putExtra("second_payment_nominal", secondNominalResult);
               intent.putExtra("emoney_token", activity.getPendingPayment());
               activity.setResult(Activity.RESULT_OK, intent);
               activity.finish();
            }

            return;
         default:
            throw null;
      }
   }
}
