/*
 * Koin definition building an AccountViewModel with its single dependency resolved by type.
 */
package app.di

import app.account.AccountViewModel
import org.koin.core.definition.Definition

val AccountMapperFactory: Definition<AccountViewModel> = { AccountViewModel(get()) }
