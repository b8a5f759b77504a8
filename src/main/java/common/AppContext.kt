/*
 * Reading context before the application sets it throws UninitializedPropertyAccessException.
 */
package common

import android.content.Context

/** The application context, set once by the application at start. */
object AppContext {
    @JvmStatic
    lateinit var context: Context
}
