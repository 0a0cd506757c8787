/*
 * Koin definition creating an EntryResultViewModel, with both constructor arguments looked up by
 * type in the container.
 */
package app.di

import app.entry.result.EntryResultViewModel
import org.koin.core.definition.Definition

val ContactImporterFactory: Definition<EntryResultViewModel> = {
            EntryResultViewModel(get(),
                get()
            )
        }
