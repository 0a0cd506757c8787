/*
 * Handles two clicks on the forgot-password screen: code 0 opens the birth date picker and code 1
 * checks the form and sends the reset request. The check shows a message under each empty field.
 * Only when username, phone and birth date are all filled does it build the request map, send it
 * through the view model's auth repository on the IO scheduler and post the outcome into a fresh
 * LiveData. The activity observes that LiveData with ForgotPasswordSuccessObserver, and the
 * subscription is held in the view model's disposables.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity;

import app.data.repository.AuthFacade;
import app.auth.forgotpassword.ForgotPasswordFailureConsumer;
import app.auth.forgotpassword.ForgotPasswordLoadingConsumer;
import app.auth.forgotpassword.ForgotPasswordResponseConsumer;
import app.auth.forgotpassword.ForgotPasswordSuccessObserver;
import app.auth.forgotpassword.ForgotPasswordViewModel;
import app.data.net.LiveDataUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class ProxyValidity implements View.OnClickListener {
    public final int action;
    public final Object target;
    public ProxyValidity(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((ForgotPasswordActivity) this.target).showDatePicker();
                return;
            case 1:
                ForgotPasswordActivity activity = (ForgotPasswordActivity) this.target;
                int zeroCode = ForgotPasswordActivity.NO_REQUEST;

                // Messages from an earlier attempt are hidden first, so only fields still empty
                // after this click show one.
                AppCompatTextView tvUsernameValidate = (AppCompatTextView) activity.findCachedView(R.id.tvUsernameValidate);
                tvUsernameValidate.setVisibility(View.GONE);

                AppCompatTextView tvPhoneValidate = (AppCompatTextView) activity.findCachedView(R.id.tvPhoneValidate);
                tvPhoneValidate.setVisibility(View.GONE);

                AppCompatTextView tvBirthdateValidate = (AppCompatTextView) activity.findCachedView(R.id.tvBirthdateValidate);
                tvBirthdateValidate.setVisibility(View.GONE);

                ((AppCompatTextView) activity.findCachedView(R.id.tvUsernameValidate)).clearFocus();
                ((AppCompatTextView) activity.findCachedView(R.id.tvPhoneValidate)).clearFocus();
                ((AppCompatTextView) activity.findCachedView(R.id.tvBirthdateValidate)).clearFocus();

                // All three fields are checked without stopping at the first failure, so every
                // empty field gets its message at once; validity stays true only when none is
                // empty.
                boolean validity = true;
                TextInputEditText editText = (TextInputEditText) activity.findCachedView(R.id.etUsername);
                Editable text = editText.getText();
                // Null and zero-length text both count as empty; whitespace alone passes.
                if (text == null || text.length() == 0) {
                    AppCompatTextView textView = (AppCompatTextView) activity.findCachedView(R.id.tvUsernameValidate);
                    String localized = activity.getString(R.string.forgot_password_username_validate_null);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(localized);
                    validity = false;
                }
                editText = (TextInputEditText) activity.findCachedView(R.id.etPhone);
                text = editText.getText();
                if (text == null || text.length() == 0) {
                    AppCompatTextView textView = (AppCompatTextView) activity.findCachedView(R.id.tvPhoneValidate);
                    String localized = activity.getString(R.string.forgot_password_phone_validate_null);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(localized);
                    validity = false;
                }
                // This check reads the birth date field's text, while the request takes the date
                // from the activity's calendar.
                editText = (TextInputEditText) activity.findCachedView(R.id.etBirthDate);
                text = editText.getText();
                if (text == null || text.length() == 0) {
                    AppCompatTextView textView = (AppCompatTextView) activity.findCachedView(R.id.tvBirthdateValidate);
                    String localized = activity.getString(R.string.forgot_password_birthdate_validate_null);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(localized);
                    validity = false;
                }

                if (validity) {

                    ForgotPasswordActivity activity1 = (ForgotPasswordActivity) this.target;
                    ForgotPasswordViewModel viewModel = activity1.getViewModel();
                    TextInputEditText etUsernames = (TextInputEditText) activity1.findCachedView(R.id.etUsername);
                    // The fields were just checked as non-empty, so valueOf yields the typed text.
                    String username = String.valueOf(etUsernames.getText());
                    Calendar calendar = activity1.getCalendar();
                    Date parse = calendar.getTime();
                    String language = activity1.getViewModel().getLanguage();

                    String pattern_ = "yyyy-MM-dd";
                    // A calendar set to 5 March 1990 formats as 1990-03-05, so the map gets
                    // 1990-03-05T00:00:00; the locale comes from the view model's language.
                    SimpleDateFormat format = new SimpleDateFormat(pattern_, new Locale(language));
                    String format1 = format.format(parse);

                    TextInputEditText etPhones = (TextInputEditText) activity1.findCachedView(R.id.etPhone);
                    String phone = String.valueOf(etPhones.getText());

                    Objects.requireNonNull(viewModel);
                    // A new LiveData per click carries only this request's result to the observer
                    // registered below.
                    MutableLiveData liveData = new MutableLiveData();
                    String taskType = "login";
                    // Keys un, dob, ph and task form the request body; task is always login here.
                    HashMap map = new HashMap();
                    map.put("un", username);
                    map.put("dob", format1 + "T00:00:00");
                    map.put("ph", phone);
                    map.put("task", taskType);

                    CompositeDisposable disposables = viewModel.getDisposables();

                    AuthFacade authService = viewModel.getAuthRepository();
                    Objects.requireNonNull(authService);
                    // Request runs on the IO scheduler, results are delivered on the main thread
                    Single obs_ = authService.getApi().forgotPassword(map).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    ForgotPasswordLoadingConsumer isLoading__ = new ForgotPasswordLoadingConsumer(liveData);

                    ForgotPasswordResponseConsumer t_ = new ForgotPasswordResponseConsumer(liveData);
                    ForgotPasswordFailureConsumer t2_ = new ForgotPasswordFailureConsumer(liveData);

                    // The main-thread hop comes first, then the loading hook, then the consumers
                    // that post the response or failure into liveData.
                    ConsumerSingleObserver disposable = new ConsumerSingleObserver(t_, t2_);
                    // A NullPointerException from subscribe is rethrown as is; any other throwable
                    // goes through throwIfFatal and, if that returns, is wrapped in a
                    // NullPointerException with the original as its cause.
                    try {
                        obs_.observeOn(scheduler).doOnSubscribe(isLoading__).subscribe(disposable);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        LiveDataUtils.throwIfFatal(e);
                        NullPointerException nex = new NullPointerException("subscribeActual failed");
                        nex.initCause(e);
                        throw nex;
                    }
                    // Keeping the observer in the view model's CompositeDisposable lets it be
                    // disposed together with the view model's other subscriptions.
                    disposables.add(disposable);

                    // With the activity as lifecycle owner, results reach the observer only while
                    // the activity is started, and the observer is removed when it is destroyed.
                    liveData.observe(activity1,
                            new ForgotPasswordSuccessObserver(activity1)
                    );

                }

                return;
            default:
                // Any other action code throws a NullPointerException.
                throw null;
        }
    }
}
