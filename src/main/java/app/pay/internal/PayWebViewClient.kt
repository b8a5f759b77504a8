/*
 * Intercepts navigation with the same check in both the string and the request-based overloads.
 * Matching URLs are posted to ThreadPool as a ClosureTask for the activity, and the WebView loads
 * everything else.
 */
package app.pay.internal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.cb.pay.WebviewPayActivity
import com.library.common.handler.ThreadPool

import handlers.ClosureTask

/**
 * URLs that [WebviewPayActivity] claims are handed to it instead of being loaded in the WebView.
 */
class PayWebViewClient(
    val activity: WebviewPayActivity
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // Forces progress to 100 so the indicator completes even if the last progress event
        // stopped below it.
        activity.updateProgress(100)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (WebviewPayActivity.isExternalPayUrl(activity, url)) {
            ThreadPool.post(ClosureTask(3, url, activity))
            // Returning true stops the WebView from loading the URL itself.
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (WebviewPayActivity.isExternalPayUrl(activity, url)) {
            ThreadPool.post(ClosureTask(3, url, activity))
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
