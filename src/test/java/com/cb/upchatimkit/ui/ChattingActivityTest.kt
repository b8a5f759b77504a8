package com.cb.upchatimkit.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.cb.im.presenter.ChattingPresenter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.upchatimkit.R
import com.luck.picture.lib.entity.LocalMedia
import com.net.httpworker.entity.GiftsBean
import imview.ChattingView
import com.net.httpworker.entity.payEventValue
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import support.Session
import support.awaitMain
import support.restartRouter
import support.sendAs
import support.setCoins
import support.setVip
import support.showPage
import support.signIn
import support.post
import navigation.RouterHelper
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChattingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
    }

    /** Opens the chat with the peer through the router, as the app's screens do. */
    private fun open(peerId: String): ChattingActivity {
        ARouter.getInstance().build("/im/chat/activity").withString("peerId", peerId).navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ChattingActivity::class.java, intent).setup().get()
    }

    private fun rows(chat: Activity): List<View> {
        val list = chat.findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(chat: Activity) = rows(chat).map { it.findViewById<TextView>(R.id.tv_chat_content).text.toString() }

    private fun count(chat: Activity) = (chat.findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerView).adapter as DelegateAdapter).itemCount

    private fun row(chat: Activity, text: String) = rows(chat).first { it.findViewById<TextView>(R.id.tv_chat_content).text.contains(text) }

    /** Types and sends, after the half second that the send button waits between two sends. */
    private fun type(chat: Activity, text: String) {
        Thread.sleep(510)
        chat.findViewById<EditText>(R.id.etMessageInput).setText(text)
        chat.findViewById<View>(R.id.ivSend).performClick()
        awaitMain { rows(chat).none { it.findViewById<View>(R.id.pb_chat_sending).visibility == View.VISIBLE } }
    }

    private fun grant(chat: Activity, code: Int, vararg permissions: String) {
        shadowOf(app).grantPermissions(*permissions)
        chat.onRequestPermissionsResult(code, arrayOf(*permissions), IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    private fun presenter(chat: ChattingActivity) = chat.presenter as ChattingPresenter

    @Test
    fun openingAChatShowsHistoryAndTheAnchorHeader() {
        val me = signIn()
        val chat = open(PRIYA)
        type(chat, "hi Priya")
        val again = open(PRIYA)
        awaitMain { texts(again).contains("hi Priya") && again.findViewById<TextView>(R.id.intimateValueTv).text == "1°C" }
        assertEquals(R.drawable.ic_point_online, shadowOf(again.findViewById<ImageView>(R.id.onlineStatusImg).drawable).createdFromResId)
        // 1 is below Priya's threshold of 100, so the bar shows instead of the number.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.centerInfoLayout2).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.centerInfoLayout).visibility)
        // A 500-coin crown (a message worth 1 + 500) takes the intimacy past the threshold: the number shows.
        setCoins(me.uid, 500)
        presenter(again).sendGiftMessageToServer(1, GiftsBean().apply { id = 3 })
        awaitMain { count(again) == 2 }
        val after = open(PRIYA)
        awaitMain { after.findViewById<TextView>(R.id.intimateValueTv).text == "502°C" }
        assertEquals(View.VISIBLE, after.findViewById<View>(R.id.centerInfoLayout).visibility)
    }

    @Test
    fun textsGoBothWaysAndEmptyInputSendsNothing() {
        val first = signIn()
        val second = signIn()
        val chat = open(first.uid)
        type(chat, "")
        assertEquals(0, count(chat))
        type(chat, "hello first")
        assertEquals("send_msg", payEventValue.order_source)
        assertEquals(listOf("hello first"), texts(chat))
        first.resume()
        val reply = open(second.uid)
        awaitMain { texts(reply).contains("hello first") }
        type(reply, "hi second")
        second.resume()
        val back = open(first.uid)
        awaitMain { texts(back).contains("hi second") }
    }

    @Test
    fun pullingDownLoadsOlderHistory() {
        val peer = signIn()
        val me = signIn()
        repeat(25) { sendAs(peer, me.uid, 1, """{"message_content":"m$it"}""") }
        val conversations = IMCore.getService(ConversationService::class.java)
        awaitMain { conversations.getConversation(me.uid, peer.uid)?.unreadCount == 25 }
        val chat = open(peer.uid)
        awaitMain { count(chat) == 20 }
        chat.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(0)
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); count(chat) == 25 }
        assertEquals(0, conversations.getConversation(me.uid, peer.uid)!!.unreadCount)
    }

    @Test
    fun voiceNotesAskForTheMicrophoneFirst() {
        val peer = signIn()
        signIn()
        val chat = open(peer.uid)
        chat.findViewById<View>(R.id.ivAudioImg).performClick()
        val recorder = chat.findViewById<com.ui.view.audio.AudioRecordView>(R.id.llMessageRecorder)
        assertEquals(View.GONE, recorder.visibility)
        grant(chat, 1002, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertEquals(View.VISIBLE, recorder.visibility)
        val note = File.createTempFile("voice", ".m4a").apply { writeBytes(ByteArray(64) { 1 }) }
        recorder.audioFinishRecorderListener!!.onFinished(2.9f, note.path)
        awaitMain { texts(chat).contains("▶ 2 s") && row(chat, "▶ 2 s").findViewById<View>(R.id.pb_chat_sending).visibility == View.GONE }
        assertEquals(View.GONE, row(chat, "▶ 2 s").findViewById<View>(R.id.tv_chat_failed).visibility)
    }

    @Test
    fun picturesAndVideosComeFromThePicker() {
        val peer = signIn()
        signIn()
        val chat = open(peer.uid)
        chat.findViewById<View>(R.id.rlMessageImg).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        grant(chat, 1001, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val picker = shadowOf(app).nextStartedActivity
        val large = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(200 * 1024)) }
        var compressed: String? = null
        com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig.compressFileEngine
            .onStartCompress(chat, arrayListOf(android.net.Uri.fromFile(large))) { _, result -> compressed = result }
        awaitMain { compressed?.contains("compress_") == true }
        val media = listOf("image/jpeg", "video/mp4").map { mime ->
            LocalMedia.create().apply { mimeType = mime; realPath = File.createTempFile("media", ".bin").apply { writeBytes(ByteArray(32)) }.path }
        }
        for (item in media) shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_result_media", arrayListOf(item)))
        awaitMain { count(chat) == 2 && rows(chat).all { it.findViewById<View>(R.id.pb_chat_sending).visibility == View.GONE } }
        assertEquals(View.VISIBLE, rows(chat)[0].findViewById<View>(R.id.iv_chat_image).visibility)
        assertEquals("▶ Video", texts(chat)[1])
    }

    @Test
    fun moreMenuMutesAndDeletes() {
        val peer = signIn()
        val me = signIn()
        open(peer.uid).also { type(it, "before mute") }
        val conversations = IMCore.getService(ConversationService::class.java)
        for (choice in listOf(R.string.chat_more_mute, R.string.chat_more_delete)) {
            val chat = open(peer.uid)
            chat.findViewById<View>(R.id.btnMore).performClick()
            awaitMain { chat.supportFragmentManager.findFragmentByTag("MoreChatDialog")?.view != null }
            val dialog = chat.supportFragmentManager.findFragmentByTag("MoreChatDialog")!!.requireView()
            val rows = mutableListOf<View>().also { collect(dialog, it) }
            rows.first { it is TextView && it.text == app.getString(choice) }.performClick()
            assertTrue(chat.isFinishing)
        }
        assertEquals(null, conversations.getConversation(me.uid, peer.uid))
    }

    @Test
    fun moreMenuOffersReportOrBlockForThePeer() {
        signIn()
        val chat = open(PRIYA)
        chat.findViewById<View>(R.id.btnMore).performClick()
        awaitMain { chat.supportFragmentManager.findFragmentByTag("MoreChatDialog")?.view != null }
        chat.supportFragmentManager.findFragmentByTag("MoreChatDialog")!!.requireView().findViewById<View>(R.id.tv_report).performClick()
        awaitMain { chat.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PreReportDialog" } }
        assertEquals(PRIYA, chat.supportFragmentManager.fragments.first { it.javaClass.simpleName == "PreReportDialog" }.requireArguments().getString("oppositeId"))
    }

    private fun collect(view: View, into: MutableList<View>) {
        into += view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    @Test
    fun leavingAsksTheServerWhetherAnExitAdIsDue() {
        val peer = signIn()
        signIn("second", "pass456")
        for (vip in listOf(false, true)) {
            setVip("second", vip)
            val chat = open(peer.uid)
            chat.onBackPressed()
            // A shown ad closes half a second after it reports its close.
            awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); chat.isFinishing }
            assertEquals(!vip, presenter(chat).isShowAdLiveData.value)
        }
        setVip("second", false)
    }

    @Test
    fun aLockedChatShowsItsBarUntilTheUserHasCoins() {
        val me = signIn()
        val chat = open(SARI)
        repeat(3) { type(chat, "free $it") }
        val locked = open(SARI)
        awaitMain { locked.findViewById<View>(R.id.llLock).visibility == View.VISIBLE }
        assertTrue(locked.findViewById<TextView>(R.id.tvUnlockTips).text.startsWith("Your free messages are used up"))
        type(locked, "refused")
        val failed = row(locked, "refused").findViewById<View>(R.id.tv_chat_failed)
        assertEquals(View.VISIBLE, failed.visibility)
        setCoins(me.uid, 100)
        presenter(locked).vipLimitCheck()
        awaitMain { locked.findViewById<View>(R.id.llLock).visibility == View.GONE }
        failed.performClick()
        awaitMain { row(locked, "refused").findViewById<View>(R.id.tv_chat_failed).visibility == View.GONE }
    }

    @Test
    fun paywallCodesPickTheirDialogs() {
        val calls = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChattingView::class.java)) { _, method, _ -> calls += method.name; null }
        val presenter = ChattingPresenter().apply { attachView(view as ChattingView) }
        for (code in listOf("8001", "8002", "8101", "8301", "8401", "8402", "8501", "8502", "8601", "9999")) presenter.parseErrorCode(code)
        assertEquals(listOf("showVipChargeDialog", "showFirstChargeVip", "showCoinChargeDialog", "showNewUserGift", "showWillingVip",
            "showWillingDiamond", "showCardCharge", "showAdCard", "showNonPayUserDialog", "showPayInsufficientDialog"), calls)
    }

    @Test
    fun theStandInsAdCodesOpenTheWatchAnAdDialogs() {
        signIn()
        repeat(3) { type(open(SARI), "free $it") }
        try {
            for ((code, dialog) in listOf(8701 to "LookAdGetCoinDialog", 8702 to "LookAdGetVipDialog")) {
                post("_stub/chatLimit", """{"code":$code}""")
                val locked = open(SARI)
                awaitMain { locked.findViewById<View>(R.id.llLock).visibility == View.VISIBLE }
                locked.findViewById<View>(R.id.tvUnlock).performClick()
                awaitMain { locked.supportFragmentManager.fragments.any { it.javaClass.simpleName == dialog } }
            }
        } finally {
            post("_stub/chatLimit", """{"code":8001}""")
        }
    }

    @Test
    fun aStrategyCardOpensOnlyWhenPaidFor() {
        val anchor = signIn()
        val me = signIn()
        sendAs(anchor, me.uid, 7, """{"content":"secret text","amount":20,"story_id":"s1"}""")
        val chat = open(anchor.uid)
        awaitMain { count(chat) == 1 }
        row(chat, "").findViewById<View>(R.id.btn_chat_action).performClick()
        awaitMain { payEventValue.order_source == "strategy_message" }
        assertFalse(texts(chat).contains("secret text"))
        setCoins(me.uid, 50)
        rows(chat)[0].findViewById<View>(R.id.btn_chat_action).performClick()
        awaitMain { texts(chat).contains("secret text") }
    }

    @Test
    fun anAskForGiftCardPointsAtItsSendButton() {
        val anchor = signIn()
        val me = signIn()
        setCoins(me.uid, 100)
        sendAs(anchor, me.uid, 13, """{"id":1,"name":"Rose","count":2,"price":10}""")
        val chat = open(anchor.uid)
        // 2 × 10 coins is not a super gift, so the finger moves down to the card's button.
        awaitMain { count(chat) == 1 && chat.findViewById<View>(R.id.ivLittleFinger).translationY == 30f }
        rows(chat)[0].findViewById<View>(R.id.btn_chat_action).performClick()
        awaitMain { count(chat) == 2 }
    }

    @Test
    fun strangersListsConversationsAndOpensOrDeletesThem() {
        val peer = signIn()
        val me = signIn()
        repeat(99) { sendAs(peer, me.uid, 1, """{"message_content":"n$it"}""") }
        awaitMain { IMCore.getService(ConversationService::class.java).getConversation(me.uid, peer.uid)?.unreadCount == 99 }
        val strangers = Robolectric.buildActivity(StrangerActivity::class.java).setup().get()
        val list = strangers.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_stranger)
        awaitMain { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.startsWith("Visitor") }
        val row = list.getChildAt(0)
        assertEquals("99+", row.findViewById<TextView>(R.id.tv_new_count).text)
        assertEquals("n98", row.findViewById<TextView>(R.id.tv_message).text)
        row.performClick()
        assertEquals(peer.uid, shadowOf(app).nextStartedActivity.getStringExtra("peerId"))
        row.performLongClick()
        val options = strangers.supportFragmentManager.fragments.first { it.javaClass.simpleName == "BottomOptionDialog" }.requireView()
        mutableListOf<View>().also { collect(options, it) }.first { it is TextView && it.text == "Delete" }.performClick()
        awaitMain { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun historyAndReadStateComeBackAfterANewLogin() {
        val b = signIn()
        val a = signIn()
        val toB = open(b.uid)
        type(toB, "one")
        type(toB, "two")
        IMCore.sync()
        assertEquals(listOf("one", "two"), texts(open(b.uid)))
        b.resume()
        IMCore.sync()
        type(open(a.uid), "three")
        a.resume()
        IMCore.sync()
        assertEquals(listOf("one", "two", "three"), texts(open(b.uid)))
        b.resume()
        IMCore.sync()
        val tab = showPage(RouterHelper.getFragment("/im/chat/fragment") as ConversationFragment).requireView()
        val list = tab.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_conversation)
        awaitMain { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.childCount == 2 }
        assertEquals("0 unread", list.getChildAt(0).findViewById<TextView>(R.id.tv_unread_total).text)
        assertEquals("three", list.getChildAt(1).findViewById<TextView>(R.id.tv_message).text)
    }

    private companion object {
        const val PRIYA = "10004"
        const val SARI = "10005"
    }
}
