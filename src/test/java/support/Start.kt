/*
 * Takes a new visitor from the login screen through the language pick to MainActivity, following
 * each started Intent, and returns the built main screen.
 */
package support

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.upchathomeui.activity.MainActivity
import com.cb.upchatloginui.LoginActivity
import com.cb.upchatmineui.activity.FavLanguageActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start as a user goes through it: the launcher's visitor login, a language pick, the main screen. */
fun reachMain(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    // The visitor login answer comes from the server, so the next screen is waited for rather than
    // read at once.
    login.requireViewById<View>(com.cb.upchatloginui.R.id.ivVisitorLogin).performClick()
    var next: android.content.Intent? = null
    awaitMain { next = shadowOf(app).nextStartedActivity; next?.component?.className == FavLanguageActivity::class.java.name }
    val pick = Robolectric.buildActivity(FavLanguageActivity::class.java, next).setup().get()
    val rows = pick.requireViewById<RecyclerView>(com.cb.upchatmineui.R.id.rv_language)
    // Lays out the language list by hand so its rows exist as child views; getChildAt(0) picks the
    // first language shown.
    rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
    rows.getChildAt(0).performClick()
    pick.requireViewById<View>(com.cb.upchatmineui.R.id.tv_confirm).performClick()
    // The confirm click must start MainActivity; other Intents seen while waiting are dropped.
    awaitMain { next = shadowOf(app).nextStartedActivity; next?.component?.className == MainActivity::class.java.name }
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}
