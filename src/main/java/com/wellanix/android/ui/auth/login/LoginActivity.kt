/*
 * Sets up the login screen. It applies the stored language before inflating the layout and gives
 * each field a focus listener paired with its hint label. It attaches indexed click listeners to
 * the password visibility icon (0), login button (1) and forgot-password link (2). It also
 * requests the Firebase messaging token and passes the completed task to LoginTokenListener.
 */
package com.wellanix.android.ui.auth.login

import android.app.Activity
import android.os.Bundle
import app.auth.login.callbacks.FocusColorListener
import app.auth.login.callbacks.LoginTokenListener
import app.auth.login.callbacks.LoginViewModel
import app.ui.base.BaseActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_login.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LoginClickListener

class LoginActivity : BaseActivity() {
    val viewModel: LoginViewModel by viewModel<LoginViewModel>()

    companion object {
        // RESULT_OK is -1, so this evaluates to 0.
        const val NO_REQUEST = Activity.RESULT_OK + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // check and get newest setting langauge when open login screen.
        setLocale(viewModel.getLanguage())
        // Inflating after setLocale lets the layout's strings resolve in the language just
        // applied.
        setContentView(R.layout.activity_login)

        etUsername.onFocusChangeListener =
            FocusColorListener(this, tvHintUsername, etUsername)
        etPassword.onFocusChangeListener =
            FocusColorListener(this, tvHintPassword, etPassword)

        ivPasswordVisibility.setOnClickListener(LoginClickListener(0, this))
        btnLogin.setOnClickListener(LoginClickListener(1, this))
        tvForgetPassword.setOnClickListener(
            LoginClickListener(
                2,
                this
            )
        )

        val messaging = FirebaseMessaging.getInstance()
        // The token fetch is asynchronous, and the listener runs once the task completes, whether
        // it succeeded or failed.
        messaging.token.addOnCompleteListener(LoginTokenListener<String>(this))
    }
}
