/*
 * Koin definition building a LoginViewModel with both constructor arguments resolved from the
 * container.
 */
package app.di

import app.auth.login.callbacks.LoginViewModel
import org.koin.core.definition.Definition

val LocationTrackerFactory: Definition<LoginViewModel> = {
            LoginViewModel(get(),
                get()
            )
        }
