/*
 * Relays page events to the activity: console messages are logged, alerts notify the activity
 * before default handling, and progress values go straight to it.
 */
package app.pay.internal

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.cb.pay.WebviewPayActivity

/**
 * Forwards JavaScript alerts and loading progress to [WebviewPayActivity].
 */
class PayWebChromeClient(
    val activity: WebviewPayActivity
) : WebChromeClient() {
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        Log.d("TAG", "onConsoleMessage: ${message?.message()}")
        return super.onConsoleMessage(message)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        activity.onJsAlert()
        return super.onJsAlert(view, url, message, result)
    }

    /**
     * Super is not called here. The activity receives every progress value directly, and
     * PayWebViewClient later forces 100 when the page finishes.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        activity.updateProgress(newProgress)
    }
}
