/*
 * A screen exposes its class, its fragment manager (null when it has none) and its lifecycle to
 * its helpers.
 */
package controller

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/** A screen that lends its class, fragment manager and lifecycle to the parts that work for it. */
interface ControllerView {
    fun getControllerClass(): Class<*>

    fun getControllerFragmentManager(): FragmentManager?

    fun getControllerLifecycle(): Lifecycle
}
