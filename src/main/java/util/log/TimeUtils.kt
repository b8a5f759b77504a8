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
}
