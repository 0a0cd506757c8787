/*
 * Creates an AuthViewModel whose single dependency, the auth repository, is resolved from the Koin
 * scope by its parameter type.
 */
package app.di

import app.auth.viewmodel.AuthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationPresenterDefinition : Function2<Scope, DefinitionParameters, AuthViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AuthViewModel(
        authRepository = scope.get()
    )
}
