/*
 * Checks that username and password aren't blank, signs in through the view model's auth
 * repository, then loads settings, applies their language and opens MainActivity. Each network
 * call runs on an IO thread and hands its result to a fresh MutableLiveData observed on the main
 * thread, so the steps run strictly in order. A failure at either step shows a toast and keeps the
 * user on this screen. On creation the activity also asks Firebase for the messaging token and
 * passes it to the view model.
 */
package com.wellanix.android.ui.auth

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.client.android.ui.auth.LoginViewModel
import app.client.android.ui.base.BaseActivity

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.messaging.FirebaseMessaging
import com.wellanix.android.R
import com.wellanix.android.data.Setting
import com.wellanix.android.data.user.User
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.utils.Constants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

class LoginActivity : BaseActivity() {

    private val viewModel by viewModel<LoginViewModel>()
    private var selectedLanguage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName(viewModel.screenName)
        setContentView(R.layout.activity_login)

        // Focusing a field selects its hint label, and the label's resulting text color is reused
        // to tint the field's background.
        etUsername.setOnFocusChangeListener(fieldFocusListener(tvHintUsername, etUsername))
        etPassword.setOnFocusChangeListener(fieldFocusListener(tvHintPassword, etPassword))
        ivPasswordVisibility.setOnClickListener {
            togglePasswordVisibility()
        }
        btnLogin.setOnClickListener {
            attemptLogin()
        }

        // The token request runs independently of login; if the task fails, nothing is saved.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                viewModel.saveFcmToken(task.result)
            }
        }
    }

    private fun fieldFocusListener(hint: AppCompatTextView, editText: TextInputEditText) =
        View.OnFocusChangeListener { _, hasFocus ->
            hint.isSelected = hasFocus
            tintEditText(editText, hint.currentTextColor)
        }

    /**
     * Drawable.setTint only exists from Lollipop on, so older devices get the same tint through a
     * SRC_IN color filter.
     */
    private fun tintEditText(editText: TextInputEditText, @ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.background.setTint(color)
        } else {
            editText.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun togglePasswordVisibility() {
        // The current transformation method decides the state: plain text switches to masked, and
        // anything else, including the initial password mask, switches to visible.
        if (etPassword.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            ivPasswordVisibility.setImageResource(R.drawable.ic_visibility_off)
        } else {
            etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            ivPasswordVisibility.setImageResource(R.drawable.ic_visibility)
        }
        // After the input type changes, the cursor is placed at the end of the text, or at 0 when
        // the text is blank.
        val cursorPosition = if (etPassword.text.isNullOrBlank()) 0 else etPassword.text!!.length
        etPassword.setSelection(cursorPosition)
    }

    private fun attemptLogin() {
        var validationPassed = true
        // Both fields are checked before anything returns, so both error labels can show at once;
        // blank means null, empty or whitespace only.
        if (etUsername.text.isNullOrBlank()) {
            tvErrorUsername.setText(R.string.login_username_empty)
            validationPassed = false
        }
        if (etPassword.text.isNullOrBlank()) {
            tvErrorPassword.setText(R.string.login_password_empty)
            validationPassed = false
        }

        if (validationPassed) {
            val username = etUsername.text.toString()
            val password = etPassword.text.toString()
            // Each attempt creates a new LiveData that carries the user to the main thread; null
            // means pending or failed, and the observer below ignores it.
            val loginResult = MutableLiveData<User>()
            val authRepository = viewModel.authRepository
            // saveUser runs in doOnSuccess, upstream of observeOn, so the user is stored on the IO
            // thread before the main thread gets the result.
            viewModel.disposables.add(
                authRepository.authService.login(Constants.CLIENT_ID, username, password)
                    .doOnSuccess { user -> authRepository.saveUser(user) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loginResult.value = null }
                    .subscribe({ loginResult.value = it }, {
                        loginResult.value = null
                        Toast.makeText(this@LoginActivity, it.localizedMessage, Toast.LENGTH_SHORT).show()
                    })
            )
            // Only a non-null user moves on to loading settings, and the observer is tied to this
            // activity's lifecycle.
            loginResult.observe(this, Observer { user ->
                if (user != null) {
                    loadSettings()
                }
            })
        }
    }

    private fun loadSettings() {
        val settingResult = MutableLiveData<Setting>()
        viewModel.disposables.add(
            viewModel.settingRepository.getSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { settingResult.value = null }
                .subscribe({ settingResult.value = it }, {
                    settingResult.value = null
                    Toast.makeText(this@LoginActivity, it.localizedMessage, Toast.LENGTH_SHORT).show()
                })
        )
        settingResult.observe(this, Observer { setting ->
            if (setting != null) {
                applyLanguageSettings(setting)
            }
        })
    }

    private fun applyLanguageSettings(settings: Setting) {
        // A missing language falls back to "id". The code is lowercased with the root locale, so
        // the result doesn't depend on the device's locale.
        val locale = Locale(settings.language?.toLowerCase(Locale.ROOT) ?: "id")
        val config = resources.configuration
        val configCopy = Configuration(config)
        Locale.setDefault(locale)
        configCopy.setLocale(locale)
        createConfigurationContext(configCopy)
        // The copy, not the live configuration, is edited and then pushed into the application
        // resources together with the current display metrics.
        applicationContext.resources.updateConfiguration(configCopy, applicationContext.resources.displayMetrics)
        // The raw server values are stored, not the lowercased locale; a key is left unchanged
        // when its setting is null.
        settings.language?.let { viewModel.preferences.putString("LANGUAGE_LOCALE", it) }
        settings.currency?.let { viewModel.preferences.putString("CURRENCY_LOCALE", it) }
        // finish removes the login screen, so pressing back from MainActivity does not return
        // here.
        startActivity(MainActivity[this])
        finish()
    }

    companion object
}
