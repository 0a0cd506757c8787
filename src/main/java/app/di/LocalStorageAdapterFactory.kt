/*
 * Koin definition creating a SaleViewModel whose two arguments the container resolves by type.
 */
package app.di

import app.mart.home.SaleViewModel
import org.koin.core.definition.Definition

val LocalStorageAdapterFactory: Definition<SaleViewModel> = {
            SaleViewModel(get(),
                get()
            )
        }
