/*
 * Compares one server AppVersion with the installed version code and builds an AlertDialog only
 * when the server's is newer. The screen is held only weakly, so a check that arrives after the
 * screen is gone or finishing does nothing.
 */
package com.cb.upchathomeui.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.cb.upchathomeui.R
import com.net.httpworker.entity.AppVersion
import java.lang.ref.WeakReference

/**
 * Offers the server's newest version when it is newer than the installed one: "Update" opens its
 * address, "Later" closes the offer. A forced update has no "Later" and closes the screen.
 */
class UpdateChecker(activity: Activity) {
    private val activityRef = WeakReference(activity)

    /** Null once the screen is gone. */
    val activity: Activity? get() = activityRef.get()

    fun check(latest: AppVersion) {
        val activity = activity ?: return
        if (activity.isFinishing) return
        // PackageInfoCompat gives the long version code on every API level. Equal codes count as
        // up to date, so only a strictly larger version_code shows the dialog.
        val installed = PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
        if (latest.version_code <= installed) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.update_title)
            .setMessage(activity.getString(R.string.update_message, latest.version_name))
            .setCancelable(!latest.force)
            .setPositiveButton(R.string.update_now) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(latest.url)))
                // For a forced update, the screen closes once the address has been opened.
                if (latest.force) activity.finish()
            }
        // A forced dialog has no negative button and cannot be cancelled, so Update is its only
        // way out.
        if (!latest.force) builder.setNegativeButton(R.string.update_later, null)
        builder.show()
    }
}
