/*
 * Robolectric tests of the video-call flow against the local test Backend. Two accounts sign in,
 * and the test drives CallActivity and its dialogs by clicking views. The peer's side is played by
 * posting to the backend as the peer. Each test starts from a released CommonCallManager, with
 * camera and microphone granted and both balances at zero. The teardown ends any call still open
 * on the backend so the next test's users are free. Steps that finish later are awaited with
 * awaitMain conditions.
 */
package com.cb.upchatcallkit

import android.Manifest
import android.media.AudioManager
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.rtc.RtcManager
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatcallkit.ui.VideoFinishActivity
import com.cb.upchatimkit.ui.ChattingActivity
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
import support.Backend
import support.Session
import support.awaitMain
import support.post
import support.restartRouter
import support.setCoins
import support.signIn

@RunWith(RobolectricTestRunner::class)
class CallTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls get() = CommonCallManager.getInstance()
    private lateinit var peer: Session
    private lateinit var me: Session

    /** A call that a failed test left on the stand-in would keep both users busy. */
    @org.junit.After
    fun endLeftCall() {
        (calls.getChannelName() ?: calls.lastCall?.channel)?.let { post("call/end", """{"channel_name":"$it"}""", me) }
        calls.releaseCall()
    }

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
        // Releases any call left in the manager before the users sign in.
        calls.releaseCall()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        peer = signIn("second", "pass456")
        me = signIn()
        // With zero balances each test grants only the coins its case needs; with 0 coins the
        // caller is offered a charge instead of a call.
        setCoins(peer.uid, 0)
        setCoins(me.uid, 0)
    }

    private fun opened(type: Class<*>): android.content.Intent {
        var next: android.content.Intent? = null
        // nextStartedActivity removes each intent it returns, so intents for other screens started
        // in the meantime are dropped until one for the wanted class arrives.
        awaitMain { next = shadowOf(app).nextStartedActivity; next?.component?.className == type.name }
        return next!!
    }

    /**
     * setup() drives the activity through create, start, resume and visible.
     */
    private fun screen() = Robolectric.buildActivity(CallActivity::class.java, opened(CallActivity::class.java)).setup().get()

    private fun tap(screen: CallActivity, id: Int) = screen.findViewById<View>(id).performClick()

    /**
     * extra is a JSON fragment that begins with a comma; for example, ","duration":5" yields
     * {"channel_name":"<current>","duration":5}.
     */
    private fun peerPosts(path: String, extra: String = "") =
        post(path, """{"channel_name":"${calls.getChannelName()}"$extra}""", peer)

    /** The app's user calls the peer from the chat's video button; the peer answers. */
    private fun connectedCall(): CallActivity {
        // The call starts from ChattingActivity's video button with 200 coins. The peer's
        // call/agree connects it, and the wait also needs the hang-up button to exist.
        setCoins(me.uid, 200)
        ARouter.getInstance().build("/im/chat/activity").withString("peerId", peer.uid).navigation(app)
        val chat = Robolectric.buildActivity(ChattingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        chat.findViewById<View>(com.cb.upchatimkit.R.id.rlMessageVideo).performClick()
        val screen = screen()
        peerPosts("call/agree")
        awaitMain { calls.isConnected() && screen.findViewById<View>(R.id.ivHangUp) != null }
        return screen
    }

    private fun incomingCall(): CallActivity {
        // The peer, holding 200 coins, dials me through the backend, and the call screen that
        // opens must reach the ringing state.
        setCoins(peer.uid, 200)
        post("call/dial", """{"peer_id":"${me.uid}"}""", peer)
        return screen().also { awaitMain { calls.isRinging() } }
    }

    private fun confirm(screen: CallActivity, button: Int) {
        tap(screen, button)
        // alert is a lambda so it is read again on each check, since the dialog fragment appears
        // only after the tap.
        val alert = { screen.supportFragmentManager.fragments.firstOrNull { it is com.cb.upchatres.AppAlertDialog }?.view }
        awaitMain { alert() != null }
        alert()!!.findViewById<View>(R.id.tvConfirm).performClick()
    }

    @Test
    fun aDialledCallConnectsAndHangsUpWithTheConfirmationToTheEndPage() {
        val screen = connectedCall()
        // The RTC engine joined the manager's channel.
        assertEquals(calls.getChannelName(), RtcManager.instance.rtcEngine!!.channel)
        // A second match while connected must be turned away with the busy toast.
        com.cb.router.provider.CallingServiceProvider.call("match_success", peer.uid)
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.call_busy) }
        confirm(screen, R.id.ivHangUp)
        val end = Robolectric.buildActivity(VideoFinishActivity::class.java, opened(VideoFinishActivity::class.java)).setup().get()
        // The end page's cost text shows 60 for this call, and closing it finishes both screens.
        assertTrue(end.findViewById<TextView>(R.id.tvCost).text.contains("60"))
        end.findViewById<View>(R.id.tvClose).performClick()
        assertTrue(end.isFinishing)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRingingCallIsRefusedWithTheConfirmationAndTheCallerIsTold() {
        val screen = incomingCall()
        confirm(screen, R.id.ivRefuse)
        // Confirming the refusal closes the call screen.
        awaitMain { screen.isFinishing }
        // The live channel is gone, so it is read from lastCall. The backend answers "No such
        // call" when the peer tries to agree.
        assertTrue(post("call/agree", """{"channel_name":"${calls.lastCall!!.channel}"}""", peer).contains("No such call"))
    }

    @Test
    fun anIncomingCallIsAcceptedUnlessThePhoneIsInAnotherCall() {
        val screen = incomingCall()
        // While the phone is in another call, accepting only shows the not_answer toast.
        app.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_IN_CALL
        tap(screen, R.id.ivAccept)
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.not_answer) }
        app.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_NORMAL
        // Refuse opens its confirmation, which is left open, and accept then connects the call.
        tap(screen, R.id.ivRefuse)
        tap(screen, R.id.ivAccept)
        awaitMain { calls.isConnected() }
        // The refuse confirmation, still open once the call is connected, cannot end it.
        screen.supportFragmentManager.fragments.first { it is com.cb.upchatres.AppAlertDialog }.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.not_refuse_call) }
        assertTrue(calls.isConnected())
        // The peer ends the call with a 5-second duration, which closes the screen.
        peerPosts("call/end", ""","duration":5""")
        awaitMain { screen.isFinishing }
    }

    @Test
    fun theCallerWithoutAMinutesCoinsIsOfferedACharge() {
        val main = support.reachMain()
        com.cb.router.provider.CallingServiceProvider.call("match_success", peer.uid)
        // With zero coins the match opens CoinChargeDialog and no call session is created.
        awaitMain { main.supportFragmentManager.fragments.any { it.javaClass.simpleName == "CoinChargeDialog" } }
        assertEquals(null, calls.callSession)
        // The coins are now enough, so the denied camera permission is what stops the second
        // attempt.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        setCoins(me.uid, 200)
        com.cb.router.provider.CallingServiceProvider.call("match_success", peer.uid)
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.call_permission_needed) }
        assertEquals(null, calls.callSession)
    }

    /**
     * Reads, as raw text, every message the peer has received since 0, sending the peer's token as
     * a header.
     */
    private fun peerInbox() = (java.net.URL("http://127.0.0.1:${Backend.PORT}/im/messages?since=0").openConnection() as java.net.HttpURLConnection)
        .run { setRequestProperty("token", peer.token); inputStream.bufferedReader().readText() }

    @Test
    fun inACallLikesTextsMikeAndCameraReachThePeerAndTheEngine() {
        val screen = connectedCall()
        // The like shows its layout, ivSend sends the typed text, and emoji then keyboard brings
        // the soft keyboard back. The mike and camera taps mute audio and video on the engine.
        tap(screen, R.id.likeImg)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sendLikeLayout).visibility)
        screen.findViewById<android.widget.EditText>(R.id.etMessageInput).setText("see you")
        tap(screen, R.id.ivSend)
        tap(screen, R.id.ivEmoji)
        tap(screen, R.id.tvKeyboard)
        assertTrue(shadowOf(app.getSystemService(android.view.inputmethod.InputMethodManager::class.java)).isSoftInputVisible)
        tap(screen, R.id.flMike)
        tap(screen, R.id.ivCamera)
        val engine = RtcManager.instance.rtcEngine!!
        assertTrue(engine.audioMuted && engine.videoMuted)
        // The peer's inbox must hold both the sent text and the camera-off notice.
        awaitMain { peerInbox().let { it.contains("see you") && it.contains(app.getString(R.string.user_close_camera)) } }
        peerPosts("call/end", ""","duration":61""")
        // A 61-second call ends with 120 coins charged on the backend.
        awaitMain { calls.lastCall?.coins == 120 }
    }

    @Test
    fun aCalledAnchorAnswersOnTheStandInAndTheCallShowsTheProgramGuide() {
        setCoins(me.uid, 200)
        // Calls the fixed anchor id. The backend's _stub/anchorCall then makes that anchor agree,
        // and later end the call after 30 seconds.
        com.cb.router.provider.CallingServiceProvider.call("match_success", PRIYA)
        val screen = screen()
        post("_stub/anchorCall", """{"anchor":"$PRIYA","channel_name":"${calls.getChannelName()}","answer":"agree"}""")
        awaitMain { calls.isConnected() }
        // Once the call connects, ProgramGuideDialog shows the call guide text.
        assertEquals(app.getString(com.cb.upchatprogramkit.R.string.program_guide_call),
            dialog(screen, "ProgramGuideDialog").findViewById<TextView>(com.cb.upchatprogramkit.R.id.tvGuideText).text)
        post("_stub/anchorCall", """{"anchor":"$PRIYA","channel_name":"${calls.getChannelName()}","answer":"end","duration":30}""")
        awaitMain { screen.isFinishing }
    }

    private fun dialog(screen: CallActivity, name: String): View {
        // Waits for a fragment with the given simple class name and a created view, then returns
        // the view of the last such fragment.
        awaitMain { screen.supportFragmentManager.fragments.any { it.javaClass.simpleName == name && it.view != null } }
        return screen.supportFragmentManager.fragments.last { it.javaClass.simpleName == name }.requireView()
    }

    /**
     * Lists root and all its descendants depth-first, with each parent before its children.
     */
    private fun views(root: View): List<View> = listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tapText(root: View, text: String) {
        // Matching by prefix lets a view carry more text after it; the first match in that order
        // is clicked.
        awaitMain { views(root).any { it is TextView && it.text.startsWith(text) } }
        views(root).first { it is TextView && it.text.startsWith(text) }.performClick()
    }

    @Test
    fun aStrategyCallPlaysItsVideoAndTimedMessagesAndSellsProgramsAndGifts() {
        setCoins(me.uid, 5000)
        // _stub/strategyCall makes the backend ring me with a strategy call, and the 5000 coins
        // cover the program and the gift.
        post("_stub/strategyCall", """{"id":"${me.uid}"}""")
        val screen = screen()
        assertEquals(CommonCallManager.STRATEGY, calls.callSession!!.type)
        tap(screen, R.id.ivAccept)
        val video = screen.findViewById<android.widget.VideoView>(R.id.videoPlayer)
        assertEquals(View.VISIBLE, video.visibility)
        // The accepted strategy call plays an .mp4 file in the VideoView.
        assertTrue(shadowOf(video).videoPath.endsWith(".mp4"))
        // Waits for the timed message to appear in llMessages and then taps it.
        tapText(screen.findViewById(R.id.llMessages), "Hi! Can you see me?")
        tap(screen, R.id.ivProgram)
        val programs = dialog(screen, "ProgramListDialog").findViewById<android.view.ViewGroup>(com.cb.upchatprogramkit.R.id.llPrograms)
        awaitMain { programs.childCount > 0 }
        // Picking the first program shows the unlock layout.
        programs.getChildAt(0).performClick()
        awaitMain { screen.findViewById<View>(R.id.cslUnlockProLayout).visibility == View.VISIBLE }
        tap(screen, R.id.ivGift)
        val gifts = dialog(screen, "GiftDialog")
        // Chooses the Rose gift and then sends it.
        tapText(gifts, "Rose")
        tapText(gifts, app.getString(R.string.gift_send))
        tap(screen, R.id.tvRecharge)
        // Recharge must open CoinChargeDialog. Hanging up with the confirmation then leaves the
        // call charged 60 coins.
        dialog(screen, "CoinChargeDialog")
        confirm(screen, R.id.ivHangUp)
        awaitMain { calls.lastCall?.coins == 60 }
    }

    private companion object {
        const val PRIYA = "10004"
    }
}
