// Stand-in for androidx navigation-ui (not served): the app's ui.ClickRouter type 0 calls the
// library's minified up-button lambda f, which does what the public navigateUp does.
package androidx.navigation.ui

import android.view.View
import androidx.navigation.NavController

class AppBarConfiguration

object NavigationUI {
    /**
     * Ignores the configuration, unlike the library's drawer and fallback handling.
     */
    @JvmStatic
    fun navigateUp(navController: NavController, configuration: AppBarConfiguration) = navController.navigateUp()

    @JvmStatic
    fun f(navController: NavController, configuration: AppBarConfiguration, view: View) {
        navigateUp(navController, configuration)
    }
}
