/*
 * Koin definition creating a BannerViewModel whose two constructor arguments come from the
 * container.
 */
package app.di

import app.banner.BannerViewModel
import org.koin.core.definition.Definition

val PushRegistrarFactory: Definition<BannerViewModel> = {
            BannerViewModel(get(),
                get()
            )
        }
