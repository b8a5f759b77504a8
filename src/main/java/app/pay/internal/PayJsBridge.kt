/*
 * Exposes methods to page JavaScript that either post work to ThreadPool or append schemes to the
 * host activity. It reaches the activity only through a weak reference, so the bridge does not
 * keep the activity alive.
 */
package app.pay.internal

import android.webkit.JavascriptInterface

import com.applovin.exoplayer2.b.f0_2
import com.cb.pay.WebviewPayActivity
import com.library.common.handler.ThreadPool

import app.advert.DispatchRunnable

import java.lang.ref.WeakReference

import org.json.JSONArray

/**
 * JavaScript interface exposed to the payment page. The host activity is held weakly.
 */
abstract class PayJsBridge(
    activity: WebviewPayActivity,
) {
    val activityRef: WeakReference<WebviewPayActivity> = WeakReference(activity)

    /**
     * JavaScript invokes this on a WebView background thread, and the call only posts a
     * DispatchRunnable to ThreadPool.
     */
    @JavascriptInterface
    fun closeView() {
        ThreadPool.post(DispatchRunnable(this, 1))
    }

    @JavascriptInterface
    fun onPayResult(json: String) {
        ThreadPool.post(f0_2(1, json, this))
    }

    /**
     * Adds the schemes from a JSON array to the activity's list of external pay app schemes.
     */
    @JavascriptInterface
    fun registerExternalPayAppScheme(s: String?) {
        // Null or empty input is ignored, and malformed JSON is printed and dropped. Items are
        // skipped once the activity has been collected.
        if (s == null || s.length == 0) {
            return
        }
        try {
            val array = JSONArray(s)
            if (array.length() > 0) {
                val length = array.length()
                for (i in 0 until length) {
                    val item = array.optString(i)
                    val activity = activityRef.get()
                    if (activity != null) {
                        activity.externalSchemes.value.add(item)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
