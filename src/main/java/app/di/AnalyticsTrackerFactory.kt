/*
 * Koin definition creating a ForgotPasswordViewModel whose one constructor argument the container
 * resolves by type.
 */
package app.di

import app.auth.forgotpassword.ForgotPasswordViewModel
import org.koin.core.definition.Definition

val AnalyticsTrackerFactory: Definition<ForgotPasswordViewModel> = {
            ForgotPasswordViewModel(get())
        }
