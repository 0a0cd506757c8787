/*
 * Koin definition creating a CustomerViewModel from four container-resolved arguments; a missing
 * definition for any of them fails creation.
 */
package app.di

import app.customer.entry2.CustomerViewModel
import org.koin.core.definition.Definition

val PaymentProcessorFactory: Definition<CustomerViewModel> = {
            CustomerViewModel(get(),
                get(),
                get(),
                get()
            )
        }
