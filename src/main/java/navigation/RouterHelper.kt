/*
 * Every page opens through ARouter by path. Web pages go to the /web/activity route, with the
 * address in the url extra and, from the static openUrl, an isCustomer flag.
 */
package navigation

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the app's routed pages. */
class RouterHelper private constructor() {
    /** Shows the page at this address in the in-app web screen. */
    fun openUrl(url: String) {
        ARouter.getInstance().build("/web/activity").withString("url", url).navigation()
    }

    /**
     * instance is one eager object, while navigate, openUrl and getFragment need no instance.
     * getFragment's cast throws when the path does not lead to a fragment.
     */
    companion object {
        @JvmStatic
        val instance = RouterHelper()

        /** Opens the page registered at this address. */
        @JvmStatic
        fun navigate(path: String) {
            ARouter.getInstance().build(path).navigation()
        }

        /** Shows the page in the in-app web screen; [isCustomer] marks a page the app's service team runs. */
        @JvmStatic
        fun openUrl(url: String, isCustomer: Boolean) {
            // The same route as the instance openUrl, with the isCustomer flag added.
            ARouter.getInstance().build("/web/activity").withString("url", url).withBoolean("isCustomer", isCustomer)
                .navigation()
        }

        /** A new instance of the page registered at this address. */
        @JvmStatic
        fun getFragment(path: String): Fragment = ARouter.getInstance().build(path).navigation() as Fragment
    }
}
