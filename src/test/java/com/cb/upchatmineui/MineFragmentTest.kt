/*
 * Checks the "mine" page and the screens it opens against the test backend: the account summary,
 * where each row leads, values from the server's config and the about screen's hidden debug
 * switch. Each call to mine() fetches a new fragment by its router path and shows it, so a page
 * built after a backend change loads from scratch. Tests that change VIP state set it back to
 * non-VIP before they end, since the backend keeps it between tests.
 */
package com.cb.upchatmineui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cb.upchatmineui.activity.AboutActivity
import com.cb.upchatmineui.activity.ChatCardActivity
import com.cb.upchatmineui.activity.LevelActivity
import com.cb.upchatmineui.activity.SettingActivity
import com.cb.upchatimkit.ui.ChattingActivity
import com.cb.upchatweb.WebActivity
import navigation.RouterHelper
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
import support.restartRouter
import support.setCoins
import support.setVip
import support.showPage
import support.signIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    private fun mine(): Fragment = showPage(RouterHelper.getFragment("/mine/fragment"))

    private fun text(page: Fragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun summaryShowsTheServersValuesOrElseTheStoredOnes() {
        signIn("tester", "secret123")
        setCoins("10001", 42)
        setVip("tester", false)
        val page = mine()
        // Waiting on the coin count lets the account load finish before the other fields are read.
        // With the level at 0, the icon comes from ic_level_0.
        awaitMain { text(page, R.id.tv_coins) == "42" }
        assertEquals("Tester", text(page, R.id.tv_user_name))
        assertEquals("ID:10001", text(page, R.id.tv_user_id))
        assertEquals("0", text(page, R.id.tv_card_num))
        assertEquals(app.getString(R.string.str_become_vip_uper), text(page, R.id.tv_diamonds_vips))
        assertEquals(R.drawable.ic_level_0, shadowOf(page.requireView().findViewById<ImageView>(R.id.iv_level).drawable).createdFromResId)
        // The stub post makes the account VIP with an expiry date. A fresh page then shows that
        // date and the VIP-time label in place of the become-VIP one.
        support.post("_stub/vip", """{"account":"tester","vip":true,"expire_at":"2027-01-31"}""")
        val vip = mine()
        awaitMain { text(vip, R.id.tv_coins_vip_date) == "2027-01-31" }
        assertEquals(app.getString(R.string.str_my_vip_time), text(vip, R.id.tv_diamonds_vips))
        setVip("tester", false)
        // A session that the server no longer knows: the stored name and id show.
        SettingsManager.getInstance().storage.putString("user_token", "expired")
        SettingsManager.getInstance().storage.putString("user_name", "Stored")
        val stored = mine()
        awaitMain { text(stored, R.id.tv_user_name) == "Stored" }
        // The id still reads 10001, the value stored by the earlier sign-in.
        assertEquals("ID:10001", text(stored, R.id.tv_user_id))
    }

    @Test
    fun eachRowOpensItsScreen() {
        signIn()
        val page = mine()
        awaitMain { text(page, R.id.tv_coins) == "0" }
        // nextStartedActivity removes the intent it returns, so each row's check reads only the
        // activity that row started.
        for ((row, screen) in listOf(R.id.ll_about to AboutActivity::class, R.id.ll_settings to SettingActivity::class,
                R.id.ll_level to LevelActivity::class, R.id.rl_cards to ChatCardActivity::class,
                R.id.ll_security to WebActivity::class, R.id.ll_service to ChattingActivity::class)) {
            page.requireView().findViewById<View>(row).performClick()
            assertEquals(screen.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        page.requireView().findViewById<View>(R.id.ll_share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        page.requireView().findViewById<View>(R.id.ll_acount_info).performClick()
        // The account row opens a dialog fragment rather than an activity, and the test finds it
        // by class name.
        awaitMain { page.requireActivity().supportFragmentManager.fragments.any { it.javaClass.simpleName == "AccountDialog" } }
    }

    @Test
    fun theServersSettingsReachTheShareLinkTheServiceChatAndTheAlbumPrice() {
        support.reachMain()
        // The service user id comes from the server's config; waiting for it makes the share link
        // and service chat below use server values.
        awaitMain { com.library.common.user.ConfigCenter.getInstance().getServiceUserId().isNotEmpty() }
        val me = SettingsManager.getInstance().uid
        val page = mine()
        page.requireView().findViewById<View>(R.id.ll_share).performClick()
        val link = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The share link is fetched over HTTP, and its page must name the visitor as inviter: for
        // uid N, it must contain "VisitorN invites you".
        assertTrue(java.net.URL(link).readText().contains("Visitor$me invites you"))
        val album = ArrayList((1..3).map { com.net.httpworker.entity.AlbumBean().apply { resource = "p$it.jpg" } })
        val photos = Robolectric.buildActivity(com.cb.upchatmineui.activity.PhotoPreviewActivity::class.java,
            Intent().putParcelableArrayListExtra("album", album).putExtra("anchorId", 10004).putExtra("position", 2)).setup().get()
        // The third photo (position 2) shows an unlock tip priced at 25.
        assertEquals(app.getString(R.string.unlock_photos_tip, "25"), (photos.findViewById<View>(R.id.tvUnlock) as TextView).text)
        page.requireView().findViewById<View>(R.id.ll_service).performClick()
        // The service chat's peer must be the service account's uid, obtained here by signing in
        // as that account.
        assertEquals(signIn("service", "service123").uid, shadowOf(app).nextStartedActivity.getStringExtra("peerId"))
    }

    @Test
    fun aboutShowsTheVersionAndFiveQuickTapsToggleDebug() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.mine_version, "1.0.0"), about.findViewById<TextView>(R.id.tv_version).text)
        val logo = about.findViewById<View>(R.id.iv_logo)
        // In the first round, each tap is followed by 600 ms of clock. The second round uses 300
        // ms, or 1.2 s over the four gaps, which is quick enough to store debug_model as true and
        // show the enable toast.
        repeat(5) { logo.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
        // 5 taps over 2.4 s: too slow.
        assertEquals(false, SettingsManager.getInstance().storage.getBoolean("debug_model", false))
        repeat(5) { logo.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        assertEquals(true, SettingsManager.getInstance().storage.getBoolean("debug_model", false))
        assertEquals("Debug model enable", ShadowToast.getTextOfLatestToast())
    }
}
