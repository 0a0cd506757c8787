/*
 * Koin definition building an AgentHistoryViewModel, resolving each of its two arguments by type.
 */
package app.di

import app.agentregistration.history.AgentHistoryViewModel
import org.koin.core.definition.Definition

val ProfileSynchronizerFactory: Definition<AgentHistoryViewModel> = {
            AgentHistoryViewModel(get(),
                get()
            )
        }
