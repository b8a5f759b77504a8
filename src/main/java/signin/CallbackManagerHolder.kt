/*
 * Keeps one lazily created Facebook CallbackManager for the process. getInstance is synchronized,
 * so concurrent first calls build only one, and every later call returns that same holder.
 */
package signin

import android.content.Context
import com.facebook.CallbackManager

/** One Facebook callback manager for the app, which a Facebook login result is handed to. */
class CallbackManagerHolder private constructor() {
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    companion object {
        private var instance: CallbackManagerHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CallbackManagerHolder =
            instance ?: CallbackManagerHolder().also { instance = it }
    }
}
