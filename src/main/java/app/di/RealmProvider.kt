/*
 * Supplies the Realm builder, which ignores its scope and parameters and returns
 * Realm.getDefaultInstance().
 */
package app.di

import io.realm.Realm
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal fun realmConfiguration(): (Scope, DefinitionParameters) -> Realm = { _, _ -> Realm.getDefaultInstance() }
