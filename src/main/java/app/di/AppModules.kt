/*
 * Wraps each ModuleDefinition lambda in its own Koin Module and lists all five for startup.
 * Resolution is lazy, so list order does not matter.
 */
package app.di

import app.data.net.LiveDataUtils
import org.koin.core.module.Module

object AppModules {
    /**
     * Contents by code: Retrofit and the Api types here, Realm in dataModule, PrefsStore in
     * useCaseModule, facades in viewModelModule, view models in featureModule.
     */
    val repositoryModule: Module = LiveDataUtils.module(moduleDeclaration = ModuleDefinition.factoryBinding)
    val dataModule: Module = LiveDataUtils.module(moduleDeclaration = ModuleDefinition.realmBinding)
    val useCaseModule: Module = LiveDataUtils.module(moduleDeclaration = ModuleDefinition.useCaseBinding)
    val viewModelModule: Module = LiveDataUtils.module(moduleDeclaration = ModuleDefinition.repositoryBinding)
    val featureModule: Module = LiveDataUtils.module(moduleDeclaration = ModuleDefinition.viewModelBinding)

    val allModules: List<Module> =
        listOf(repositoryModule, dataModule, useCaseModule, featureModule, viewModelModule)
}
