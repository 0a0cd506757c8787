/*
 * Decides where app launch goes: it applies the saved language, then opens the main screen when a
 * non-empty access token is stored, or the login screen when none is. finishAffinity closes this
 * screen and the ones below it in the task, so Back cannot return here.
 */
package com.wellanix.android.ui.splash

import android.content.Intent
import android.os.Bundle
import app.auth.viewmodel.AuthViewModel
import app.ui.base.BaseActivity
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.ui.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {
    private val viewModel: AuthViewModel by viewModel()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLocale(viewModel.getLanguage())
        val accessToken = viewModel.authRepository.preferences.getString("USER_ACCESS_TOKEN")
        if (!accessToken.isNullOrEmpty()) {
            // Forward extras and deep link data to the main screen
            val extras = intent.extras
            val data = intent.data
            // This local shadows the activity's launching intent, which is why extras and data are
            // read from it first.
            val intent = Intent(this, MainActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }
            if (data != null) {
                intent.data = data
            }
            startActivity(intent)
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finishAffinity()
    }
}
