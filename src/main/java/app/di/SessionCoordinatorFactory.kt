/*
 * Koin definition building an AddressViewModel whose three constructor arguments the container
 * resolves by type.
 */
package app.di

import app.account.setting.AddressViewModel
import org.koin.core.definition.Definition

val SessionCoordinatorFactory: Definition<AddressViewModel> = {
            AddressViewModel(get(),
                get(),
                get()
            )
        }
