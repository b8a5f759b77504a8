/*
 * Only kind 3 does anything: it reads first as the link and second as the activity, then opens the
 * link with a view intent.
 */
package handlers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Work posted to the main thread; [kind] 3 opens the pay app link [first] from the activity [second]. */
class ClosureTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        // Other kinds do nothing. Arguments of the wrong type throw ClassCastException.
        if (kind == 3) {
            try {
                (second as Activity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(first as String?)))
            } catch (e: ActivityNotFoundException) {
                // When no app can open the link, the failure is only logged and nothing opens.
                Log.w("ClosureTask", "No app opens $first", e)
            }
        }
    }
}
