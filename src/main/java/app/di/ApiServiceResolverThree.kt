/*
 * Koin definition creating a BalanceApi implementation with the Retrofit instance it pulls from
 * the container.
 */
package app.di

import app.data.net.api.BalanceApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverThree: Definition<BalanceApi> = {
            (get<Retrofit>()).create(app.data.net.api.BalanceApi::class.java)
        }
