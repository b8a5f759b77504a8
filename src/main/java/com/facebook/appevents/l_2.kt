package com.facebook.appevents

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Vibrator
import common.AppContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** An app helper (under a minified name): h gives the age in whole years, n stops the match alert's vibration. */
object l_2 {
    /** The age for a "yyyy-MM-dd" birthday; empty when the birthday is missing or unreadable. */
    @JvmStatic
    fun h(birthday: String?): CharSequence {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        val born = Calendar.getInstance()
        born.time = runCatching { format.parse(birthday ?: "") }.getOrNull() ?: return ""
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) <
            born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) age--
        return maxOf(age, 0).toString()
    }

    /**
     * Stops a vibration the app started (the match alert), where the app may vibrate; the match
     * success page calls it before it closes, times out or calls.
     */
    @JvmStatic
    fun n() {
        val context = AppContext.context
        if (context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.cancel()
        }
    }
}
