/*
 * Koin definition creating a ChangePasswordViewModel with its one constructor argument resolved by
 * type.
 */
package app.di

import app.auth.changepassword.ChangePasswordViewModel
import org.koin.core.definition.Definition

val UploadSchedulerFactory: Definition<ChangePasswordViewModel> = {
            ChangePasswordViewModel(get())
        }
