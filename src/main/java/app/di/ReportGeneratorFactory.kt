/*
 * Koin definition building an AgentRegistrationViewModel with its two constructor arguments
 * resolved by their inferred types.
 */
package app.di

import app.agent.registration.AgentRegistrationViewModel
import org.koin.core.definition.Definition

val ReportGeneratorFactory: Definition<AgentRegistrationViewModel> = {
            AgentRegistrationViewModel(get(),
                get()
            )
        }
