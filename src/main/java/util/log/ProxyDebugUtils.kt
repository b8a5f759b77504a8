/*
 * Holds logging, screen-size and ASCII text helpers, plus one shared object of settings fields.
 * The volatile debugEnabled flag gates logInfo, logDebug, logWarn and printException, so they
 * print nothing until some code sets it, while the two proxy log helpers ignore it. The object
 * also gives Java callers static forwards to the top-level helpers, hands out new sets as a Gson
 * object constructor, and starts an app-settings fetch when its feature callback reports the
 * feature enabled.
 */
package util.log

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager

import com.google.gson.internal.ObjectConstructor
import guard.CrashGuard

fun logInfo(tag: String?, message: String) {
    var message = message
    if (ProxyDebugUtils.debugEnabled) {
        // A 9000-character message prints as chunks of 4000, 4000 and 1000.
        while (message.length > 4000) {
            Log.i(tag, "" + message.substring(0, 4000)) //日志过长会被切断显示不全
            message = "" + message.substring(4000)
        }
        Log.i(tag, message)
    }
}

fun printException(e: Exception?) {
    if (!ProxyDebugUtils.debugEnabled) {
        return
    }
    try {
        // The exception goes in as the throwable argument, so its stack trace is logged under an
        // empty message.
        Log.i("ThinkingAnalytics.ThinkingDataActivityLifecycleCallbacks", "", e)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}

fun logDebug(tag: String?, message: String) {
    if (ProxyDebugUtils.debugEnabled) {
        Log.d(tag, message)
    }
}

fun logWarn(tag: String?, message: String) {
    if (ProxyDebugUtils.debugEnabled) {
        Log.w(tag, message)
    }
}

fun logProxyInfo(msg: String?) { if (msg != null && !TextUtils.isEmpty(msg)) Log.i("HttpProxyCacheDebuger", msg) }
/**
 * The stack trace is printed even when msg is null or empty and nothing is logged.
 */
fun logProxyError(msg: String?, e: Exception) { if (msg != null && !TextUtils.isEmpty(msg)) Log.e("HttpProxyCacheDebuger", msg); e.printStackTrace() }

fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
}

fun dp2px(context: Context, dp: Float): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel: density 2.75 and 10 dp give 27.5 + 0.5, so 28 px.
    return (density * dp + 0.5f).toInt()
}

fun getColor(context: Context, res: Int): Int =
    context.resources.getColor(res)

fun getStatusBarHeight(context: Context): Int {
    var statusBarHeight = 0
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when no such dimen exists, which leaves the height at 0.
    if (resourceId > 0) {
        statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

fun checkArgument(expression: Boolean) {
    if (!expression) throw IllegalArgumentException()
}

/**
 * Compares ignoring the case of ASCII letters only.
 */
fun equalsIgnoreCase(a: CharSequence, b: String): Boolean {
    val aLen = a.length

    if (a === b) return true

    if (aLen != b.length) return false

    var i = 0
    while (i < aLen) {
        val charA = a[i]
        val charB = b[i]

        if (charA != charB) {
            // OR-ing in 32 folds uppercase ASCII onto lowercase, and subtracting 'a' maps letters
            // to 0 through 25, so 'Q' and 'q' both give 16. Non-letters land at 26 or above, or
            // wrap to a large char when negative, so the check below rejects them. A differing
            // pair passes only when both chars are the same letter.
            val alphaA = ((charA.code or 32) - 'a'.code).toChar()
            val alphaB = ((charB.code or 32) - 'a'.code).toChar()
            if (alphaA >= '\u001a' || alphaA != alphaB) return false
        }

        i++
    }

    return true
}

fun toUpperAscii(string: String): String {
    val length = string.length
    var index = 0
    while (index < length) {
        val c = string[index]
        // The array is copied only at the first lowercase letter, and conversion resumes from that
        // index. A string with no lowercase letter comes back as the same instance.
        if (c in 'a'..'z') {
            val array = string.toCharArray()
            while (index < length) {
                val ch = array[index]
                if (ch in 'a'..'z') {
                    array[index] = (ch.code xor 32).toChar()
                }
                index++
            }
            return String(array)
        }
        index++
    }
    return string
}

fun toLowerAscii(ascii: String): String {
    val length = ascii.length
    var index = 0
    while (index < length) {
        val c = ascii[index]
        // Works like toUpperAscii: only 'A' to 'Z' are flipped by xor 32, and a string with no
        // uppercase letter comes back unchanged.
        if (c in 'A'..'Z') {
            val array = ascii.toCharArray()
            while (index < length) {
                val ch = array[index]
                if (ch in 'A'..'Z') {
                    array[index] = (ch.code xor 32).toChar()
                }
                index++
            }
            return String(array)
        }
        index++
    }
    return ascii
}

/**
 * Java callers reach these members as static fields and methods. Of the mutable fields, only
 * debugEnabled is volatile.
 */
object ProxyDebugUtils : FeatureManager.Callback, ObjectConstructor<Any> {
    /**
     * 日志 debug全局开关
     */
    @JvmField
    @Volatile
    var debugEnabled = false
    @JvmField
    var logTag: String? = null
    @JvmField
    var sdkVersion: String? = null
    @JvmField
    var sdkName: String? = null
    @JvmField
    var platform = 0
    @JvmField
    var retryCount = 0
    @JvmField
    var cacheTag: String? = null
    @JvmField
    var proxyTag: String? = null
    @JvmField
    var channelId: String? = null
    @JvmField
    var buildFlavor: String? = null
    @JvmField
    var packageLabel: String? = null
    @JvmField
    var env: String? = null
    @JvmField
    var locale: String? = null
    @JvmField
    var channel: String? = null
    @JvmField
    var secret: String? = null
    @JvmField
    var deviceId: String? = null

    @JvmStatic
    fun getColor(context: Context, res: Int): Int = util.log.getColor(context, res)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp2px(context, dp).toFloat()

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = util.log.getStatusBarHeight(context)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = util.log.getScreenWidth(context)

    /** For the store's result dialog, whose context may be gone: 0 without one. */
    @JvmStatic
    @JvmName("dpToPxOrZero")
    fun dpToPx(context: Context?, dp: Float): Int = if (context == null) 0 else dp2px(context, dp)

    /** The backend's address without the trailing slash; the pay pages live under it. */
    @JvmStatic
    val apiUrl: String get() = settings.SettingsManager.getInstance().baseUrl.trimEnd('/')

    /** The app's id and key at the pay service (its order pages take both). */
    const val appId = config.AppConfig.appId
    const val appKey = "upchat"

    /**
     * Each call returns a new, empty, insertion-ordered set, so no two results share state.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            // The fetch is skipped while CrashGuard reports this class as crashing. Any throwable
            // raised while starting it goes to CrashGuard instead of the caller.
            if (!CrashGuard.isCrashing(com.facebook.appevents.q_2::class.java)) {
                try {
                    val callback = com.facebook.appevents.p_2()
                    FetchedAppSettingsManager.getAppSettingsAsync(callback)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(com.facebook.appevents.q_2::class.java, e)
                }
            }
        }
    }
}
