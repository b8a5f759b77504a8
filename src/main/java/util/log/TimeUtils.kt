/*
 * Formats times for display: a message timestamp by day, and lengths in milliseconds as clock
 * strings, with negative lengths clamped to zero.
 */
package util.log

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /** A message time: the clock time today, else the date. */
    @JvmStatic
    fun formatTime(time: Long): String {
        val pattern = if (DateUtils.isToday(time)) "HH:mm" else "MM-dd"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    /** Time left as "HH:mm:ss"; nothing left shows as zero. */
    @JvmStatic
    fun formatCountDown(millis: Long): String {
        val seconds = maxOf(millis, 0L) / 1000
        // For example, 3,725,000 ms is 3725 s, shown as 01:02:05. Hours do not wrap at 24, so
        // 90,000 s shows as 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** A length of time as "mm:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = maxOf(millis, 0L) / 1000
        // For example, 59,999 ms truncates to 59 s and shows "00:59", while 3,600,000 ms shows
        // "1:00:00". Locale.US keeps the digits ASCII.
        return if (seconds >= 3600) String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        else String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
