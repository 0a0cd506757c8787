/*
 * Supplies AgentRegistrationViewModel through LiveDataUtils.injectViewModel for the given
 * lifecycle owner, with null for both other arguments, and serves as the lazy initializer of the
 * activity's viewModel.
 */
package com.wellanix.android.ui.agentregistration

import androidx.lifecycle.LifecycleOwner

import app.data.net.LiveDataUtils
import app.agent.registration.AgentRegistrationViewModel

class AgentRegistrationViewModelLazy(private val owner: LifecycleOwner) : (() -> AgentRegistrationViewModel) {
    override fun invoke(): AgentRegistrationViewModel =
            LiveDataUtils.injectViewModel(owner, AgentRegistrationViewModel::class, null, null)
}
