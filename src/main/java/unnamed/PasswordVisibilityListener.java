/*
 * Handles clicks inside CheckBalanceSheet, where action 0 toggles the password field between
 * masked and plain text and action 1 dismisses the sheet. The toggle reads the current state from
 * the field's transformation method, then sets input type, transformation and eye icon together so
 * they stay in step, and finally moves the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.wellanix.android.R;

import app.payment.sheet.CheckBalanceSheet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Click handler shared by the check balance sheet; {@code action} selects which view was clicked.
 */
public final class PasswordVisibilityListener implements View.OnClickListener {
   /**
    * Values other than 0 and 1 reach the default branch, which throws.
    */
   public final int action;
   public final Object target;

   public PasswordVisibilityListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            // Toggles between hidden and visible password
            CheckBalanceSheet sheet = (CheckBalanceSheet) this.target;
            EditText passwordField = (AppCompatEditText) sheet.findCachedView(R.id.etPassword);
            // A field showing HideReturnsTransformationMethod counts as visible and gets masked;
            // any other method, such as the password one, makes the text visible.
            if (Intrinsics.areEqual(passwordField.getTransformationMethod(), HideReturnsTransformationMethod.getInstance())) {
               passwordField = (AppCompatEditText) sheet.findCachedView(R.id.etPassword);
               // Input type and transformation are set as a pair, and the icon then shows the
               // crossed-out eye for a masked field.
               passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
               passwordField = (AppCompatEditText) sheet.findCachedView(R.id.etPassword);
               passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
               ((AppCompatImageView) sheet.findCachedView(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility_off);
            } else {
               passwordField = (AppCompatEditText) sheet.findCachedView(R.id.etPassword);
               passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
               passwordField = (AppCompatEditText) sheet.findCachedView(R.id.etPassword);
               passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
               ((AppCompatImageView) sheet.findCachedView(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility);
            }

            // Keeps the cursor at the end of the text
            EditText field = (AppCompatEditText) sheet.findCachedView(R.id.etPassword);
            Editable password = field.getText();
            int selection = 0;
            boolean isBlank;
            // Null or whitespace-only text leaves the selection at 0; otherwise the cursor goes
            // after the last character, so an eight-character password gets selection 8.
            if (password != null && !StringsKt.isBlank(password)) {
               isBlank = false;
            } else {
               isBlank = true;
            }

            if (!isBlank) {
               field = (AppCompatEditText) sheet.findCachedView(R.id.etPassword);
               password = field.getText();
               selection = password.length();
            }

            ((AppCompatEditText) sheet.findCachedView(R.id.etPassword)).setSelection(selection);
            return;
         case 1:
            ((CheckBalanceSheet) this.target).dismiss();
            return;
         default:
            throw null;
      }
   }
}
