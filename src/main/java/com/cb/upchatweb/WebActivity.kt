/*
 * A full-screen WebView page reached through the ARouter path "/web/activity". onCreate loads the
 * intent's "url" extra, or "webUrl" when "url" is absent, and onWebClick closes the page.
 */
package com.cb.upchatweb

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route

/** Shows the page at the "url" extra inside the app. */
@Route(path = "/web/activity")
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // With neither extra present, onCreate returns early and the blank WebView stays on
        // screen.
        webView.loadUrl(intent.getStringExtra("url") ?: intent.getStringExtra("webUrl") ?: return)
    }

    companion object {
        @JvmStatic
        fun onWebClick(activity: WebActivity, view: View) = activity.finish()
    }
}
