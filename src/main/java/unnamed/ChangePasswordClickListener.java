/*
 * Handles clicks on the change-password screen, with one listener class serving five buttons
 * chosen by mode: 0 validates and submits the three password fields, 1 runs the activity's back
 * action, and 2, 3 and 4 toggle visibility of the old, new and retyped password fields. object is
 * cast to ChangePasswordActivity in every mode. On submit, the field texts go into a request built
 * from the view model's auth repository. That request runs on the IO scheduler, three consumers
 * write its outcome into a fresh MutableLiveData, and a ChangePasswordStateObserver bound to the
 * activity is registered on it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity;

import app.data.net.LiveDataUtils;
import app.data.repository.AuthFacade;
import app.auth.changepassword.ChangePasswordErrorConsumer;
import app.auth.changepassword.ChangePasswordLoadingConsumer;
import app.auth.changepassword.ChangePasswordResultConsumer;
import app.auth.changepassword.ChangePasswordStateObserver;
import app.auth.changepassword.ChangePasswordViewModel;

import java.util.HashMap;
import java.util.Objects;

public final class ChangePasswordClickListener
  implements View.OnClickListener
{
  /**
   * Selects the branch in onClick; 0 to 4 are handled and any other value reaches throw null,
   * which raises NullPointerException.
   */
  public final int mode;
  /**
   * Held as Object and cast to ChangePasswordActivity on each click, so any other type throws
   * ClassCastException there.
   */
  public final Object object;

  public ChangePasswordClickListener(int mode, Object object)
  {
    this.mode = mode;
    this.object = object;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Nested checks dispatch on mode: 4, 3 and 2 pick which password field and eye icon to toggle,
    // 1 goes back, and 0 falls through to the submit path at the bottom.
    int mode = this.mode;
    if (mode != 0)
    {
      if (mode != 1)
      {
        if (mode != 2)
        {
          if (mode != 3)
          {
            if (mode != 4) {
              throw null;
            }
            ChangePasswordActivity activity = (ChangePasswordActivity)object;
            TextInputEditText passwordField = (TextInputEditText)activity.findCachedViewById(R.id.etRetypePassword);
            AppCompatImageView visibilityIcon = (AppCompatImageView)((ChangePasswordActivity)object).findCachedViewById(R.id.ivRetypePasswordVisibility);
            activity.togglePasswordVisibility(passwordField, visibilityIcon);
            return;
          }
          ChangePasswordActivity activity = (ChangePasswordActivity)object;
          TextInputEditText passwordField = (TextInputEditText)activity.findCachedViewById(R.id.etNewPassword);
          AppCompatImageView visibilityIcon = (AppCompatImageView)((ChangePasswordActivity)object).findCachedViewById(R.id.ivNewPasswordVisibility);
          activity.togglePasswordVisibility(passwordField, visibilityIcon);
          return;
        }
        ChangePasswordActivity activity = (ChangePasswordActivity)object;
        TextInputEditText passwordField = (TextInputEditText)activity.findCachedViewById(R.id.etOldPassword);
        AppCompatImageView visibilityIcon = (AppCompatImageView)((ChangePasswordActivity)object).findCachedViewById(R.id.ivOldPasswordVisibility);
        activity.togglePasswordVisibility(passwordField, visibilityIcon);
        return;
      }
      ChangePasswordActivity activity = (ChangePasswordActivity)object;
      activity.onBackPressed();
      return;
    }
    // Submit path: all three validation labels are hidden first, so a message from an earlier
    // failed attempt does not stay on screen once its field is filled.
    ChangePasswordActivity activity = (ChangePasswordActivity)object;
    TextView oldPasswordValidate = (AppCompatTextView)activity.findCachedViewById(R.id.tvOldPasswordValidate);
    oldPasswordValidate.setVisibility(View.GONE);
    TextView newPasswordValidate = (AppCompatTextView)activity.findCachedViewById(R.id.tvNewPasswordValidate);
    newPasswordValidate.setVisibility(View.GONE);
    TextView retypePasswordValidate = (AppCompatTextView)activity.findCachedViewById(R.id.tvRetypePasswordValidate);
    retypePasswordValidate.setVisibility(View.GONE);
    ((TextInputEditText)activity.findCachedViewById(R.id.etOldPassword)).clearFocus();
    ((TextInputEditText)activity.findCachedViewById(R.id.etNewPassword)).clearFocus();
    ((TextInputEditText)activity.findCachedViewById(R.id.etRetypePassword)).clearFocus();

    // Show a message under every empty field
    TextInputEditText oldPasswordField = (TextInputEditText)activity.findCachedViewById(R.id.etOldPassword);
    CharSequence oldPasswordText = oldPasswordField.getText();
    // valid is set by the first check and only ever lowered by the next two, which always run, so
    // one click reports every empty field; for example, old filled, new empty and retype filled
    // shows only the new-password label and sends nothing.
    boolean valid;
    if (oldPasswordText == null || oldPasswordText.length() == 0)
    {
      TextView label = (AppCompatTextView)activity.findCachedViewById(R.id.tvOldPasswordValidate);
      String message = activity.getString(R.string.change_password_old_pass_validate_null);
      label.setVisibility(View.VISIBLE);
      label.setText(message);
      valid = false;
    }
    else
    {
      valid = true;
    }
    TextInputEditText newPasswordField = (TextInputEditText)activity.findCachedViewById(R.id.etNewPassword);
    CharSequence newPasswordText = newPasswordField.getText();
    if (newPasswordText == null || newPasswordText.length() == 0)
    {
      TextView label = (AppCompatTextView)activity.findCachedViewById(R.id.tvNewPasswordValidate);
      String message = activity.getString(R.string.change_password_new_pass_validate_null);
      label.setVisibility(View.VISIBLE);
      label.setText(message);
      valid = false;
    }
    TextInputEditText retypePasswordField = (TextInputEditText)activity.findCachedViewById(R.id.etRetypePassword);
    CharSequence retypePasswordText = retypePasswordField.getText();
    if (retypePasswordText == null || retypePasswordText.length() == 0)
    {
      TextView label = (AppCompatTextView)activity.findCachedViewById(R.id.tvRetypePasswordValidate);
      String message = activity.getString(R.string.change_password_retype_pass_validate_null);
      label.setVisibility(View.VISIBLE);
      label.setText(message);
      valid = false;
    }
    if (valid)
    {
      ChangePasswordActivity screen = (ChangePasswordActivity)object;
      ChangePasswordViewModel viewModel = screen.getViewModel();
      TextInputEditText oldField = (TextInputEditText)screen.findCachedViewById(R.id.etOldPassword);
      // All three fields were just checked as non-empty, so String.valueOf receives their text
      // here.
      String oldPassword = String.valueOf(oldField.getText());
      TextInputEditText newField = (TextInputEditText)screen.findCachedViewById(R.id.etNewPassword);
      String newPassword = String.valueOf(newField.getText());
      TextInputEditText retypeField = (TextInputEditText)screen.findCachedViewById(R.id.etRetypePassword);
      String retypePassword = String.valueOf(retypeField.getText());
      // A fresh LiveData per click, shared by the three consumers below and observed by the screen
      // at the end.
      androidx.lifecycle.MutableLiveData result = new androidx.lifecycle.MutableLiveData<>();
      // Request body for saveLoginOption: "p" carries the old password, "n1" the new one and "n2"
      // the retyped one.
      HashMap<String, String> data = new HashMap<>();
      data.put("p", oldPassword);
      data.put("n1", newPassword);
      data.put("n2", retypePassword);
      io.reactivex.disposables.CompositeDisposable disposables = viewModel.getDisposables();
      AuthFacade authFacade = viewModel.getAuthRepository();
      String token = authFacade.getPreferences().getString("USER_ACCESS_TOKEN");
      // A missing stored access token throws NullPointerException here, after validation passed
      // but before any request is built.
      Objects.requireNonNull(token);
      // subscribeOn moves the upstream call onto the IO scheduler; nothing runs until subscribe is
      // called below.
      io.reactivex.Single request = authFacade.getApi().saveLoginOption(token, data).subscribeOn(io.reactivex.schedulers.Schedulers.io());
      io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
      ChangePasswordLoadingConsumer onSubscribe = new ChangePasswordLoadingConsumer<>(result);
      ChangePasswordResultConsumer onSuccess = new ChangePasswordResultConsumer<>(result);
      ChangePasswordErrorConsumer onError = new ChangePasswordErrorConsumer<>(result);
      // ConsumerSingleObserver routes success to onSuccess and errors to onError, and is itself a
      // Disposable, which is why it can be added to disposables after subscribing.
      io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
      // Subscribe on the IO scheduler and deliver the result on the main thread
      // A NullPointerException passes through unchanged. Any other Throwable is wrapped in a new
      // NullPointerException with the original as its cause, once LiveDataUtils.throwIfFatal
      // returns.
      try
      {
        // Because doOnSubscribe sits downstream of subscribeOn, onSubscribe runs synchronously on
        // this thread during the subscribe call, before result is observed below.
        request.observeOn(mainScheduler).doOnSubscribe(onSubscribe).subscribe(observer);
      }
      catch (NullPointerException e)
      {
        throw e;
      }
      catch (Throwable e)
      {
        LiveDataUtils.throwIfFatal(e);
        NullPointerException failure = new NullPointerException("subscribeActual failed");
        failure.initCause(e);
        throw failure;
      }
      // Holding the observer in the view model's CompositeDisposable means disposing that
      // container also cancels a request still in flight.
      disposables.add(observer);
      // Registered after subscribing; LiveData still hands its newest value to this observer once
      // screen is active, so a value set during subscribe is not missed, though only the latest
      // one is delivered.
      result.observe(screen, new ChangePasswordStateObserver(screen));
    }
  }
}
