/*
 * Hosts the checkout page in a WebView, with JavaScript and a script bridge, and passes the page's
 * events between the page and the pay flow. The web client, chrome client and bridge are each
 * given this activity. initData uses the webView that initView assigns, so initView must run
 * first, or the lateinit property throws.
 */
package com.cb.pay

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import app.pay.internal.PayWebChromeClient
import app.pay.internal.PayWebViewClient
import app.pay.internal.WebPayBridge
import com.cb.base.basics.BaseActivity
import com.cb.upchatstoreui.R

/**
 * The web checkout: shows the order's pay page (extra "url"). Links to pay apps (other schemes, or
 * those the page registers in [externalSchemes]) open those apps. The page's script reaches [WebPayBridge] as
 * `android` (onPayResult(json) reports to [PayClient] and closes; closeView closes). [PayClient] hears when it closes.
 */
class WebviewPayActivity : BaseActivity<Any, Any>() {
    /**
     * Entries are url prefixes, not bare schemes: isExternalPayUrl compares them against the start
     * of the whole url.
     */
    val externalSchemes: Lazy<MutableList<String>> = lazy { mutableListOf() }
    private lateinit var progress: ProgressBar
    private lateinit var webView: WebView

    override fun getLayoutResId() = R.layout.activity_webview_pay

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle?.setText(R.string.pay_page_title)
        progress = findViewById(R.id.pay_progress)
        webView = findViewById(R.id.pay_web_view)
        // Both the page's own script and the bridge below need JavaScript turned on.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = PayWebViewClient(this)
        webView.webChromeClient = PayWebChromeClient(this)
        webView.addJavascriptInterface(WebPayBridge(this), "android")
    }

    override fun initData() {
        // Without a url extra the page stays blank until the user closes it.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    /** The progress bar shows while the page loads and goes at 100. */
    fun updateProgress(percent: Int) {
        progress.progress = percent
        // Example: 40 shows the bar at 40, and 100 or more hides it.
        progress.visibility = if (percent >= 100) View.GONE else View.VISIBLE
    }

    /** The page talks to the user in an alert: it has loaded. */
    fun onJsAlert() {
        updateProgress(100)
    }

    override fun onBackPressed() {
        // Back walks the page's history first and closes the checkout only from the first page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        /** Not a web page (another scheme), or a scheme the page registered: a pay app opens it. */
        @JvmStatic
        fun isExternalPayUrl(activity: WebviewPayActivity, url: String?): Boolean {
            if (url == null) return false
            // A url with no scheme, such as a relative path, is not external.
            val scheme = Uri.parse(url).scheme ?: return false
            // Example: a tel: url is external by its scheme, while an https url is external only
            // when it starts with a registered entry.
            return (scheme != "http" && scheme != "https") || activity.externalSchemes.value.any { url.startsWith(it) }
        }
    }
}
