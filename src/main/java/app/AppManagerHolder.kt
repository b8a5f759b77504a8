/*
 * Follows every activity's lifecycle. Created activities are appended to activities and removed
 * when destroyed. The resumed activity becomes the weakly held top. A counter of started
 * activities turns its 0-to-1 and 1-to-0 steps into foreground and background calls to the
 * listeners.
 */
package app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Knows the activity on top: the one resumed last, until it is destroyed. Also keeps the live
 * activities, oldest first, and tells its listeners when the app comes to the foreground (its
 * first activity starts) or goes to the background (its last started activity stops). The
 * application registers [instance] with registerActivityLifecycleCallbacks.
 */
class AppManagerHolder private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmField
        val instance = AppManagerHolder()

        @JvmStatic
        fun getInstance() = instance
    }

    interface AppStateListener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    /**
     * Held weakly, so this reference never keeps a destroyed activity in memory. It is cleared on
     * destroy only when the destroyed activity is the one it holds.
     */
    private var top: WeakReference<Activity>? = null
    /**
     * Started minus stopped activities. For example, A starts (1), B starts (2), A stops (1): no
     * callback fires until the count returns to 0.
     */
    private var started = 0

    /** The activities alive, oldest first. */
    val activities: MutableList<Activity> = CopyOnWriteArrayList()

    /** Changes to it are made while holding its lock. */
    val listeners: MutableList<AppStateListener> = ArrayList()

    fun topActivity(): Activity? = top?.get()

    fun addListener(listener: AppStateListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    private fun notifyListeners(foreground: Boolean) {
        // Copies the list under its lock and calls the listeners outside the lock. A listener that
        // adds another listener therefore does not change the list being iterated.
        synchronized(listeners) { listeners.toList() }.forEach {
            if (foreground) it.onBecameForeground() else it.onBecameBackground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (top?.get() === activity) top = null
        activities.remove(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old count, so only the start that lifts it from 0
        // notifies.
        if (started++ == 0) notifyListeners(true)
    }

    override fun onActivityStopped(activity: Activity) {
        // The pre-decrement compares the new count, so only the stop that brings it to 0 notifies.
        if (--started == 0) notifyListeners(false)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
