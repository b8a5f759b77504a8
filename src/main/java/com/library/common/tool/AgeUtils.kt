/*
 * Turns a birthday string into the age text that screens display.
 */
package com.library.common.tool

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AgeUtils {
    /** The age in whole years for a "yyyy-MM-dd" birthday; empty when the birthday is missing or unreadable. */
    @JvmStatic
    fun getAge(birthday: String?): CharSequence {
        // A new non-lenient format is made on each call. Impossible dates such as 2001-02-30 fail
        // instead of rolling over, and SimpleDateFormat, which is not thread-safe, is never
        // shared.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        val born = Calendar.getInstance()
        born.time = runCatching { format.parse(birthday ?: "") }.getOrNull() ?: return ""
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        // Month×100+day orders dates within a year. Example: born 2000-06-15, today 2024-06-14
        // gives 514 < 515, so 24 drops to 23. MONTH counts from zero on both sides, so the
        // comparison still holds.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) <
            born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) age--
        return maxOf(age, 0).toString()
    }
}
