/*
 * Finishes the login once the user's settings arrive. On success it applies the setting's language
 * as the default locale and stores the language and currency as preferences. It then opens the
 * main screen and closes the login screen. Loading shows the progress indicator. An error
 * dismisses it and shows the message with ReloadSettingsAction as the retry action.
 */
package app.auth.login.callbacks

import android.content.Intent
import android.content.res.Configuration
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Setting
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.ui.main.MainActivity
import java.util.Locale

class LoginSuccessObserver<T>(val activity: LoginActivity) :
    Observer<DataWrapper<Setting?>> {
    override fun onChanged(resource: DataWrapper<Setting?>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                // A lang of "EN" gives the locale "en", and a null lang gives "id"; only a
                // non-null lang is saved below.
                resource.data?.let { resolvedSetting ->
                    // set locale from the loaded setting
                    val locale = Locale(
                        resolvedSetting.lang?.lowercase(Locale.ROOT) ?: "id"
                    )
                    // Copying keeps the activity's current configuration apart from the locale
                    // change.
                    val configuration =
                        Configuration(activity.resources.configuration)
                    Locale.setDefault(locale)
                    configuration.setLocale(locale)
                    activity.createConfigurationContext(configuration)
                    /** copy local settings */
                    resolvedSetting.lang?.let { lang ->
                        activity.viewModel.authRepository.savePreference("LANGUAGE_LOCALE", lang)
                    }
                    // A null currency leaves the stored currency preference unchanged.
                    resolvedSetting.currency?.let { currency ->
                        activity.viewModel.authRepository.savePreference("CURRENCY_LOCALE", currency)
                    }
                    /** proceed to the main screen */
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    // Finishing removes the login screen from the back stack.
                    activity.finish()
                }
            }
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.ERROR -> {
                activity.dismissLoading()
                resource.errorMessage?.let { errorMessage ->
                    activity.showError(
                        errorMessage,
                        ReloadSettingsAction(this)
                    )
                }
            }
        }
    }

}
