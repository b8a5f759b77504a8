package com.cb.upchatimkit.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cb.upchatimkit.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Backend
import support.awaitMain
import support.restartRouter
import support.setVip
import support.showPage
import support.signIn

@RunWith(RobolectricTestRunner::class)
class LikeListsTest {
    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    /**
     * Clicks the tab and waits until the list under fl_like holds more items than the asked
     * position. It then lays the list out at an exact 1080 by 1920, so that position gets a bound
     * view holder to return.
     */
    private fun row(page: androidx.fragment.app.Fragment, tab: Int, position: Int): View {
        page.requireView().findViewById<View>(tab).performClick()
        val list = page.requireView().findViewById<View>(R.id.fl_like).findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { list.adapter!!.itemCount > position }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun iLikeListsTheLikedAnchors() {
        signIn("tester", "secret123")
        val page = showPage(ConversationFragment())
        assertEquals("Kavya", row(page, R.id.tv_tab_like, 1).findViewById<TextView>(R.id.tv_name).text)
    }

    @Test
    fun likesMeShowsWhoOnlyToVip() {
        setVip("tester", false)
        signIn("tester", "secret123")
        val page = showPage(ConversationFragment())
        // Position 0 of the likes-me list is a header that carries the count and the description.
        val header = row(page, R.id.tv_tab_like_me, 0)
        assertEquals("3< >likes", header.findViewById<TextView>(R.id.tvLikeMeNum).text.toString())
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.tvLikeDesc).visibility)
        assertEquals(View.GONE, row(page, R.id.tv_tab_like_me, 1).findViewById<View>(R.id.llCountry).visibility)
        setVip("tester", true)
        // Once the account is VIP, a new load shows each liker's country.
        val vipRow = row(page, R.id.tv_tab_like_me, 3)
        assertEquals(View.VISIBLE, vipRow.findViewById<View>(R.id.llCountry).visibility)
        assertEquals("Pakistan", vipRow.findViewById<TextView>(R.id.tvCountryName).text)
        setVip("tester", false)
    }
}
