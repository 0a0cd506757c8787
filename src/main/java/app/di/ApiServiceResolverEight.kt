/*
 * Koin definition that takes the container's Retrofit instance and creates a PurchaseOrderApi
 * implementation from that interface.
 */
package app.di

import app.data.net.api.PurchaseOrderApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

val ApiServiceResolverEight: Definition<PurchaseOrderApi> = {
            (get<Retrofit>()).create(app.data.net.api.PurchaseOrderApi::class.java)
        }
