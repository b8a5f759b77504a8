/*
 * A ViewModel that is its own LifecycleOwner. The private registry starts at CREATED, never
 * reaches STARTED, and moves to DESTROYED in onCleared before onDetach runs.
 */
package com.cb.base.framework

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

/**
 * The presenter type of a screen that has no presenter work of its own (it creates none). Its
 * lifecycle is created with it and destroyed when the presenter is cleared, so requests bound to
 * it end then.
 */
open class BaseNoUIPresenter : ViewModel(), LifecycleOwner {
    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }

    override fun getLifecycle(): Lifecycle = registry

    open fun start() {}

    open fun onDetach() {}

    override fun onCleared() {
        registry.currentState = Lifecycle.State.DESTROYED
        onDetach()
    }
}
