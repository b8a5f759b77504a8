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

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
        calls.releaseCall()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        peer = signIn("second", "pass456")
        me = signIn("tester", "secret123")
        setCoins(peer.uid, 0)
        setCoins(me.uid, 0)
    }

    private fun opened(type: Class<*>): android.content.Intent {
        var next: android.content.Intent? = null
        awaitMain { next = shadowOf(app).nextStartedActivity; next?.component?.className == type.name }
        return next!!
    }

    private fun screen() = Robolectric.buildActivity(CallActivity::class.java, opened(CallActivity::class.java)).setup().get()

    private fun tap(screen: CallActivity, id: Int) = screen.findViewById<View>(id).performClick()

    private fun peerPosts(path: String, extra: String = "") =
        post(path, """{"channel_name":"${calls.getChannelName()}"$extra}""", peer)

    /** The app's user calls the peer from the chat's video button; the peer answers. */
    private fun connectedCall(): CallActivity {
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
        setCoins(peer.uid, 200)
        post("call/dial", """{"peer_id":"${me.uid}"}""", peer)
        return screen().also { awaitMain { calls.isRinging() } }
    }

    private fun confirm(screen: CallActivity, button: Int) {
        tap(screen, button)
        val alert = { screen.supportFragmentManager.fragments.firstOrNull { it is com.cb.upchatres.AppAlertDialog }?.view }
        awaitMain { alert() != null }
        alert()!!.findViewById<View>(R.id.tvConfirm).performClick()
    }

    @Test
    fun aDialledCallConnectsAndHangsUpWithTheConfirmationToTheEndPage() {
        val screen = connectedCall()
        assertEquals(calls.getChannelName(), RtcManager.mgr.rtcEngine!!.channel)
        confirm(screen, R.id.ivHangUp)
        val end = Robolectric.buildActivity(VideoFinishActivity::class.java, opened(VideoFinishActivity::class.java)).setup().get()
        assertTrue(end.findViewById<TextView>(R.id.tvCost).text.contains("60"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRingingCallIsRefusedWithTheConfirmationAndTheCallerIsTold() {
        val screen = incomingCall()
        confirm(screen, R.id.ivRefuse)
        awaitMain { screen.isFinishing }
        assertTrue(post("call/agree", """{"channel_name":"${calls.lastCall!!.channel}"}""", peer).contains("No such call"))
    }

    @Test
    fun anIncomingCallIsAcceptedUnlessThePhoneIsInAnotherCall() {
        val screen = incomingCall()
        app.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_IN_CALL
        tap(screen, R.id.ivAccept)
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.not_answer) }
        app.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_NORMAL
        tap(screen, R.id.ivAccept)
        awaitMain { calls.isConnected() }
        peerPosts("call/end", ""","duration":5""")
        awaitMain { screen.isFinishing }
    }

    @Test
    fun theCallerWithoutAMinutesCoinsIsOfferedACharge() {
        val main = support.reachMain()
        com.cb.router.provider.CallingServiceProvider.call("match_success", peer.uid)
        awaitMain { main.supportFragmentManager.fragments.any { it.javaClass.simpleName == "CoinChargeDialog" } }
        assertEquals(false, calls.isCaller() && calls.callSession != null)
    }
}
