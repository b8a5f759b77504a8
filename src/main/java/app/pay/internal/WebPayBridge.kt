package app.pay.internal

import com.cb.pay.WebviewPayActivity

/**
 * [PayJsBridge] without additional behaviour.
 */
class WebPayBridge(
    activity: WebviewPayActivity
) : PayJsBridge(activity)
