/*
 * Dispatches clicks on the mart preview screen to actions on the activity: opening the payment
 * screen, toggling password visibility, closing the screen or paying the invoice. payInvoice
 * validates the payment choice, the paid amounts, the password and, for an edited invoice, a
 * reason, and it stops at the first failure. When every check passes, it sends the password to the
 * mart service with the stored access token. Loading, response and error states are then fed into
 * a MutableLiveData that the activity observes.
 */
package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity;

import app.mart.pos.callback.CustomerViewModel;
import app.mart.pos.callback.ErrorMessageConsumer;
import app.mart.pos.callback.LoadingStartConsumer;
import app.mart.pos.callback.PasswordResponseConsumer;
import app.mart.pos.preview.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;

import java.util.Objects;

/**
 * Click listener of the mart preview screen. {@code action} selects what is done
 * on {@code target} when the view is clicked.
 */
public final class PreviewMartClickListener implements View.OnClickListener {

    /**
     * Action codes passed to the constructor. All three payment codes open the same payment
     * screen, and any other value throws NullPointerException.
     */
    static final int OPEN_PAYMENT = 0x0000;
    static final int OPEN_PAYMENT_FIRST = 0x0001;
    static final int OPEN_PAYMENT_SECOND = 0x0002;
    static final int TOGGLE_PASSWORD_VISIBILITY = 0x0003;
    static final int FINISH = 0x0004;
    static final int PAY_INVOICE = 0x0005;

    public final int action;
    /**
     * Every branch casts this to PreviewMartActivity, so any other type throws ClassCastException
     * on click.
     */
    public final Object target;

    public PreviewMartClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case OPEN_PAYMENT:
                PreviewMartActivity.openPaymentActivity((PreviewMartActivity) target);
                break;
            case OPEN_PAYMENT_FIRST:
                PreviewMartActivity.openPaymentActivity((PreviewMartActivity) target);
                break;
            case OPEN_PAYMENT_SECOND:
                PreviewMartActivity.openPaymentActivity((PreviewMartActivity) target);
                break;
            case TOGGLE_PASSWORD_VISIBILITY:
                togglePasswordVisibility((PreviewMartActivity) target);
                break;
            case FINISH:
                ((PreviewMartActivity) target).finish();
                break;
            case PAY_INVOICE:
                payInvoice((PreviewMartActivity) target);
                break;

            default:
                throw new NullPointerException();
        }
    }

    /**
     * Switches the password field between hidden and visible text and keeps the cursor at its end.
     */
    private static void togglePasswordVisibility(PreviewMartActivity activity) {
        AppCompatEditText passwordText = (AppCompatEditText) activity.findCachedViewById(R.id.etPassword);
        // Only the visible state uses HideReturnsTransformationMethod, so a match means the
        // password is shown and now gets hidden. A null or any other transformation falls to the
        // else branch, which shows the password.
        if (Objects.equals(passwordText.getTransformationMethod(), HideReturnsTransformationMethod.getInstance())) {
            // The input type and the transformation are set as a pair so both describe the same
            // state, and the icon then reflects that state.
            passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ((AppCompatImageView) activity.findCachedViewById(R.id.ivPasswordVisibility))
                    .setImageResource(R.drawable.ic_visibility_off);
        } else {
            passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ((AppCompatImageView) activity.findCachedViewById(R.id.ivPasswordVisibility))
                    .setImageResource(R.drawable.ic_visibility);
        }
        // The cursor goes to the end of the text, or to 0 when the text is null or blank. With ten
        // characters, the selection becomes 10.
        int selection = 0;
        Editable password = passwordText.getText();
        if (password != null && !StringsKt.isBlank(password)) {
            selection = password.length();
        }
        passwordText.setSelection(selection);
    }

    /**
     * Validates payment method, amounts, password and reason; when valid, verifies the
     * password and observes the result on the activity.
     */
    private static void payInvoice(PreviewMartActivity activity) {
        // The checks form one else-if chain, so at most one problem is reported per click. The
        // password is only looked at after the payment checks pass.
        boolean valid = true;
        String paymentMethod = activity.getFirstPayment();
        if (paymentMethod == null || paymentMethod.length() == 0) {
            ((AppCompatTextView) activity.findCachedViewById(R.id.tvPaymentMethodError)).setVisibility(View.VISIBLE);
            valid = false;
        } else if (activity.getFirstPaymentNominal() != null && activity.getSecondPaymentNominal() != null
                && activity.getFirstPaymentNominal() + activity.getSecondPaymentNominal() != activity.getTotalPrice()) {
            activity.showErrorMessage("Nominal tidak sesuai dengan harga total");
            valid = false;
        } else if (activity.getFirstPaymentNominal() != null && activity.getSecondPaymentNominal() == null
                && activity.getFirstPaymentNominal() != activity.getTotalPrice()) {
            activity.showErrorMessage("Nominal tidak sesuai dengan harga total");
            valid = false;
        } else {
            AppCompatEditText passwordText = (AppCompatEditText) activity.findCachedViewById(R.id.etPassword);
            CharSequence passwordValue = passwordText.getText();
            // An empty password shows its error label and redraws the password container with a
            // red border.
            if (passwordValue == null || passwordValue.length() == 0) {
                ((AppCompatTextView) activity.findCachedViewById(R.id.tvPasswordError)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.findCachedViewById(R.id.llPassword))
                        .setBackgroundResource(R.drawable.bg_rounded_border_red);
                valid = false;
            } else {
                String invoiceNumber = activity.getInvoiceNumber();
                // A reason is required only when an invoice is edited. A reason of only
                // whitespace counts as missing.
                if (invoiceNumber != null && invoiceNumber.length() != 0) {
                    Editable reason = ((TextInputEditText) activity.findCachedViewById(R.id.etReason)).getText();
                    if (reason == null || StringsKt.isBlank(reason)) {
                        activity.showErrorMessage("Lengkapi data alasan");
                        valid = false;
                    }
                }
            }
        }

        if (!valid) {
            return;
        }

        CustomerViewModel viewModel = activity.getViewModel();
        AppCompatEditText passwordText = (AppCompatEditText) activity.findCachedViewById(R.id.etPassword);
        String password = String.valueOf(passwordText.getText());
        MutableLiveData result = new MutableLiveData<>();
        String storedToken = viewModel.getRepository().getPreferences().getString("USER_ACCESS_TOKEN");
        // A missing stored token becomes an empty string, so the request is still sent instead of
        // throwing.
        String token = storedToken == null ? "" : storedToken;
        // The staff lookup runs on the io scheduler and reports on the main thread. The start
        // consumer marks loading on subscribe, and the response and error consumers push their
        // states into result.
        Disposable disposable = viewModel.getRepository().getMartService()
                .getStaff(token, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new LoadingStartConsumer<>(result))
                .subscribe(new PasswordResponseConsumer<>(result), new ErrorMessageConsumer<>(result));
        // The Disposable joins the view model's collection, so the running request stays reachable
        // for disposal.
        viewModel.getDisposables().add(disposable);
        // The activity observes result as lifecycle owner. LiveData hands its latest stored value
        // to an observer that becomes active, so observing after subscribe loses no state.
        result.observe(activity, new ResultObserver(activity));
    }
}
