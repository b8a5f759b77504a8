/*
 * Filters the transition's shared elements each time they are mapped.
 */
package transition

import android.app.SharedElementCallback
import android.view.View

/**
 * Shared elements of the main screen's exit and return transitions: a view that has left the window
 * since (its list row scrolled away or was recycled) is not animated.
 */
class ExitElementCallback : SharedElementCallback() {
    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
        sharedElements.values.removeAll { !it.isAttachedToWindow }
        // Names are pruned after the views, so the name of each view just removed is dropped as
        // well.
        names.retainAll(sharedElements.keys)
    }
}
