package com.cb.upchathomeui.activity

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cb.upchatloginui.LoginActivity
import com.cb.upchathomeui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import settings.SettingsManager
import support.Backend
import support.awaitMain
import support.post
import support.reachMain
import support.restartRouter
import support.sendAs
import support.signIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    private fun icon(main: MainActivity, id: Int) = shadowOf(main.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun theAppStartsOnHomeWithTheAnchorsAndEachTabShowsItsPage() {
        val main = reachMain()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(0, pager.currentItem)
        assertEquals(R.drawable.icon_home_select, icon(main, R.id.lottieViewHome))
        awaitMain { main.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 4 }
        val tabs = listOf(R.id.rlMatch to R.id.lottieViewMatch, R.id.rlMessage to R.id.lottieViewMessage, R.id.rlMine to R.id.lottieViewMine, R.id.rlHome to R.id.lottieViewHome)
        val selected = listOf(R.drawable.icon_match_select, R.drawable.icon_message_select, R.drawable.icon_mine_select, R.drawable.icon_home_select)
        for ((index, tab) in tabs.withIndex()) {
            main.findViewById<View>(tab.first).performClick()
            assertEquals((index + 1) % 4, pager.currentItem)
            assertEquals(selected[index], icon(main, tab.second))
            assertEquals(4 - 1, tabs.count { it != tab && icon(main, it.second) != selected[tabs.indexOf(it)] })
        }
        assertEquals(listOf("Constellation", "Message", "Mine", "Home"), support.events("page_view").map { it.getString("page") }.takeLast(4))
    }

    @Test
    fun theUnreadBadgeCountsReceivedMessages() {
        val peer = signIn()
        val main = reachMain()
        val badge = main.findViewById<TextView>(R.id.tvNewMessageCount)
        assertEquals(View.GONE, badge.visibility)
        val me = SettingsManager.getInstance().uid!!
        repeat(99) { sendAs(peer, me, 1, """{"message_content":"b$it"}""") }
        awaitMain { badge.visibility == View.VISIBLE && badge.text == "99+" }
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = reachMain()
        main.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aNewerVersionAsksToUpdateAndAnEqualOneDoesNot() {
        post("_stub/version", """{"version_code":1,"version_name":"1.0.0","url":"http://127.0.0.1:8086/app.apk","force":false}""")
        reachMain()
        Thread.sleep(500); awaitMain { true }
        assertFalse(ShadowDialogs.update())
        post("_stub/version", """{"version_code":2,"version_name":"1.1.0","url":"http://127.0.0.1:8086/app.apk","force":false}""")
        reachMain()
        awaitMain { ShadowDialogs.update() }
        post("_stub/version", """{"version_code":1,"version_name":"1.0.0","url":"http://127.0.0.1:8086/app.apk","force":false}""")
    }

    @Test
    fun aSessionThatTheServerEndsReturnsToLogin() {
        val main = reachMain()
        SettingsManager.getInstance().storage.putString("user_token", "ended")
        main.recreate()
        awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertEquals(null, SettingsManager.getInstance().userToken)
    }

    private object ShadowDialogs {
        /** The update offer for version 1.1.0 is showing. */
        fun update() = ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message.contains("1.1.0") } ?: false
    }
}
