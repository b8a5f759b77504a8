/*
 * Runs the chat screen's program, gift and ad flows against the test backend and the recorded
 * analytics events. chat() opens a chat through its router path and builds the activity from the
 * intent the router started. dialog() waits for a dialog fragment by class name, tap() waits for
 * and clicks a TextView with matching text, and rows() reads each chat row's content. account()
 * fetches the account from the server, so tests can wait for coins or VIP to change there.
 */
package com.cb.upchatprogramkit

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.upchatimkit.ui.ChattingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.Backend
import support.awaitMain
import support.events
import support.restartRouter
import support.setCoins
import support.signIn

@RunWith(RobolectricTestRunner::class)
class ProgramGiftTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    private fun chat(peer: String): ChattingActivity {
        ARouter.getInstance().build("/im/chat/activity").withString("peerId", peer).navigation(app)
        return Robolectric.buildActivity(ChattingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun dialog(activity: FragmentActivity, name: String): View {
        awaitMain { activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == name && it.view != null } }
        // Takes the latest instance, since the list or charge dialog may be opened more than once
        // in one test.
        return activity.supportFragmentManager.fragments.last { it.javaClass.simpleName == name }.requireView()
    }

    private fun tap(root: View, text: (String) -> Boolean) {
        awaitMain { views(root).any { it is TextView && text(it.text.toString()) } }
        // Clicks the first match in pre-order, after waiting until one exists.
        views(root).first { it is TextView && text(it.text.toString()) }.performClick()
    }

    private fun rows(chat: ChattingActivity): List<String> {
        val list = chat.findViewById<android.support.v7.widget.RecyclerView>(com.cb.upchatimkit.R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        // An exact layout 5000 px tall gives the sent rows children to read.
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(com.cb.upchatimkit.R.id.tv_chat_content).text.toString() }
    }

    @Test
    fun aProgramIsBoughtWithCoinsOrTheChargeDialogOpens() {
        val me = signIn()
        val screen = chat("10004")
        screen.findViewById<View>(com.cb.upchatimkit.R.id.rlMessageProgram).performClick()
        tap(dialog(screen, "ProgramListDialog").findViewById(R.id.llPrograms)) { it.isNotEmpty() }
        // With no coins, picking a program opens the charge dialog; after setCoins the same pick
        // sends it.
        dialog(screen, "CoinChargeDialog")
        setCoins(me.uid, 1000)
        screen.findViewById<View>(com.cb.upchatimkit.R.id.rlMessageProgram).performClick()
        tap(dialog(screen, "ProgramListDialog").findViewById(R.id.llPrograms)) { it.isNotEmpty() }
        // A bought program shows as a chat row starting with "[program]".
        awaitMain { rows(screen).any { it.startsWith("[program]") } }
    }

    @Test
    fun theProgramGuideShowsOnceInChats() {
        signIn()
        val first = chat("10004")
        dialog(first, "ProgramGuideDialog")
        val second = chat("10005")
        // The sleep and the empty wait let any delayed show of the guide run before checking that
        // the second chat has none.
        Thread.sleep(300)
        awaitMain { true }
        assertEquals(false, second.supportFragmentManager.fragments.any { it.javaClass.simpleName == "ProgramGuideDialog" })
    }

    @Test
    fun aTappedProgramBubbleIsNotClosedAgainByItsTimer() {
        signIn()
        val screen = chat("10004")
        var tapped = false
        ProgramBubbleDialog().apply { setListener(object : com.cb.router.service.program.ProgramBubbleClickCallback { override fun onClick() { tapped = true } }) }
            .showDialog(screen, android.os.Bundle().apply { putString("anchorId", "10004") })
        dialog(screen, "ProgramBubbleDialog").findViewById<View>(R.id.tvProgramView).performClick()
        // Seven seconds of main-thread clock let the bubble's timers run after the tap; the
        // listener must have been called.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7))
        assertEquals(true, tapped)
    }

    @Test
    fun aGiftIsSentOrRechargeIsOffered() {
        val me = signIn()
        val screen = chat("10004")
        screen.findViewById<View>(com.cb.upchatimkit.R.id.rlMessageGift).performClick()
        val gifts = dialog(screen, "GiftDialog")
        awaitMain { views(gifts).any { it is TextView && it.text.startsWith("Rose") } }
        tap(gifts) { it.startsWith("Rose") }
        tap(gifts) { it == screen.getString(R.string.gift_send) }
        dialog(screen, "CoinChargeDialog")
        setCoins(me.uid, 100)
        screen.findViewById<View>(com.cb.upchatimkit.R.id.rlMessageGift).performClick()
        val again = dialog(screen, "GiftDialog")
        awaitMain { views(again).any { it is TextView && it.text.startsWith("Rose") } }
        tap(again) { it.startsWith("Rose") }
        tap(again) { it == screen.getString(R.string.gift_send) }
        awaitMain { rows(screen).any { it.startsWith("[gift] Rose") } }
    }

    @Test
    fun watchingAnAdCreditsCoinsOrVipOnTheServerAndReportsRevenueOnReward() {
        val main = support.reachMain()
        com.cb.router.provider.SignServiceProvider.showViewAdCoinDialog(main)
        val coins = dialog(main, "LookAdGetCoinDialog")
        tap(coins) { it == "Watch" }
        // Each poll advances the main clock by 100 ms, so delayed ad callbacks run. One watch must
        // bring the server balance to 20 coins, and the button then reads look_ad_left with 4 and
        // 5.
        awaitMain { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); account().coin == 20 }
        tap(coins) { it == main.getString(R.string.look_ad_left, 4, 5) }
        // The show, revenue and complete events must each be logged exactly once, with placement
        // look_ad_coin.
        for (event in listOf("ad_show", "ad_revenue", "ad_complete")) {
            assertEquals(listOf("look_ad_coin"), events(event).map { it.getString("placement") })
        }
        com.cb.router.provider.SignServiceProvider.showViewAdVipDialog(main)
        tap(dialog(main, "LookAdGetVipDialog")) { it == "Watch" }
        awaitMain { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); account().is_vip }
    }

    @Test
    fun anExitInterstitialFallsBackWhenNoneIsReadyAndReportsRevenueOnShow() {
        signIn()
        val bare = chat("10004")
        bare.onBackPressed()
        awaitMain { bare.isFinishing }
        // With no ad loaded, leaving the chat still finishes it, and the single ad_call event
        // records that none was ready.
        assertEquals(false, events("ad_call").single().getBoolean("ad_if_ready"))
        support.reachMain()
        val screen = chat("10004")
        screen.onBackPressed()
        awaitMain { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); screen.isFinishing }
        // After reaching the main screen, leaving a chat shows an interstitial, which is reported
        // once as revenue for im_list.
        assertEquals(listOf("im_list" to "Interstitial"), events("ad_revenue").map { it.getString("placement") to it.getString("adFormat") })
    }

    /**
     * Blocks the calling thread on a future until the callback answers; get() rethrows an error
     * wrapped in an ExecutionException.
     */
    private fun account(): com.net.httpworker.entity.AccountData {
        val answer = java.util.concurrent.CompletableFuture<com.net.httpworker.entity.AccountData>()
        com.net.httpworker.repository.UserRepo.getUserAccount(null, object : net.ResponseObserver<com.net.httpworker.entity.AccountData>() {
            override fun onSuccess(response: com.library.common.http.BaseResponse<com.net.httpworker.entity.AccountData>?) { answer.complete(response!!.data) }
            override fun onError(throwable: Throwable?) { answer.completeExceptionally(throwable) }
        })
        return answer.get()
    }
}
