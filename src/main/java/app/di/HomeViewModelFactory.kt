/*
 * Koin definition building a HomeViewModel from three dependencies resolved by type.
 */
package app.di

import app.home.handlers.HomeViewModel
import org.koin.core.definition.Definition

val HomeViewModelFactory: Definition<HomeViewModel> = { HomeViewModel(get(), get(), get()) }
