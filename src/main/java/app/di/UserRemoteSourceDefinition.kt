/*
 * Turns the Retrofit instance registered in Koin into a MartApi client; Retrofit.create builds a
 * fresh interface proxy on each invoke.
 */
package app.di

import app.data.net.api.MartApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object UserRemoteSourceDefinition : Function2<Scope, DefinitionParameters, MartApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MartApi {
        return scope.get<Retrofit>().create(MartApi::class.java)
    }
}
