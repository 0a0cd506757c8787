/*
 * Koin definition that builds the CustomerApi client from the Retrofit instance supplied by the
 * container.
 */
package app.di

import app.data.net.api.CustomerApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverSix: Definition<CustomerApi> = {
            (get<Retrofit>()).create(app.data.net.api.CustomerApi::class.java)
        }
