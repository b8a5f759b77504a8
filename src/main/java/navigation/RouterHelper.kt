package navigation

import com.alibaba.android.arouter.launcher.ARouter

/** Opens the app's routed pages. */
class RouterHelper private constructor() {
    /** Shows the page at this address in the in-app web screen. */
    fun openUrl(url: String) {
        ARouter.getInstance().build("/web/activity").withString("url", url).navigation()
    }

    companion object {
        @JvmStatic
        val instance = RouterHelper()
    }
}
