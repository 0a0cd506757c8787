package app.di

import app.home.handlers.MainViewModel
import org.koin.core.definition.Definition

/**
 * Builds MainViewModel; both arguments (AuthFacade, GeneralFacade) are resolved by type.
 */
val MainViewModelFactory: Definition<MainViewModel> = { MainViewModel(get(), get()) }
