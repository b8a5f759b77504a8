/*
 * Looks up the installed version name of one fixed package and returns null when the package
 * manager reports it missing.
 */
package app.pay.internal

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {
    /**
     * Returns the version name of the installed Paytm app, or null if it is not installed.
     */
    @JvmStatic
    fun getPaytmVersion(context: Context): String? {
        val packs = ArrayList<String>()
        try {
            // Lists installed packages into packs first. Any failure here is printed and ignored,
            // so the lookup below still runs.
            val installedPackages = context.packageManager.getInstalledPackages(5)
            for (info in installedPackages) {
                val pkg = info.packageName
                packs.add(pkg)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo("net.one97.paytm", 1)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }
}
