/*
 * Koin definition building an EditAccountViewModel whose two constructor arguments are each
 * resolved by inferred type.
 */
package app.di

import app.account.edit.EditAccountViewModel
import org.koin.core.definition.Definition

val AuthenticationGatewayFactory: Definition<EditAccountViewModel> = {
            EditAccountViewModel(get(),
                get()
            )
        }
