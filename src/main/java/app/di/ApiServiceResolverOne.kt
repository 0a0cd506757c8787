/*
 * Koin definition turning the CommerceApi interface into a callable client via the resolved
 * Retrofit.
 */
package app.di

import app.data.net.api.CommerceApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverOne: Definition<CommerceApi> = {
            (get<Retrofit>()).create(app.data.net.api.CommerceApi::class.java)
        }
