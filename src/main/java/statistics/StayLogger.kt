/*
 * Sends the "online_duration" event to ReportManager with its length in whole minutes.
 */
package statistics

import com.cb.report.ReportManager

/** The time the user has spent in the app's main screen. */
object StayLogger {
    @JvmStatic
    fun reportStay(minutes: Int) {
        ReportManager.track("online_duration", hashMapOf<String, Any>("minutes" to minutes))
    }
}
