/*
 * Koin definition generating the UserApi client from the container's Retrofit instance via create.
 */
package app.di

import app.data.net.api.UserApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverTwo: Definition<UserApi> = {
            (get<Retrofit>()).create(app.data.net.api.UserApi::class.java)
        }
