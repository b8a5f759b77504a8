package app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows the activity on top: the one resumed last, until it is destroyed. The application
 * registers [instance] with registerActivityLifecycleCallbacks.
 */
class AppManagerHolder private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmStatic
        val instance by lazy { AppManagerHolder() }
    }

    private var top: WeakReference<Activity>? = null

    fun topActivity(): Activity? = top?.get()

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (top?.get() === activity) top = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
