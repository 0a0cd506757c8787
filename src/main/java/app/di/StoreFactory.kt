package app.di

import app.data.repository.AuthFacade
import app.data.repository.CommerceFacade
import app.data.repository.GeneralFacade
import app.home.handlers.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Passes a new AuthFacade first, then a new GeneralFacade and a new CommerceFacade. Any definition
 * parameters are ignored.
 */
internal fun homeViewModelConfiguration(): (Scope, DefinitionParameters) -> HomeViewModel = { scope, _ ->
    HomeViewModel(scope.get(AuthFacade::class, null, null), scope.get(GeneralFacade::class, null, null), scope.get(CommerceFacade::class, null, null))
}
