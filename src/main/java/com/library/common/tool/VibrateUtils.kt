/*
 * Cancels the app's vibration through the system Vibrator, only when the VIBRATE permission is
 * granted. A missing service, or one that is not a Vibrator, is skipped by the safe cast.
 */
package com.library.common.tool

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Vibrator
import common.AppContext

object VibrateUtils {
    /**
     * Stops a vibration the app started (the match alert), where the app may vibrate; the match
     * success page calls it before it closes, times out or calls.
     */
    @JvmStatic
    fun cancel() {
        val context = AppContext.context
        if (context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.cancel()
        }
    }
}
