/*
 * Koin definition creating a RegisterAgentViewModel from three arguments, each looked up in the
 * container by type.
 */
package app.di

import app.agentregistration.register.RegisterAgentViewModel
import org.koin.core.definition.Definition

val SearchIndexerFactory: Definition<RegisterAgentViewModel> = {
            RegisterAgentViewModel(get(),
                get(),
                get()
            )
        }
