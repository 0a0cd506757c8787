/*
 * Supplies the activity's AddressViewModel through LiveDataUtils.injectViewModel, passing the
 * given lifecycle owner and null for both other arguments; it is used as the initializer of a lazy
 * property.
 */
package com.wellanix.android.ui.account.setting.device

import androidx.lifecycle.LifecycleOwner

import app.data.net.LiveDataUtils
import app.account.setting.AddressViewModel

class PrinterSettingsLazy(private val owner: LifecycleOwner) : (() -> AddressViewModel) {
    override fun invoke(): AddressViewModel =
            LiveDataUtils.injectViewModel(owner, AddressViewModel::class, null, null)
}
