/*
 * Handles clicks on the payment screen, with the action fixed by the mode given at construction
 * and the host cast to the payment activity on each click. Modes 1 and 2 open the option screen
 * for the first or second payment method under request codes 11 and 22, mode 3 closes the screen,
 * and mode 0 clears both choices, their amounts and the e-money token. Mode 4 checks that a first
 * method is chosen, that every chosen method has an amount and that the amounts add up to the
 * total, then returns the choices to the caller and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellanix.android.R;
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * @see MartPaymentActivity
 */
public final class MartPaymentClickHandler implements View.OnClickListener
{
    // Selects which button of the payment screen this listener serves.
    public final int mode;
    /**
     * Cast to MartPaymentActivity in each handled mode; a host of another type fails with
     * ClassCastException.
     */
    public final Object host;
    
    public MartPaymentClickHandler(final int mode, final Object host) {
        super();
        this.mode = mode;
        this.host = host;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 4: {
                final MartPaymentActivity martPaymentActivity = (MartPaymentActivity)this.host;
                final String firstPayment = martPaymentActivity.getFirstPayment();
                boolean valid;
                // The labelled block lets each failed check set valid to false and jump straight
                // to the result with break, so only the first problem is reported.
                validation: {
                    // A missing first method stops validation with the select-payment message; the
                    // later amount checks never run.
                    if (firstPayment == null || firstPayment.length() == 0) {
                        martPaymentActivity.showErrorResource(R.string.transaction_select_payment);
                        valid = false;
                        break validation;
                    }
                    // Once a first method exists its amount field must not be empty; the check
                    // reads the method again from the activity.
                    final String firstPayment2 = martPaymentActivity.getFirstPayment();
                    if (firstPayment2 != null && firstPayment2.length() != 0) {
                        final AppCompatTextView appCompatTextView = (AppCompatTextView) martPaymentActivity.findCachedViewById(R.id.etFirstPaymentNominal);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "etFirstPaymentNominal");
                        final CharSequence text = appCompatTextView.getText();
                        if (text == null || text.length() == 0) {
                            martPaymentActivity.showErrorMessage("Masukkan nominal pembayaran");
                            valid = false;
                            break validation;
                        }
                    }
                    final String secondPayment = martPaymentActivity.getSecondPayment();
                    // The second method is optional, but if one is chosen its amount field must be
                    // filled as well.
                    if (secondPayment != null && secondPayment.length() != 0) {
                        final AppCompatTextView appCompatTextView2 = (AppCompatTextView) martPaymentActivity.findCachedViewById(R.id.etSecondPaymentNominal);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "etSecondPaymentNominal");
                        final CharSequence text2 = appCompatTextView2.getText();
                        if (text2 == null || text2.length() == 0) {
                            martPaymentActivity.showErrorMessage("Masukkan nominal pembayaran");
                            valid = false;
                            break validation;
                        }
                    }
                    // Both amount fields are read even when no second method is chosen; an empty
                    // second field adds 0.
                    final AppCompatTextView appCompatTextView3 = (AppCompatTextView) martPaymentActivity.findCachedViewById(R.id.etFirstPaymentNominal);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "etFirstPaymentNominal");
                    // Dots are removed before parsing, so "1.250.000" becomes "1250000".
                    final String firstNominalText = StringsKt.replace(appCompatTextView3.getText().toString(), ".", "", false);
                    final AppCompatTextView appCompatTextView4 = (AppCompatTextView) martPaymentActivity.findCachedViewById(R.id.etSecondPaymentNominal);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "etSecondPaymentNominal");
                    final String secondNominalText = StringsKt.replace(appCompatTextView4.getText().toString(), ".", "", false);
                    // Amounts that cannot be parsed count as zero.
                    long firstNominal;
                    if (firstNominalText.length() != 0) {
                        try {
                            // Parsing goes through double and is cast to long, so any fractional
                            // part is dropped; "1250000" gives 1250000, while text such as "12,5"
                            // throws and leaves 0.
                            firstNominal = (long) Double.parseDouble(firstNominalText);
                        }
                        catch (Exception e) {
                            firstNominal = 0L;
                        }
                    }
                    else {
                        firstNominal = 0L;
                    }
                    // The second amount starts at 0 and keeps it when the field is empty or fails
                    // to parse.
                    long secondNominal = 0L;
                    if (secondNominalText.length() != 0) {
                        try {
                            secondNominal = (long) Double.parseDouble(secondNominalText);
                        }
                        catch (Exception e) {
                        }
                    }
                    // The sum must match getTotalPayment exactly, with no overpayment: with a
                    // total of 1300000, 1250000 plus 50000 passes while 1250000 alone shows the
                    // mismatch error.
                    if (firstNominal + secondNominal == martPaymentActivity.getTotalPayment()) {
                        valid = true;
                    }
                    else {
                        martPaymentActivity.showErrorMessage("Nominal tidak sesuai dengan harga total");
                        valid = false;
                    }
                }
                if (valid) {
                    // valid is true only when every check above passed, including the total match.
                    final AppCompatTextView appCompatTextView5 = (AppCompatTextView) martPaymentActivity.findCachedViewById(R.id.etFirstPaymentNominal);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "etFirstPaymentNominal");
                    // The extras carry the field text with dots removed, not the parsed longs, for
                    // example "1250000".
                    final String firstPaymentNominal = StringsKt.replace(appCompatTextView5.getText().toString(), ".", "", false);
                    final AppCompatTextView appCompatTextView6 = (AppCompatTextView) martPaymentActivity.findCachedViewById(R.id.etSecondPaymentNominal);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "etSecondPaymentNominal");
                    final String secondPaymentNominal = StringsKt.replace(appCompatTextView6.getText().toString(), ".", "", false);
                    final Intent intent = new Intent();
                    // first_payment is non-empty here, since validation requires it.
                    intent.putExtra("first_payment", martPaymentActivity.getFirstPayment());
                    intent.putExtra("first_payment_nominal", firstPaymentNominal);
                    // An unused second method is sent as its current value, which is null after a
                    // reset.
                    intent.putExtra("second_payment", martPaymentActivity.getSecondPayment());
                    intent.putExtra("second_payment_nominal", secondPaymentNominal);
                    // The token is whatever the activity holds; mode 0 sets it to null.
                    intent.putExtra("emoney_token", martPaymentActivity.getEmoneyToken());
                    // The caller reads the payment choice from these extras.
                    martPaymentActivity.setResult(Activity.RESULT_OK, intent);
                    martPaymentActivity.finish();
                }
                return;
            }
            // Closing without setResult leaves the caller with the default RESULT_CANCELED and no
            // extras.
            case 3: {
                ((MartPaymentActivity)this.host).finish();
                return;
            }
            case 2: {
                final MartPaymentActivity martPaymentActivity2 = (MartPaymentActivity)this.host;
                final int flag = MartPaymentActivity.initialCount;
                // Both option screens get the same title and prompt strings from resources.
                final String string = martPaymentActivity2.getString(R.string.transaction_select_payment);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.transaction_select_payment)");
                final String string2 = martPaymentActivity2.getString(R.string.transaction_select_one_payment);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.transaction_select_one_payment)");
                // The current second method and the selected items are passed along; request code
                // 22 separates this pick from the first-method pick under 11.
                martPaymentActivity2.startOptionActivity(string, string2, martPaymentActivity2.getSecondPayment(), martPaymentActivity2.getSelectedItems(), 22);
                return;
            }
            case 1: {
                final MartPaymentActivity martPaymentActivity3 = (MartPaymentActivity)this.host;
                final int flag = MartPaymentActivity.initialCount;
                final String string3 = martPaymentActivity3.getString(R.string.transaction_select_payment);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.transaction_select_payment)");
                final String string4 = martPaymentActivity3.getString(R.string.transaction_select_one_payment);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.transaction_select_one_payment)");
                // Same title and prompt as mode 2, but with the current first method and request
                // code 11.
                martPaymentActivity3.startOptionActivity(string3, string4, martPaymentActivity3.getFirstPayment(), martPaymentActivity3.getSelectedItems(), 11);
                return;
            }
            // Reset. The fields are cleared as well as the views, so a later confirm cannot send a
            // stale method or e-money token. The selection rows and the delete button are hidden.
            case 0: {
                final MartPaymentActivity martPaymentActivity4 = (MartPaymentActivity)this.host;
                martPaymentActivity4.setFirstPayment(null);
                martPaymentActivity4.setSecondPayment(null);
                martPaymentActivity4.setEmoneyToken(null);
                final AppCompatTextView appCompatTextView7 = (AppCompatTextView) martPaymentActivity4.findCachedViewById(R.id.tvFirstPayment);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView7, "tvFirstPayment");
                // Both method labels and both amount fields are emptied to match the nulled
                // fields.
                appCompatTextView7.setText((CharSequence)"");
                final AppCompatTextView appCompatTextView8 = (AppCompatTextView) martPaymentActivity4.findCachedViewById(R.id.tvSecondPayment);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView8, "tvSecondPayment");
                appCompatTextView8.setText((CharSequence)"");
                final AppCompatTextView appCompatTextView9 = (AppCompatTextView) martPaymentActivity4.findCachedViewById(R.id.etFirstPaymentNominal);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView9, "etFirstPaymentNominal");
                appCompatTextView9.setText((CharSequence)"");
                final AppCompatTextView appCompatTextView10 = (AppCompatTextView) martPaymentActivity4.findCachedViewById(R.id.etSecondPaymentNominal);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView10, "etSecondPaymentNominal");
                appCompatTextView10.setText((CharSequence)"");
                final AppCompatTextView appCompatTextView11 = (AppCompatTextView) martPaymentActivity4.findCachedViewById(R.id.tvDeleteSelected);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView11, "tvDeleteSelected");
                appCompatTextView11.setVisibility(View.GONE);
                final LinearLayout linearLayout = (LinearLayout) martPaymentActivity4.findCachedViewById(R.id.llFirstPayment);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "llFirstPayment");
                linearLayout.setVisibility(View.GONE);
                final LinearLayout linearLayout2 = (LinearLayout) martPaymentActivity4.findCachedViewById(R.id.llMultiPayment);
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "llMultiPayment");
                linearLayout2.setVisibility(View.GONE);
                final LinearLayout linearLayout3 = (LinearLayout) martPaymentActivity4.findCachedViewById(R.id.llSecondPayment);
                Intrinsics.checkNotNullExpressionValue(linearLayout3, "llSecondPayment");
                linearLayout3.setVisibility(View.GONE);
                final LinearLayout linearLayout4 = (LinearLayout) martPaymentActivity4.findCachedViewById(R.id.llSecondPaymentNominal);
                Intrinsics.checkNotNullExpressionValue(linearLayout4, "llSecondPaymentNominal");
                linearLayout4.setVisibility(View.GONE);
                return;
            }
            default: {
                // Modes 0 to 4 are handled; any other value throws a NullPointerException from
                // throw null.
                throw null;
            }
        }
    }
}
