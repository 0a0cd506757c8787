/*
 * Koin definition asking the shared Retrofit instance to generate an OrderApi implementation for
 * injection.
 */
package app.di

import app.data.net.api.OrderApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverFour: Definition<OrderApi> = {
            (get<Retrofit>()).create(app.data.net.api.OrderApi::class.java)
        }
