/*
 * Koin definition producing a MainApi implementation through Retrofit.create on the resolved
 * Retrofit instance.
 */
package app.di

import app.data.net.api.MainApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverFive: Definition<MainApi> = {
            (get<Retrofit>()).create(app.data.net.api.MainApi::class.java)
        }
