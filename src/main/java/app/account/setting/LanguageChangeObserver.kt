/*
 * Reacts to the result of a language change on the settings screen. While loading it shows the
 * spinner, and on error it shows an error sheet whose callback registers the device. On success it
 * applies the new locale to the activity's resources, stores language and currency as preferences,
 * and then shows a CurrencySheet whose logout action sends the user back to the login screen with
 * a cleared task.
 */
package app.account.setting

import android.content.res.Configuration
import android.content.res.Resources
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import app.ui.currency.CurrencySheet
import com.wellanix.android.ui.account.setting.SettingActivity
import java.util.Locale

class LanguageChangeObserver(
    private val activity: SettingActivity,
    private val language: String,
    private val currency: String,
) : Observer<DataWrapper<*>> {
    override fun onChanged(response: DataWrapper<*>) {
        when (response.status) {
            Status.LOADING -> activity.showLoading()

            Status.ERROR -> {
                activity.dismissLoading()
                response.errorMessage?.let {
                    activity.showError(
                        it, {
                            activity.viewModel.registerDevice(LoginRedirect(activity))
                        }
                    )
                }
            }

            else -> {
                activity.dismissLoading()
                // Lowercasing makes "EN" and "en" give the same locale; the single-argument
                // constructor treats the whole string as a language code.
                val locale = Locale(language.lowercase())
                val resources: Resources = activity.resources
                val configuration: Configuration = resources.configuration
                // The copy is what gets edited, so the live Configuration changes only through
                // updateConfiguration below.
                val config = Configuration(configuration)
                Locale.setDefault(locale)
                config.setLocale(locale)
                activity.createConfigurationContext(config)
                @Suppress("DEPRECATION")
                resources.updateConfiguration(config, resources.displayMetrics)
                // Both preferences are saved only after the resources are updated, and before the
                // sheet appears.
                activity.viewModel.authRepository.savePreference(
                    "LANGUAGE_LOCALE",
                    language
                )
                activity.viewModel.authRepository.savePreference(
                    "CURRENCY_LOCALE",
                    currency
                )

                val sheet = CurrencySheet()
                sheet.listener = LogoutListener(activity, sheet)
                sheet.show(
                    activity.supportFragmentManager,
                    sheet.TAG
                )
            }

        }
    }
}
