/*
 * Routes clicks on the transaction preview screen to actions on a PreviewTransactionActivity,
 * chosen by clickType. Types 0 to 2 all call openPaymentMethod, type 3 toggles password
 * visibility, type 4 finishes the activity, and type 5 validates the payment before the view model
 * verifies the password. Validation runs in a fixed order: a first payment method, then the
 * nominal amounts against getTotalPrice, then a non-empty password, then a reason when an invoice
 * number is set. The first failure marks the form invalid and skips the later checks. On success
 * btnProcess is disabled and PreviewPaymentObserver receives the verification result.
 */
package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import app.transaction.preview.PreviewPaymentObserver;
import app.transaction.product.SearchProductViewModel;
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PreviewTransactionClickListener implements View.OnClickListener {
    /**
     * 0 to 2 open the payment method picker, 3 toggles the password, 4 finishes, 5 submits;
     * anything else throws.
     */
    public final int clickType;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Caret target for case 3; left at 0 for null or blank password text.
        int i = 0;
        switch (this.clickType) {
            case 0:
                PreviewTransactionActivity.openPaymentMethod((PreviewTransactionActivity) this.activity);
                return;
            case 1:
                PreviewTransactionActivity.openPaymentMethod((PreviewTransactionActivity) this.activity);
                return;
            case 2:
                PreviewTransactionActivity.openPaymentMethod((PreviewTransactionActivity) this.activity);
                return;
            case 3:
                PreviewTransactionActivity previewTransactionActivity = (PreviewTransactionActivity) this.activity;
                int i2 = PreviewTransactionActivity.PAYMENT_RESULT_CODE;
                AppCompatEditText appCompatEditText = (AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(appCompatEditText, "etPassword");
                // Only the shared HideReturnsTransformationMethod instance counts as visible; any
                // other method, null included, is treated as masked and gets revealed.
                if (Intrinsics.areEqual(appCompatEditText.getTransformationMethod(), HideReturnsTransformationMethod.getInstance())) {
                    AppCompatEditText appCompatEditText2 = (AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText2, "etPassword");
                    // Input type, transformation and icon are changed together so they stay in step.
                    appCompatEditText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    AppCompatEditText appCompatEditText3 = (AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText3, "etPassword");
                    appCompatEditText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((AppCompatImageView) previewTransactionActivity.findCachedView(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility_off);
                } else {
                    AppCompatEditText appCompatEditText4 = (AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText4, "etPassword");
                    // Visible state: the visible-password variation with
                    // HideReturnsTransformationMethod, which is the state the check above matches
                    // on the next click.
                    appCompatEditText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    AppCompatEditText appCompatEditText5 = (AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText5, "etPassword");
                    appCompatEditText5.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((AppCompatImageView) previewTransactionActivity.findCachedView(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility);
                }
                // The caret goes to the end of non-blank text, for example 6 for "secret", and to
                // 0 for null or whitespace-only text.
                AppCompatEditText appCompatEditText6 = (AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(appCompatEditText6, "etPassword");
                Editable text = appCompatEditText6.getText();
                if (!(text == null || StringsKt.isBlank(text))) {
                    AppCompatEditText appCompatEditText7 = (AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText7, "etPassword");
                    Editable text2 = appCompatEditText7.getText();
                    Intrinsics.checkNotNull(text2);
                    i = text2.length();
                }
                ((AppCompatEditText) previewTransactionActivity.findCachedView(R.id.etPassword)).setSelection(i);
                return;
            // Finishes the activity without any checks.
            case 4:
                ((PreviewTransactionActivity) this.activity).finish();
                return;
            case 5:
                PreviewTransactionActivity previewTransactionActivity2 = (PreviewTransactionActivity) this.activity;
                // Set false by any failed check; only while it is still true is the password sent
                // for verification.
                boolean z = true;
                String str = previewTransactionActivity2.getFirstPayment();
                // The labelled block lets a nominal mismatch jump past the password and reason
                // checks with break validation.
                validation:
                if (str == null || str.length() == 0) {
                    AppCompatTextView appCompatTextView = (AppCompatTextView) previewTransactionActivity2.findCachedView(R.id.tvPaymentMethodError);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvPaymentMethodError");
                    appCompatTextView.setVisibility(View.VISIBLE);
                    z = false;
                } else {
                    PreviewTransactionActivity previewTransactionActivity3 = (PreviewTransactionActivity) this.activity;
                    Long l = previewTransactionActivity3.getFirstPaymentNominal();
                    // Split payment: with both nominals set, their sum must equal getTotalPrice
                    // exactly. For example, 60000 + 40000 passes for a total of 100000, while
                    // 60000 + 30000 shows the error and stops validation.
                    if (!(l == null || previewTransactionActivity3.getSecondPaymentNominal() == null)) {
                        Long valueOf = l != null ? Long.valueOf(l.longValue()) : null;
                        Intrinsics.checkNotNull(valueOf);
                        long longValue = valueOf.longValue();
                        Long l2 = previewTransactionActivity2.getSecondPaymentNominal();
                        Long valueOf2 = l2 != null ? Long.valueOf(l2.longValue()) : null;
                        Intrinsics.checkNotNull(valueOf2);
                        // Both nominals are added as long values, then compared with the total.
                        if (longValue + valueOf2.longValue() != previewTransactionActivity2.getTotalPrice()) {
                            previewTransactionActivity2.showErrorMessage("Nominal tidak sesuai dengan harga total");
                            z = false;
                            break validation;
                        }
                    }
                    PreviewTransactionActivity previewTransactionActivity4 = (PreviewTransactionActivity) this.activity;
                    Long l3 = previewTransactionActivity4.getFirstPaymentNominal();
                    // Single payment: a first nominal on its own must equal the total. When the
                    // first nominal is null, neither amount check applies and validation moves on
                    // to the password.
                    if (l3 != null && previewTransactionActivity4.getSecondPaymentNominal() == null && l3.longValue() != previewTransactionActivity4.getTotalPrice()) {
                        previewTransactionActivity4.showErrorMessage("Nominal tidak sesuai dengan harga total");
                        z = false;
                        break validation;
                    }
                    AppCompatEditText appCompatEditText8 = (AppCompatEditText) previewTransactionActivity4.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText8, "etPassword");
                    Editable text3 = appCompatEditText8.getText();
                    // Only an empty password fails here; unlike the reason, whitespace-only text
                    // is accepted. A failure shows tvPasswordError and sets llPassword's
                    // background to bg_rounded_border_red.
                    if (text3 == null || text3.length() == 0) {
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) previewTransactionActivity4.findCachedView(R.id.tvPasswordError);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "tvPasswordError");
                        appCompatTextView2.setVisibility(View.VISIBLE);
                        ((LinearLayout) previewTransactionActivity2.findCachedView(R.id.llPassword)).setBackgroundResource(R.drawable.bg_rounded_border_red);
                        z = false;
                    } else {
                        String str2 = previewTransactionActivity2.getInvoiceNumber();
                        // An invoice being edited makes a reason required. Only then must etReason
                        // hold non-blank text.
                        if (!(str2 == null || str2.length() == 0)) {
                            TextInputEditText textInputEditText = (TextInputEditText) previewTransactionActivity2.findCachedView(R.id.etReason);
                            Intrinsics.checkNotNullExpressionValue(textInputEditText, "etReason");
                            Editable text4 = textInputEditText.getText();
                            if (text4 == null || StringsKt.isBlank(text4)) {
                                previewTransactionActivity2.showErrorMessage("Lengkapi data alasan");
                                z = false;
                            }
                        }
                    }
                }
                if (z) {
                    AppCompatButton appCompatButton = (AppCompatButton) previewTransactionActivity2.findCachedView(R.id.btnProcess);
                    Intrinsics.checkNotNullExpressionValue(appCompatButton, "btnProcess");
                    // Disabled before the request goes out, so a repeat tap cannot start another
                    // verification; nothing in this method enables it again.
                    appCompatButton.setEnabled(false);
                    SearchProductViewModel viewModel = previewTransactionActivity2.getViewModel();
                    AppCompatEditText appCompatEditText9 = (AppCompatEditText) previewTransactionActivity2.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText9, "etPassword");
                    // The password text is sent as typed. The verification result is observed with
                    // the activity as lifecycle owner and handled by PreviewPaymentObserver.
                    viewModel.verifyPassword(String.valueOf(appCompatEditText9.getText())).observe(previewTransactionActivity2, new PreviewPaymentObserver(previewTransactionActivity2));
                }
                return;
            default:
                // Unhandled clickType values throw a NullPointerException.
                throw null;
        }
    }

    /**
     * Stores the action number and the activity without checking either.
     */
    public PreviewTransactionClickListener(int i, Object obj) {
        this.clickType = i;
        this.activity = obj;
    }
}
