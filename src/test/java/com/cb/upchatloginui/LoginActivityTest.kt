package com.cb.upchatloginui

import android.Manifest
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.cb.upchatmineui.activity.FavLanguageActivity
import com.cb.upchatweb.WebActivity
import com.net.httpworker.entity.FavLanguage.FavLanguageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SettingsManager
import support.Backend
import support.awaitMain
import support.restartRouter
import android.app.Application
import android.content.Intent

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun awaitStarted(): Intent {
        var started: Intent? = null
        awaitMain { started = shadowOf(app).nextStartedActivity; started?.component != null }
        return started!!
    }

    @Test
    fun screenShowsLogoAndTermsLinksOpenTheWebPage() {
        val activity = launch()
        assertNotNull(activity.requireViewById<android.widget.ImageView>(R.id.ivLoginLogo).drawable)
        val policy = activity.requireViewById<TextView>(R.id.tvPolicy).text as Spanned
        val spans = policy.getSpans(0, policy.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        val terms = spans.first { policy.subSequence(policy.getSpanStart(it), policy.getSpanEnd(it)).toString() == "Terms of Service" }
        terms.onClick(activity.requireViewById(R.id.tvPolicy))
        val intent = awaitStarted()
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("url")!!.endsWith("terms.html"))
    }

    @Test
    fun visitorLoginStoresTheUserAndOpensTheLanguagePick() {
        val activity = launch()
        val visitor = activity.requireViewById<View>(R.id.ivVisitorLogin)
        assertEquals(View.VISIBLE, visitor.visibility)
        visitor.performClick()
        val intent = awaitStarted()
        assertEquals(FavLanguageActivity::class.java.name, intent.component?.className)
        assertEquals(3, intent.getIntExtra("loginType", 0))
        val languages = intent.getParcelableArrayListExtra<FavLanguageBean>("data")!!
        assertEquals(10, languages.size)
        assertNotNull(SettingsManager.getInstance().userToken)
        assertTrue(SettingsManager.getInstance().storage.getString("user_name", "")!!.startsWith("Visitor"))
    }

    @Test
    fun storedTokenHidesVisitorLogin() {
        SettingsManager.getInstance().storage.putString("user_token", "abc")
        val activity = launch()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.ivVisitorLogin).visibility)
    }
}
