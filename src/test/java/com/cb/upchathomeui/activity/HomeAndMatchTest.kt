/*
 * Robolectric tests of the home screen and the match tab against the local test Backend, each
 * reaching the main screen through reachMain after restarting the router. Lists are read by
 * forcing a RecyclerView layout, and dialogs are found by their class's simple name. Navigation is
 * followed by popping the started-activity intents and building those activities by hand. The
 * counts checked (4 anchors, 2 after the India filter, 3 in mode "b") come from the backend's
 * fixed data.
 */
package com.cb.upchathomeui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cb.upchathomeui.R
import com.cb.upchatimkit.ui.ChattingActivity
import com.cb.upchatmatchui.MatchHistoryActivity
import com.cb.upchatmatchui.MatchSearchingActivity
import com.cb.upchatmatchui.MatchSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsManager
import support.Backend
import support.awaitMain
import support.post
import support.reachMain
import support.restartRouter

@RunWith(RobolectricTestRunner::class)
class HomeAndMatchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    /**
     * Lists root and all its descendants depth-first, root first.
     */
    private fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun rows(list: RecyclerView): List<View> {
        // The list is measured and laid out at exactly 1080 by 5000 pixels so that its rows are
        // bound; rows lying past 5000 pixels would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun anchors(main: FragmentActivity) = main.findViewById<RecyclerView>(R.id.recyclerView)

    private inline fun <reified T> started(): Intent {
        var next: Intent? = null
        // Each nextStartedActivity call removes its intent, so callers must wait for screens in
        // the order they start, or an earlier intent is lost.
        awaitMain { next = shadowOf(app).nextStartedActivity; next?.component?.className == T::class.java.name }
        return next!!
    }

    @Test
    fun homeListsAAndBWithTheCountryFilter() {
        val main = reachMain()
        // The default home list holds 4 anchors.
        awaitMain { anchors(main)?.adapter?.itemCount == 4 }
        main.findViewById<View>(R.id.tvCountry).performClick()
        var filter: View? = null
        // filter is assigned inside the condition so that the view found during the wait is kept.
        awaitMain { filter = main.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "LanguageFilterPopupA" }?.view; filter != null }
        val list = views(filter!!).filterIsInstance<RecyclerView>().first()
        // Taps the row whose text is exactly "India", which cuts the list to 2.
        rows(list).first { row -> views(row).any { it is TextView && it.text == "India" } }.performClick()
        awaitMain { anchors(main).adapter?.itemCount == 2 }
        // Switches this user's home to mode "b" on the backend, and a fresh main screen then lists
        // 3.
        post("_stub/homeMode", """{"id":${SettingsManager.getInstance().uid},"mode":"b"}""")
        val b = reachMain()
        awaitMain { anchors(b)?.adapter?.itemCount == 3 }
    }

    @Test
    fun rankingsAndAnAnchorsProfileFromTheList() {
        val main = reachMain()
        awaitMain { anchors(main)?.adapter?.itemCount == 4 }
        main.findViewById<View>(R.id.tvRank).performClick()
        // tvRank opens RankActivity, whose first page lists 4 entries.
        val ranks = Robolectric.buildActivity(RankActivity::class.java, started<RankActivity>()).setup().get()
        val pager = ranks.findViewById<ViewPager2>(R.id.viewPager)
        awaitMain { ranks.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 4 }
        pager.currentItem = 1
        awaitMain { pager.currentItem == 1 }
        ranks.findViewById<View>(R.id.backBtn).performClick()
        // The back button finishes the ranking screen after the pager has moved to its second
        // page.
        assertTrue(ranks.isFinishing)
        // The first anchor row opens that anchor's profile.
        rows(anchors(main))[0].performClick()
        val profile = Robolectric.buildActivity(AnchorHomeActivity::class.java, started<AnchorHomeActivity>()).setup().get()
        awaitMain { profile.findViewById<TextView>(R.id.tvName).text == "Priya" }
        val likes = profile.findViewById<TextView>(R.id.tvLikes).text.toString()
        profile.findViewById<View>(R.id.tvLike).performClick()
        // Liking changes the shown like count; only the fact that it changed is checked.
        awaitMain { profile.findViewById<TextView>(R.id.tvLikes).text.toString() != likes }
        profile.findViewById<View>(R.id.tvChat).performClick()
        // Chat from the profile opens ChattingActivity with the anchor's id, 10004.
        assertEquals("10004", started<ChattingActivity>().getStringExtra("peerId"))
    }

    @Test
    fun aNewUserSeesThePackTheSayHiAndTheFloatAd() {
        val main = reachMain()
        awaitMain { main.findViewById<View>(R.id.llNewPack)?.visibility == View.VISIBLE }
        // The dialog may be hosted by a fragment, so child fragment managers one level down are
        // searched as well.
        val fragments = { main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments } }
        awaitMain { fragments().any { it.javaClass.simpleName == "NewUserDialog" && it.view != null } }
        // Saying hi makes the float ad set visible.
        fragments().first { it.javaClass.simpleName == "NewUserDialog" }.requireView().findViewById<View>(R.id.tvSayHi).performClick()
        awaitMain { main.findViewById<View>(R.id.llAdSet)?.visibility == View.VISIBLE }
    }

    @Test
    fun theMatchTabPairsAVisitorWithAnOnlineAnchor() {
        val main = reachMain()
        main.findViewById<View>(R.id.rlMatch).performClick()
        awaitMain { main.findViewById<View>(com.cb.upchatmatchui.R.id.lottieView) != null }
        // The free choice, "Both", is kept for a visitor although it is not the first word.
        main.findViewById<View>(com.cb.upchatmatchui.R.id.llChooseGender).performClick()
        var gender: View? = null
        awaitMain { gender = main.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "GenderSelectionDialog" }?.view; gender != null }
        // The confirmed choice lands in ConfigCenter's store under "match_gender".
        gender!!.findViewById<View>(com.cb.upchatmatchui.R.id.tvOk).performClick()
        assertEquals("Both", com.library.common.user.ConfigCenter.instance.store.getString("match_gender", null))
        main.findViewById<View>(com.cb.upchatmatchui.R.id.lottieView).performClick()
        // The searching screen starts before the success one and is already finishing once the
        // success screen opens.
        val searching = Robolectric.buildActivity(MatchSearchingActivity::class.java, started<MatchSearchingActivity>()).setup().get()
        val success = Robolectric.buildActivity(MatchSuccessActivity::class.java, started<MatchSuccessActivity>()).setup().get()
        assertTrue(searching.isFinishing)
        success.findViewById<View>(com.cb.upchatmatchui.R.id.hi_btn).performClick()
        // Saying hi on the success screen opens a chat with a non-empty peer id.
        assertTrue(started<ChattingActivity>().getStringExtra("peerId")!!.isNotEmpty())
        main.findViewById<View>(com.cb.upchatmatchui.R.id.ivMatchHistory).performClick()
        val history = Robolectric.buildActivity(MatchHistoryActivity::class.java, started<MatchHistoryActivity>()).setup().get()
        // The history lists the single match just made.
        awaitMain { history.findViewById<RecyclerView>(com.cb.upchatmatchui.R.id.recycler_view).adapter?.itemCount == 1 }
    }
}
