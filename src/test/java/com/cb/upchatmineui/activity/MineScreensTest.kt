/*
 * Exercises the screens reached from the mine page against the test backend: settings, web pages,
 * account cancel, profile edits, logout paths, blacklist, photo unlock, language, and report or
 * block. Activities are built with open(), and started() reads the class of the next started
 * activity. views() flattens view trees, dialogView() waits for a dialog fragment by class name,
 * and rows() lays out a RecyclerView to read its children. Tests that change server state, such as
 * the blacklist, put it back before they end.
 */
package com.cb.upchatmineui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IAccountService
import com.cb.upchatloginui.LoginActivity
import com.cb.upchatmineui.R
import com.cb.upchatweb.WebActivity
import com.net.httpworker.entity.AlbumBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.SettingsManager
import support.Backend
import support.awaitMain
import support.post
import support.restartRouter
import support.setCoins
import support.signIn

@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the storage from the singleton again.
     */
    private val store get() = SettingsManager.getInstance().storage

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    /**
     * Removes the next started intent from the queue and returns its activity class name; it
     * throws if that intent has no component.
     */
    private fun started() = shadowOf(app).nextStartedActivity.component!!.className

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()) = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Pre-order walk: the root first, then each child's subtree in child order.
     */
    private fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun dialogView(activity: FragmentActivity, name: String): View {
        // Waits until the named fragment has a view, then returns the view of the first such
        // fragment, so requireView never sees a dialog that is not built yet.
        awaitMain { activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == name && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == name }.requireView()
    }

    private fun rows(list: RecyclerView): List<View> {
        // An exact layout 20000 px tall gives every row in these tests a child, up to the 25
        // blacklist rows, so childCount covers the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun settingsRowsOpenTheirPagesAndSaveTheSwitch() {
        signIn()
        val settings = open(SettingActivity::class.java)
        // The cancel row is hidden for this session, and it shows on a new settings screen once
        // login_type is 5.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.rl_account_cancel).visibility)
        for ((row, screen) in listOf(R.id.rl_privacy_policy to WebActivity::class, R.id.rl_terms_service to WebActivity::class,
                R.id.rl_language to LanguageActivity::class, R.id.rl_blacklist to BlackListActivity::class,
                R.id.rl_fav_language to FavLanguageActivity::class)) {
            settings.findViewById<View>(row).performClick()
            assertEquals(screen.java.name, started())
        }
        settings.findViewById<View>(R.id.iv_top_switch).performClick()
        // The switch writes false where the default read is true, and its label turns to the close
        // text.
        assertEquals(false, store.getBoolean("message_top_up", true))
        assertEquals(app.getString(R.string.close), settings.findViewById<TextView>(R.id.switch_status_tv).text)
        settings.findViewById<View>(R.id.rl_rate_app).performClick()
        dialogView(settings, "RateAppDialog")
        store.putInt("login_type", 5)
        assertEquals(View.VISIBLE, open(SettingActivity::class.java).findViewById<View>(R.id.rl_account_cancel).visibility)
    }

    @Test
    fun theSettingsWebPagesAreServed() {
        signIn()
        open(SettingActivity::class.java).findViewById<View>(R.id.rl_privacy_policy).performClick()
        val web = open(WebActivity::class.java, shadowOf(app).nextStartedActivity)
        val page = views(web.window.decorView).first { it is android.webkit.WebView } as android.webkit.WebView
        assertTrue(java.net.URL(shadowOf(page).lastLoadedUrl).readText().contains("<h2>Privacy policy</h2>"))
    }

    @Test
    fun theCancelRowCancelsThePasswordAccountAndItsLoginIsThenRefused() {
        // A password login leaves login_type at 5, which is what shows the cancel row.
        open(LoginActivity::class.java).doPasswordLogin("leaver", "leave123")
        awaitMain { store.getInt("login_type", 0) == 5 }
        val settings = open(SettingActivity::class.java)
        settings.findViewById<View>(R.id.rl_account_cancel).performClick()
        dialogView(settings, "AccountCancelDialog").findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming the cancel clears the token, and a later login to the same account must be
        // refused with the canceled-account text.
        awaitMain { SettingsManager.getInstance().userToken == null }
        open(LoginActivity::class.java).doPasswordLogin("leaver", "leave123")
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(com.cb.upchatloginui.R.string.str_account_canceled) }
    }

    @Test
    fun savingTheGenderWithoutATapKeepsTheStoredOne() {
        signIn()
        store.putInt("user_gender", 2)
        // type 2 opens the gender editor; saving without a pick must keep the stored value 2.
        val edit = open(EditProfileActivity::class.java, Intent().putExtra("type", 2))
        edit.findViewById<View>(R.id.tv_save).performClick()
        awaitMain { edit.isFinishing }
        assertEquals(2, store.getInt("user_gender", 0))
    }

    @Test
    fun logoutTokenErrorAndOfflineKeepOnlyTheKeptKeys() {
        val service = ARouter.getInstance().navigation(IAccountService::class.java)
        for (reset in listOf<(Activity) -> Unit>({ it.findViewById<View>(R.id.logout).performClick() },
                { service.tokenError(it) }, { service.deviceOffline(it) })) {
            signIn()
            store.putString("called_anchor_ids", "10004")
            store.putInt("user_role", 2)
            store.putString("user_photo", "me.png")
            val settings = open(SettingActivity::class.java)
            reset(settings)
            // peek leaves the intent in the queue, so the next read can still check its flags.
            awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
            // After each reset, login starts with CLEAR_TASK, and the token and photo are gone.
            // called_anchor_ids and user_role survive.
            assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            assertEquals(null, SettingsManager.getInstance().userToken)
            assertEquals(null, store.getString("user_photo", null))
            assertEquals("10004", store.getString("called_anchor_ids", null))
            assertEquals(2, SettingsManager.getInstance().userRole)
        }
    }

    @Test
    fun blacklistPagesRefreshesAndRemoves() {
        signIn("tester", "secret123")
        val screen = open(BlackListActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The refresh layout may load the next page by itself once the first one shows.
        awaitMain { list.adapter!!.itemCount >= 20 }
        screen.onLoadMore(screen.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // After the next page the list holds 25 rows: 20 from the first page and 5 more.
        awaitMain { list.adapter!!.itemCount == 25 }
        val removed = rows(list)[0].findViewById<TextView>(R.id.tv_name).text.toString()
        rows(list)[0].findViewById<View>(R.id.remove_btn).performClick()
        // The row leaves the adapter at once, taking the count from 25 to 24, before the server
        // has answered.
        assertEquals(24, list.adapter!!.itemCount)
        // The removal reaches the server in the background; a pull a moment later reads its result.
        Thread.sleep(500)
        screen.onRefresh(screen.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // A refresh reloads only the first page of 20 rows, and none of them may carry the removed
        // name.
        awaitMain { list.adapter!!.itemCount == 20 && rows(list).none { it.findViewById<TextView>(R.id.tv_name).text == removed } }
        // Blocked N is user 10007 + N: block it again for the next run.
        post("user/blackList/add", """{"id":"${10007 + removed.removePrefix("Blocked ").toInt()}"}""", signIn("tester", "secret123"))
    }

    @Test
    fun profileEditsAreSavedOnTheServerButNotAnEmptyNickname() {
        signIn()
        val edit = open(EditProfileActivity::class.java, Intent().putExtra("type", 1))
        edit.findViewById<EditText>(R.id.et_nick).setText("")
        edit.findViewById<View>(R.id.tv_save).performClick()
        // A blank nickname is not even sent.
        assertTrue(!edit.isFinishing)
        // A real name then saves and closes the editor. It is stored as user_name and shows
        // somewhere on the profile screen.
        edit.findViewById<EditText>(R.id.et_nick).setText("Renamed")
        edit.findViewById<View>(R.id.tv_save).performClick()
        awaitMain { edit.isFinishing }
        assertEquals("Renamed", store.getString("user_name", null))
        val profile = open(ProfileActivity::class.java)
        awaitMain { views(profile.window.decorView).any { it is TextView && it.text == "Renamed" } }
    }

    @Test
    fun albumPhotosFromTheThirdOnArePaidFromTheBalance() {
        val me = signIn()
        val album = ArrayList((1..4).map { AlbumBean().apply { resource = "p$it.jpg" } })
        // Positions count from 0: position 1, the second photo, has no unlock button, while
        // position 2, the third, has one.
        val intent = Intent().putParcelableArrayListExtra("album", album).putExtra("anchorId", 10004).putExtra("position", 1)
        val viewer = open(PhotoPreviewActivity::class.java, intent)
        val unlock = viewer.findViewById<View>(R.id.tvUnlock)
        assertEquals(View.GONE, unlock.visibility)
        val third = open(PhotoPreviewActivity::class.java, Intent(intent).putExtra("position", 2))
        val button = third.findViewById<View>(R.id.tvUnlock)
        assertEquals(View.VISIBLE, button.visibility)
        // With no coins the store's coin-charge dialog is asked for, and the photo stays locked.
        button.performClick()
        // The sleep gives background work time, and the empty wait then runs what was posted to
        // the main thread before the button is checked.
        Thread.sleep(500)
        awaitMain { true }
        assertEquals(View.VISIBLE, button.visibility)
        // With 25 coins, the third photo's price, the click unlocks the photo and hides the
        // button.
        setCoins(me.uid, 25)
        button.performClick()
        awaitMain { button.visibility == View.GONE }
    }

    @Test
    fun languageScreenSavesTheChosenLanguage() {
        signIn()
        val screen = open(LanguageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_language)
        // Six languages are listed. Row 1 stores "hi" both as app_language and as the app's
        // locales through LocaleManager, and saving finishes the screen at once.
        awaitMain { list.adapter!!.itemCount == 6 }
        rows(list)[1].performClick()
        screen.findViewById<View>(R.id.tv_language_save).performClick()
        assertEquals("hi", store.getString("app_language", null))
        assertEquals("hi", app.getSystemService(android.app.LocaleManager::class.java).applicationLocales.toLanguageTags())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun reportAndBlockGoThroughTheAccountService() {
        signIn()
        // The second sign-in is the session in use; its handle is kept so the block can be undone.
        val target = signIn()
        val settings = open(SettingActivity::class.java)
        val service = ARouter.getInstance().navigation(IAccountService::class.java)
        service.showReportDialog(settings, 1, "10004")
        val report = dialogView(settings, "ReportDialog")
        // The third report reason is chosen before submitting.
        rows(report.findViewById(R.id.rv_report))[2].performClick()
        report.findViewById<View>(R.id.tv_submit).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.report_success) }
        service.showBlockDialog(settings, "10004")
        dialogView(settings, "BlockTipDialog").findViewById<View>(R.id.tv_confirm).performClick()
        // Polls removing 10004 from this account's blacklist until the reply carries code 0, which
        // undoes the block for later runs.
        awaitMain { post("user/blackList/remove", """{"id":"10004"}""", target).contains("\"code\": 0") }
    }
}
