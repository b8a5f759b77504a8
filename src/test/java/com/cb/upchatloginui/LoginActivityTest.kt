/*
 * Drives the login screen against the test backend: the terms links, visitor, password, Google and
 * Facebook logins, the location request, error toasts and request-body logging. Each test launches
 * a fresh LoginActivity through launch(). awaitStarted() catches the screens it starts as intents,
 * and some tests build the next screen from that same intent. State shared between tests lives in
 * SettingsManager storage and the backend, which setUp restarts together with the router.
 */
package com.cb.upchatloginui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import com.google.android.gms.common.api.Status
import androidx.recyclerview.widget.RecyclerView
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.repository.UserRepo
import device.LocationManager
import net.ResponseObserver
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertFalse
import android.Manifest
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and launch-time
     * requests already exist on return.
     */
    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Polls the application's queue of started activities. Each read removes one intent, so
     * intents that name no component are dropped until one naming an activity turns up.
     */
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
        // The policy text must carry exactly two clickable spans; the one covering "Terms of
        // Service" is invoked directly.
        val spans = policy.getSpans(0, policy.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        val terms = spans.first { policy.subSequence(policy.getSpanStart(it), policy.getSpanEnd(it)).toString() == "Terms of Service" }
        terms.onClick(activity.requireViewById(R.id.tvPolicy))
        val intent = awaitStarted()
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("url")!!.endsWith("terms.html"))
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // WebActivity's content root holds the WebView as its first child, and it must load the
        // url passed in the intent.
        val webView = page.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun visitorLoginStoresTheUserAndOpensTheLanguagePick() {
        val activity = launch()
        val visitor = activity.requireViewById<View>(R.id.ivVisitorLogin)
        assertEquals(View.VISIBLE, visitor.visibility)
        visitor.performClick()
        val intent = awaitStarted()
        assertEquals(FavLanguageActivity::class.java.name, intent.component?.className)
        // A visitor login hands the language picker loginType 3 and a list of ten languages.
        assertEquals(3, intent.getIntExtra("loginType", 0))
        val languages = intent.getParcelableArrayListExtra<FavLanguageBean>("data")!!
        assertEquals(10, languages.size)
        assertNotNull(SettingsManager.getInstance().userToken)
        assertTrue(SettingsManager.getInstance().storage.getString("user_name", "")!!.startsWith("Visitor"))

        val pick = Robolectric.buildActivity(FavLanguageActivity::class.java, intent).setup().get()
        val rows = pick.requireViewById<RecyclerView>(com.cb.upchatmineui.R.id.rv_language)
        // measure(0, 0) passes unspecified specs, and the layout then gives the rows room, so
        // child 1, the second language, exists to be clicked.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.getChildAt(1).performClick()
        pick.requireViewById<View>(com.cb.upchatmineui.R.id.tv_confirm).performClick()
        awaitMain { pick.isFinishing }
        var saved: String? = null
        // Reads the saved choice back from the server: the code of the single checked entry must
        // match the second language's code.
        UserRepo.getFavLanguage(object : ResponseObserver<FavAccessToken>() {
            override fun onSuccess(response: BaseResponse<FavAccessToken>?) {
                saved = response?.data?.getFavLanguage()?.list?.single { it.isChecked }?.code
            }

            override fun onError(throwable: Throwable?) {}
        })
        awaitMain { saved != null }
        assertEquals(languages[1].code, saved)
    }

    @Test
    fun locationIsAskedForAndReadOnceGranted() {
        val activity = launch()
        // The activity asks for location at launch with request code 1000. The test grants it and
        // plants a gps fix at 12.5, 77.25 in the shadow system service. Only then does it deliver
        // the result, so the read done on grant finds the fix.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1000, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        val fix = Location("gps").apply { latitude = 12.5; longitude = 77.25; time = 1 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
            .apply { setProviderEnabled("gps", true); setLastKnownLocation("gps", fix) }
        activity.onRequestPermissionsResult(1000, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // device.LocationManager is the app's own singleton, not the platform service; its JSON
        // must carry the planted latitude.
        assertEquals(12.5, LocationManager.getInstance().locationJson!!.getDouble("lat"), 0.0)
    }

    @Test
    fun passwordDialogChecksItsFieldsAndLogsIn() {
        val activity = launch()
        activity.requireViewById<View>(R.id.tvPasswordLogin).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val account = dialog.requireViewById<EditText>(R.id.et_user_id)
        val password = dialog.requireViewById<EditText>(R.id.et_password)
        val login = dialog.requireViewById<View>(R.id.btn_login)
        // With both fields empty, the button is dimmed to 0.3 yet still takes clicks, and a click
        // shows the empty-fields toast.
        assertEquals(0.3f, login.alpha)
        login.performClick()
        assertEquals(app.getString(R.string.login_account_or_pwd_empty), ShadowToast.getTextOfLatestToast())

        val eye = dialog.requireViewById<ImageView>(R.id.iv_pwd_eye)
        // The eye toggles the password between the visible and hidden input types, one tap each
        // way.
        eye.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        eye.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)

        account.setText("tester")
        password.setText("wrong")
        assertEquals(1.0f, login.alpha)
        login.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "Account or password is incorrect" }

        // The fields found in the first dialog are reused, so the test relies on this click
        // showing that dialog again; the account field still holds "tester".
        activity.requireViewById<View>(R.id.tvPasswordLogin).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        password.setText("secret123")
        login.performClick()
        val intent = awaitStarted()
        assertEquals(FavLanguageActivity::class.java.name, intent.component?.className)
        val storage = SettingsManager.getInstance().storage
        // A correct password stores the server's id and display name and closes the dialog.
        assertEquals("10001", storage.getString("user_id", null))
        assertEquals("Tester", storage.getString("user_name", null))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun serverErrorsShowTheirTexts() {
        val activity = launch()
        activity.doPasswordLogin("closed", "closed123")
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.str_account_canceled) }
        // Clears the last toast so the next wait cannot match the earlier one; a null error
        // message falls back to the network-error text.
        ShadowToast.reset()
        activity.presenter.loginErrorMsgLiveData.postValue(null)
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.net_error) }
    }

    @Test
    fun googleSignInFailuresShowWhy() {
        val activity = launch()
        // Each status code maps to a toast: 12501 to the cancel text, 7 to the network-error text,
        // and 8 to a generic text that names the code.
        for ((code, text) in listOf(12501 to app.getString(R.string.login_cancel),
            7 to app.getString(R.string.net_error), 8 to "Login failed, Code = 8")) {
            val signIn = Intent("signin.GOOGLE")
            // The request is started first so the shadow can match the result to it; the status
            // travels in the "googleSignInStatus" extra.
            activity.startActivityForResult(signIn, 9001)
            shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED,
                Intent().putExtra("googleSignInStatus", Status(code)))
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun facebookTokenGoesThroughTheSocialLogin() {
        val activity = launch()
        // An empty token counts as a cancel, and an error message is shown as given. A non-empty
        // token completes the social login and opens the language picker.
        activity.presenter.fbAccessTokenLiveData.value = ""
        assertEquals(app.getString(R.string.login_cancel), ShadowToast.getTextOfLatestToast())
        activity.presenter.fbAccessTokenErrorMsg.value = "Facebook said no"
        assertEquals("Facebook said no", ShadowToast.getTextOfLatestToast())
        activity.presenter.fbAccessTokenLiveData.value = "fb-token-1"
        assertEquals(FavLanguageActivity::class.java.name, awaitStarted().component?.className)
    }

    @Test
    fun storedTokenHidesVisitorLogin() {
        // A stored token on its own is enough to hide the visitor login button.
        SettingsManager.getInstance().storage.putString("user_token", "abc")
        val activity = launch()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.ivVisitorLogin).visibility)
    }

    @Test
    fun whileDebuggingRequestBodiesAreLoggedAsText() {
        // Debug is on only around the sign-in, so later tests run without body logging. The
        // HttpBody log must hold the request body as JSON text that names the account.
        util.log.ProxyDebugUtils.debugEnabled = true
        support.signIn("tester", "secret123")
        util.log.ProxyDebugUtils.debugEnabled = false
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("HttpBody").any { it.msg.startsWith("{") && it.msg.contains("tester") })
    }
}
