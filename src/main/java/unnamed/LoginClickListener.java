/*
 * Handles three login-screen clicks on a LoginActivity, chosen by clickType. Type 0 toggles the
 * password field between masked and visible and resets the caret. Type 1 checks that username and
 * password are not blank, then starts an RxJava login call on the io scheduler whose outcome is
 * handed to a fresh MutableLiveData observed by LoginStateObserver. Type 2 opens
 * ForgotPasswordActivity. In the login path, UserSessionSaver runs on a successful response before
 * UserTokenConsumer receives it, ThrowableStatusConsumer receives errors, and LoadingStartConsumer
 * runs at subscription; these three consumers are all given the same MutableLiveData.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import app.auth.login.callbacks.LoadingStartConsumer;
import app.auth.login.callbacks.LoginStateObserver;
import app.auth.login.callbacks.LoginViewModel;
import app.auth.login.callbacks.ThrowableStatusConsumer;
import app.auth.login.callbacks.UserTokenConsumer;
import app.data.net.LiveDataUtils;
import app.data.repository.AuthFacade;
import app.data.repository.UserSessionSaver;
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity;
import com.wellanix.android.ui.auth.login.LoginActivity;
import com.wellanix.android.utils.Constants;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Action selector: 0 toggles password visibility, 1 submits the login, 2 opens password
     * recovery; any other value throws on click.
     */
    public final int clickType;
    /**
     * Must be a LoginActivity. It is cast in every case, and in the login case it is also the
     * LifecycleOwner for observing the result.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Caret position for the toggle case; it stays 0 when the password is null or blank.
        int i = 0;
        switch (this.clickType) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.activity;
                int i2 = LoginActivity.NO_REQUEST;
                TextInputEditText textInputEditText = (TextInputEditText) loginActivity.findCachedView(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(textInputEditText, "etPassword");
                // Anything other than the shared HideReturnsTransformationMethod instance, null
                // included, counts as hidden.
                if (Intrinsics.areEqual(textInputEditText.getTransformationMethod(), HideReturnsTransformationMethod.getInstance())) {
                    TextInputEditText textInputEditText2 = (TextInputEditText) loginActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText2, "etPassword");
                    // Switching back to masked: the password variation,
                    // PasswordTransformationMethod and the ic_visibility_off icon are set together
                    // so the field and the icon agree.
                    textInputEditText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    TextInputEditText textInputEditText3 = (TextInputEditText) loginActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText3, "etPassword");
                    textInputEditText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((AppCompatImageView) loginActivity.findCachedView(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility_off);
                } else {
                    TextInputEditText textInputEditText4 = (TextInputEditText) loginActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText4, "etPassword");
                    // Switching to visible sets HideReturnsTransformationMethod, which is the
                    // exact instance the equality check above looks for on the next click.
                    textInputEditText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    TextInputEditText textInputEditText5 = (TextInputEditText) loginActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText5, "etPassword");
                    textInputEditText5.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((AppCompatImageView) loginActivity.findCachedView(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility);
                }
                // After the toggle the caret is set explicitly: at the text length for non-blank
                // text, else at 0. For example, "abc" puts it at 3, while "   " puts it at 0 even
                // though its length is 3.
                TextInputEditText textInputEditText6 = (TextInputEditText) loginActivity.findCachedView(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(textInputEditText6, "etPassword");
                Editable text = textInputEditText6.getText();
                if (!(text == null || StringsKt.isBlank(text))) {
                    TextInputEditText textInputEditText7 = (TextInputEditText) loginActivity.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText7, "etPassword");
                    Editable text2 = textInputEditText7.getText();
                    Intrinsics.checkNotNull(text2);
                    i = text2.length();
                }
                ((TextInputEditText) loginActivity.findCachedView(R.id.etPassword)).setSelection(i);
                return;
            case 1:
                LoginActivity loginActivity2 = (LoginActivity) this.activity;
                int i3 = LoginActivity.NO_REQUEST;
                TextInputEditText textInputEditText8 = (TextInputEditText) loginActivity2.findCachedView(R.id.etUsername);
                Intrinsics.checkNotNullExpressionValue(textInputEditText8, "etUsername");
                Editable text3 = textInputEditText8.getText();
                // Stays true only if both fields pass. Both are checked before deciding, so a
                // single click can set both error texts.
                boolean z = true;
                // Blank means null, empty or whitespace only.
                if (text3 == null || StringsKt.isBlank(text3)) {
                    ((AppCompatTextView) loginActivity2.findCachedView(R.id.tvErrorUsername)).setText(R.string.login_username_empty);
                    z = false;
                }
                TextInputEditText textInputEditText9 = (TextInputEditText) loginActivity2.findCachedView(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(textInputEditText9, "etPassword");
                Editable text4 = textInputEditText9.getText();
                if (text4 == null || StringsKt.isBlank(text4)) {
                    ((AppCompatTextView) loginActivity2.findCachedView(R.id.tvErrorPassword)).setText(R.string.login_password_empty);
                    z = false;
                }
                if (z) {
                    LoginViewModel viewModel = loginActivity2.getViewModel();
                    TextInputEditText textInputEditText10 = (TextInputEditText) loginActivity2.findCachedView(R.id.etUsername);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText10, "etUsername");
                    // Validation above already rejected null, so String.valueOf yields the real
                    // text, sent untrimmed; for example, " bob " is sent with its spaces.
                    String valueOf = String.valueOf(textInputEditText10.getText());
                    TextInputEditText textInputEditText11 = (TextInputEditText) loginActivity2.findCachedView(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(textInputEditText11, "etPassword");
                    String valueOf2 = String.valueOf(textInputEditText11.getText());
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(valueOf, "username");
                    Intrinsics.checkNotNullParameter(valueOf2, "password");
                    // A new LiveData for each login attempt. The three consumers below all receive
                    // it, and LoginStateObserver observes it at the end of this block.
                    androidx.lifecycle.MutableLiveData mutableLiveData = new androidx.lifecycle.MutableLiveData();
                    io.reactivex.disposables.CompositeDisposable disposableBag = viewModel.getDisposables();
                    AuthFacade authFacade = viewModel.getAuthRepository();
                    Objects.requireNonNull(authFacade);
                    Intrinsics.checkNotNullParameter(valueOf, "username");
                    Intrinsics.checkNotNullParameter(valueOf2, "password");
                    // Constants.loginToken is passed as the first argument, ahead of the typed
                    // username and password.
                    io.reactivex.Single login = authFacade.getApi().login(Constants.loginToken, valueOf, valueOf2);
                    UserSessionSaver userSessionSaver = new UserSessionSaver(authFacade);
                    Objects.requireNonNull(login);
                    // doOnSuccess places UserSessionSaver ahead of the downstream observer, so it
                    // runs with the response before UserTokenConsumer sees it.
                    io.reactivex.Single singleDoOnSuccess = login.doOnSuccess(userSessionSaver);
                    Intrinsics.checkNotNullExpressionValue(singleDoOnSuccess, "authService.login(Consta…          }\n            }");
                    // The network call and session saving run on the io scheduler; observeOn below
                    // moves delivery of the result to the Android main thread.
                    io.reactivex.Single subscribeOn = singleDoOnSuccess.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    io.reactivex.Scheduler mainThread = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                    LoadingStartConsumer startLoadingConsumer = new LoadingStartConsumer(mutableLiveData);
                    UserTokenConsumer userTokenConsumer = new UserTokenConsumer(mutableLiveData);
                    ThrowableStatusConsumer throwableStatusConsumer = new ThrowableStatusConsumer(mutableLiveData);
                    // ConsumerSingleObserver routes a success to UserTokenConsumer and an error to
                    // ThrowableStatusConsumer. It is also a Disposable, which is why it can go
                    // into the bag below.
                    io.reactivex.internal.observers.ConsumerSingleObserver biConsumer = new io.reactivex.internal.observers.ConsumerSingleObserver(userTokenConsumer, throwableStatusConsumer);
                    // A NullPointerException from subscribing passes through unchanged. Any other
                    // Throwable goes first to LiveDataUtils.handleError, then is rethrown as a
                    // NullPointerException with the message "subscribeActual failed" and the
                    // original as its cause.
                    try {
                        // doOnSubscribe runs LoadingStartConsumer as the subscription begins,
                        // before any result or error arrives.
                        subscribeOn.observeOn(mainThread).doOnSubscribe(startLoadingConsumer).subscribe(biConsumer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable th) {
                        LiveDataUtils.handleError(th);
                        NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                        nullPointerException.initCause(th);
                        throw nullPointerException;
                    }
                    // Adding the observer to the view model's CompositeDisposable ties the request
                    // to it: disposing the bag disposes the request.
                    disposableBag.add(biConsumer);
                    // Registered after the subscription starts. A LiveData observer added later
                    // still receives the latest value set before it, once the activity is at least
                    // started.
                    mutableLiveData.observe(loginActivity2, new LoginStateObserver(loginActivity2));
                }
                return;
            case 2:
                LoginActivity loginActivity3 = (LoginActivity) this.activity;
                int i4 = LoginActivity.NO_REQUEST;
                Objects.requireNonNull(loginActivity3);
                Intrinsics.checkNotNullParameter(loginActivity3, "context");
                // Starts ForgotPasswordActivity with no extras. The login activity is not
                // finished, so it stays beneath it.
                loginActivity3.startActivity(new Intent(loginActivity3, ForgotPasswordActivity.class));
                return;
            default:
                // Unhandled clickType values throw a NullPointerException.
                throw null;
        }
    }

    /**
     * Stores the action number and the activity without checking either.
     */
    public LoginClickListener(int i, Object obj) {
        this.clickType = i;
        this.activity = obj;
    }
}
