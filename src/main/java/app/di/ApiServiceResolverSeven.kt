/*
 * Koin definition resolving Retrofit and having it create the AgentApi proxy other definitions can
 * inject.
 */
package app.di

import app.data.net.api.AgentApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverSeven: Definition<AgentApi> = {
            (get<Retrofit>()).create(app.data.net.api.AgentApi::class.java)
        }
