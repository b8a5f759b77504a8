/*
 * Runs a one-to-one chat screen with a single peer. It turns taps, recordings and picked media
 * into ChattingPresenter calls, and implements the ChattingView callbacks through which the
 * presenter pushes back messages, lock states, payment prompts and peer details. Control starts in
 * initView, which builds the list and every listener, and then moves to initData. initData calls
 * loadData to reset the UI and hand the peer to the presenter, and then observes the presenter's
 * LiveData to decide between an interstitial ad and finish(). onRemoteUserInfo fills anchorBean,
 * profile and isLiked, which navigation, pay-source tagging and the video playlist read later.
 * Back, translate, intimacy and pay-dialog closes all go through presenter.getAdShow before
 * anything closes.
 */
package com.cb.upchatimkit.ui

import android.widget.Toast
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import rx.RxHelper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import chatkit.AudioDialogManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cb.advert.AdvertFactory
import com.cb.base.basics.BaseActivity
import com.cb.im.presenter.ChattingPresenter
import com.cb.report.ReportManager
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.provider.ProgramProvider
import com.cb.router.provider.SignServiceProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.router.service.gift.IGiftServiceCallback
import com.cb.router.service.program.ProgramBuyResultCallback
import com.cb.router.service.store.IStoreCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.CallVideoMessage
import com.cb.rtm.im.entity.custom.IntimateUpgradeMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.upchatimkit.R
import com.cb.upchatimkit.adapter.ChatTextHeaderAdapter
import com.cb.upchatimkit.adapter.ChattingAdapter
import com.cb.upchatimkit.databinding.ActivityChattingBinding
import com.cb.upchatimkit.databinding.LayoutChattingBarBinding
import com.cb.upchatimkit.databinding.LayoutChattingBottomBinding
import com.cb.upchatimkit.dialog.IntimacyExplainDialog
import com.cb.upchatimkit.dialog.MessageEarnDialog
import com.cb.upchatimkit.dialog.MoreChatDialog
import com.cb.upchatimkit.dialog.NonPayingUserDialog
import com.cb.upchatres.SuperLikeDialog
import com.library.common.tool.KeyboardUtils
import com.library.common.ext.setDebouncingOnClickListener
import com.library.common.ext.hide
import com.library.common.ext.show
import com.library.common.user.ConfigCenter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.BroadcastDataList
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.ProfileBean
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.entity.payEventValue
import com.ui.view.audio.BaseAudioRecordView
import com.vanniktech.emoji.EmojiPopup
import loader.ImageLoader
import immessage.ChatMessage
import com.cb.rtm.im.entity.Conversation
import immessage.MessageContent
import imview.ChattingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import recorder.AudioRecordManager
import settings.SettingsManager
import tracking.TrackParams
import tracking.Tracker
import util.log.dp2px
import util.log.TimeUtils
import widget.PictureSelectDialog
import common.ToastUtil

/**
 * ARouter registers the screen under this path. The companion start() instead launches it by
 * class. Both routes must put the peer under the "peerId" extra, because loadData reads that key.
 */
@Route(path = "/im/chat/activity")
class ChattingActivity : BaseActivity<ChattingPresenter?, ChattingView?>(), ChattingView {
    /**
     * All three bindings are null until initViewBinding runs. Every later access uses ?. so that a
     * missing binding turns the call into a no-op instead of a crash.
     */
    private var viewBinding: ActivityChattingBinding? = null
    private var bottomBinding: LayoutChattingBottomBinding? = null
    private var titleBinding: LayoutChattingBarBinding? = null
    /**
     * Built in initView. The list touch listener and the input click listener read isShowing, so
     * neither may fire before initView has run.
     */
    private lateinit var emojiPopup: EmojiPopup

    private var chattingAdapter: ChattingAdapter? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var audioDialogManager: AudioDialogManager? = null
    /**
     * Set by onLockClick and passed to presenter.parseErrorCode when the unlock button is tapped.
     * It stays empty until a lock panel has been shown.
     */
    private var errorCode = ""
    /**
     * loadData disposes this subscription so that a countdown never carries over when the screen
     * switches to another peer.
     */
    private var freeCountDownDisposable: Disposable? = null
    /**
     * showMsgFreeDialog opens its dialog only when this list holds at least one tip.
     */
    private var freeMsgTipsList: List<String>? = null
    /**
     * Created in showBubbleDelay and disposed in onDestroy.
     */
    private var bubbleDisposable: Disposable? = null

    private var elapsedTimerDisposable: Disposable? = null
    private var voiceGuideDisposable: Disposable? = null
    private var currentMilliseconds = 0L
    private var guideMilliseconds = 0L
    /**
     * Timestamp of the last accepted text send, used by the send button's 500 ms gate.
     */
    private var lastSendTime = 0L

    // 主播信息
    private var anchorBean: AnchorBean? = null

    // 主播的信息
    private var profile: ProfileBean? = null
    /**
     * Derived in onRemoteUserInfo as checkLike == 1. goPlayVideo then copies it into each video
     * entry.
     */
    private var isLiked: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_chatting
    }

    override fun createPresenter(): ChattingPresenter? {
        return initPresenter(ChattingPresenter::class.java)
    }

    /**
     * All three bindings bind the same root view: the title bar and the bottom bar are looked up
     * inside the activity layout. When view is null, all three stay null.
     */
    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { ActivityChattingBinding.bind(it) }
        titleBinding = viewBinding?.root?.let { LayoutChattingBarBinding.bind(it) }
        bottomBinding = viewBinding?.root?.let { LayoutChattingBottomBinding.bind(it) }
    }

    /**
     * The order matters. The emoji popup and the recorder view must exist before the listeners
     * that read them are attached. showBubbleDelay is started last, once the views are bound.
     * Setting isNeedEventBus asks the base class for EventBus handling, which
     * onReceiveBroadcastEvent relies on.
     */
    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true

        // 注册路由，加载参数
        (ARouter.getInstance().build("/arouter/service/autowired").navigation() as AutowiredService?)?.autowire(this)

        // 初始化语音按钮
        audioDialogManager = AudioDialogManager(this)

        // 列表配置
        val layoutManager = VirtualLayoutManager(this)
        // Keeps views within 300 px outside the visible area from being recycled. This cuts
        // rebinding while the chat scrolls short distances.
        layoutManager.setRecycleOffset(300)
        viewBinding?.recyclerView?.setLayoutManager(layoutManager)
        delegateAdapter = DelegateAdapter(layoutManager, false)

        chattingAdapter = ChattingAdapter(this@ChattingActivity)
        val manager = SettingsManager.getInstance()
        // For role 4, a header adapter sits in front of the chat adapter, so list positions in
        // delegateAdapter are one higher than in chattingAdapter. scrollToBottom counts through
        // delegateAdapter and therefore still reaches the last message.
        if (manager.userRole == 4) {
            val headerAdapter = ChatTextHeaderAdapter(this@ChattingActivity)
            delegateAdapter?.addAdapters(listOf(headerAdapter, chattingAdapter))
        } else {
            delegateAdapter?.addAdapters(listOf(chattingAdapter))
        }

        viewBinding?.recyclerView?.setAdapter(delegateAdapter)

        // emoji表情添加
        emojiPopup = EmojiPopup.Builder.fromRootView(viewBinding?.chatRootView)
                .build(bottomBinding?.etMessageInput!!)

        // 初始化语音键盘
        bottomBinding?.llMessageRecorder?.let {
            // The recorder view gets the dialog manager, inflates its own child layout, attaches
            // the singleton AudioRecordManager and registers itself as that manager's state
            // listener. finish() later removes these links.
            it.setAudioDialogManager(audioDialogManager)
            LayoutInflater.from(it.context).inflate(R.layout.audio_record_layout, it, true)
            it.setAudioManager(AudioRecordManager.getInstance())
            it.getAudioManager().audioStateListener = it
            it.initRecorder()
        }

        // 解锁
        viewBinding?.tvUnlock?.setOnClickListener {
            // errorCode is whatever onLockClick last stored. The presenter decides the unlock
            // action from it.
            Log.i("TAG", errorCode)
            presenter?.parseErrorCode(errorCode)
        }

        viewBinding?.refreshLayout?.setOnRefreshListener {
            // Passes the oldest loaded message, at index 0, as the paging anchor, or null when the
            // list is empty. onMessageList later stops the refresh indicator and prepends the
            // page.
            presenter?.loadMoreIMMessageList(if ((chattingAdapter?.getItemCount() ?: 0) > 0) chattingAdapter?.getList()?.get(0) else null)
        }

        titleBinding?.apply {
            //更多
            btnMore.setOnClickListener {
                showMoreDialog()
            }

            //左上角返回按钮
            btnBack.setOnClickListener {
                // The back arrow does not finish directly. getAdShow(0) answers through
                // isShowAdLiveData, and createObserver then either shows ad type 0 and finishes,
                // or finishes at once.
                presenter?.getAdShow(0)
            }

            // 打开主播主页
            userAvatarImg.setOnClickListener {
                // Does nothing until onRemoteUserInfo has stored anchorBean.
                anchorBean?.let {
                    ARouter.getInstance().build("/home/anchor/activity")
                        .withInt("anchorId", it.getId())
                        .withString("source", "chat")
                        .withBoolean("isFromChatting", true)
                        .navigation()
                }
            }

            // 非官方账号时打开主播主页
            userAvatarImg1.setOnClickListener {
                // The second avatar opens the profile only for a non-official peer. The first
                // avatar opens it for any peer once anchorBean is loaded.
                requireOfficialAccount(isNotOfficial = {
                    anchorBean?.let {
                        ARouter.getInstance().build("/home/anchor/activity")
                            .withInt("anchorId", it.getId())
                            .withString("source", "chat")
                            .withBoolean("isFromChatting", true)
                            .navigation()
                    }
                })
            }

            // This view, intimateValueTv and heartCurveView all open the same intimacy dialog. The
            // adapter's onShowIntimacy does too.
            intimateValueView.setOnClickListener {
                // 这里弹出升级弹层
                showIntimacyExplainDialog()
            }

            intimateValueTv.setOnClickListener {
                // 这里弹出升级弹层
                showIntimacyExplainDialog()
            }

            heartCurveView.setOnClickListener {
                // 这里弹出升级弹层
                showIntimacyExplainDialog()
            }
        }

        chattingAdapter?.setResendListener(object : ChattingAdapter.ResendListener {
            override fun onResend(message: ChatMessage) {
                // The presenter resends the failed message. updateMessageStatus is the path by
                // which its status row is refreshed.
                presenter?.resendMessage(message)
            }

            override fun onShowGift() {
                // 显示礼物对话框
                loadGiftList()
            }

            override fun onShowIntimacy() {
                // 这里弹出升级弹层
                showIntimacyExplainDialog()
            }
        })

        chattingAdapter?.setOnAddFriendAction {
            // The presenter sends the friend request. onAddFriendSuccess then opens the gift
            // dialog. The report and the pay source are written at tap time, whatever the outcome.
            presenter?.addFriends()
            val parameters: MutableMap<String, String> = LinkedHashMap()
            // 这里要做一次埋点
            parameters["anchor_id"] = presenter?.getPeer().toString()
            ReportManager.report("im_msg_page_add_friends", parameters)
            setPaySource("im_msg_page_add_friends",anchorBean,null)
        }

        chattingAdapter?.setOnOfficialPayActivityAction { productId ->
            val firstChargeProductList = StoreServiceProvider.getFirstChargeProductList()
            firstChargeProductList?.let {
                for (item in it) {
                    if (item.getId() == productId) {
                        ARouter.getInstance().build("/store/pay/activity")
                            .withParcelable("product", item)
                            .withInt("productType", 2)
                            .withParcelableArrayList("payment", ArrayList<Parcelable>())
                            .withBoolean("isVip", false)
                            .withString("source", "official_pay_activity")
                            .navigation()
                    }
                }
            }
            setPaySource("recharge_activity", anchorBean, null)
        }

        chattingAdapter?.setOnTranslateAction {
            // Translation first asks for ad slot 2. isTranslateShowAd then shows the "translation"
            // interstitial when the presenter allows it.
            presenter?.getAdShow(2)
        }

        // 语音录入完成回调处理
        bottomBinding?.llMessageRecorder?.audioFinishRecorderListener = object : BaseAudioRecordView.AudioFinishRecorderListener {
            override fun onCancel() {

            }

            override fun onStart() {
                val parameters: MutableMap<String, String> = LinkedHashMap()
                parameters["anchor_id"] = presenter?.getPeer().toString()
                ReportManager.report("im_input_audio", parameters)
            }

            override fun onFinished(seconds: Float, filePath: String?) {
                if (filePath != null) {
                    presenter?.sendAudioMessage(filePath, seconds.toLong())
                }
            }
        }

        // 密聊消息点击事件
        chattingAdapter?.setOnBlurMsgClickAction { isLocked, cardType, location, amount, message ->
            if (isLocked) {
                setPaySource("strategy_message",anchorBean,null)
                // Only the five story-card content types carry a story id. Any other content
                // contributes an empty string to the order key.
                val storyId = when (val content = message.message) {
                    is BlurTextMessage -> content.getStory_id()
                    is BlurImageMessage -> content.getStory_id()
                    is BlurVideoMessage -> content.getStory_id()
                    is AnchorContactMessage -> content.getStory_id()
                    is CallVideoMessage -> content.getStory_id()
                    else -> ""
                }
                // The order key joins the message id and the story id, for example message 1024
                // with story "77" gives "1024_77".
                val orderKey = message.msgId.toString() + "_" + storyId
                presenter?.cardOrder(presenter?.getPeer(), orderKey, amount, cardType, location?.toString(), message)
            } else {
                presenter?.getUnlockVideos(cardType, message)
            }
        }

        //  点击了视频电话按钮
        chattingAdapter?.setOnCallAction {
            goVideoCallActivity()
        }

        // When the keyboard or a bottom panel opens, the list's bottom edge moves up (bottom <
        // oldBottom). The list then scrolls so that the newest message stays visible.
        viewBinding?.recyclerView?.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (v.getId() == R.id.recyclerView) {
                //底部布局弹出,聊天列表上滑
                if (bottom < oldBottom) {
                    scrollToBottom()
                }
            }
        })
        // The first tap closes the voice panel or the emoji popup and consumes the touch (true),
        // so that tap does not also scroll. Only when neither is open is the keyboard hidden and
        // the touch passed on (false). Unlike hideMessageRecorder, this path also resets the voice
        // icon drawable.
        viewBinding?.recyclerView?.setOnTouchListener { v, event ->
            //聊天列表点击隐藏软键盘，音频面板
            if (bottomBinding?.llMessageRecorder?.visibility == View.VISIBLE) {
                bottomBinding?.llMessageRecorder?.visibility = View.GONE
                bottomBinding?.ivAudioImg?.isSelected=false
                bottomBinding?.ivAudioImg?.setImageResource(R.drawable.ic_voice_def)
                return@setOnTouchListener true
            }
            if (emojiPopup.isShowing) {
                emojiPopup.dismiss()
                return@setOnTouchListener true
            }
            KeyboardUtils.hideSoftInput(this@ChattingActivity)
            return@setOnTouchListener false
        }

        // 输入框，输入内容变化监听
        bottomBinding?.etMessageInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val content = s.toString()
                // Trimming every character up to ' ' makes whitespace-only text show the disabled
                // icon. Only the icon changes here; the send handler checks blankness on its own.
                bottomBinding?.ivSend?.setImageResource(if (content.trim { it <= ' ' }.isEmpty()) R.drawable.ic_msg_send_disable else R.drawable.ic_msg_send)
            }
        })

        // emoji表情
        bottomBinding?.rlMessageEmoji?.setOnClickListener {
            // The voice panel is hidden before the popup toggles, so the two never show together.
            hideMessageRecorder()
            emojiPopup.toggle()
            val parameters: MutableMap<String, String> = LinkedHashMap()
            // 这里要做一次埋点
            parameters["anchor_id"] = presenter?.getPeer().toString()
            ReportManager.report("im_emoji", parameters)
        }

        // 聊天图片添加
        bottomBinding?.rlMessageImg?.setOnClickListener {
            // Hides the voice panel and the keyboard, then either opens the picker at once or
            // requests permissions. After a grant, onPermissionsGranted opens the picker.
            hideMessageRecorder()
            KeyboardUtils.hideSoftInput(this@ChattingActivity)
            checkCameraStoragePermission()
            val parameters: MutableMap<String, String> = LinkedHashMap()
            // 这里要做一次埋点
            parameters["anchor_id"] = presenter?.getPeer().toString()
            ReportManager.report("im_album", parameters)
        }

        // 语音按钮
        bottomBinding?.ivAudioImg?.setOnClickListener {
            KeyboardUtils.hideSoftInput(this@ChattingActivity)
            // Toggles the voice panel. Opening it goes through checkAudioStoragePermission and
            // ends in showAudioRecorder. The report is sent on both opening and closing.
            if (bottomBinding?.llMessageRecorder?.visibility == View.VISIBLE) {
                hideMessageRecorder()
            } else {
                //检查录音权限
                checkAudioStoragePermission()
            }
            val parameters: MutableMap<String, String> = LinkedHashMap()
            parameters["anchor_id"] = presenter?.getPeer().toString()
            ReportManager.report("im_audio_drawer", parameters)
        }

        //视频按钮
        bottomBinding?.rlMessageVideo?.let {
            // The 1000 ms debounce keeps a double tap from starting two calls. The pay source is
            // tagged "message_call" before dialing.
            it.setDebouncingOnClickListener(1000) {
                hideMessageRecorder()
                KeyboardUtils.hideSoftInput(this@ChattingActivity)
                setPaySource("message_call",anchorBean,null)
                goVideoCallActivity()
            }
        }

        // 普点
        bottomBinding?.rlMessageProgram?.setOnClickListener {
            // A successful purchase inside the program dialog is turned into a program message by
            // showProgramListDialog.
            showProgramListDialog()
            setPaySource("im_order_programme", anchorBean, null)
            val parameters: MutableMap<String, String> = LinkedHashMap()
            parameters["anchor_id"] = presenter?.getPeer().toString()
            ReportManager.report("click_program_list_message", parameters)
        }

        //礼物点击
        bottomBinding?.rlMessageGift?.setOnClickListener {
            // Besides the gift dialog, this records two separate events: a tracker event with
            // source "chat" and an "im_gift_drawer" report.
            KeyboardUtils.hideSoftInput(this@ChattingActivity)
            loadGiftList()
            val trackParams = TrackParams()
            trackParams.add("giftbox_btn_click", "event")
            trackParams.add("chat", "source")
            Tracker.send(trackParams)
            val parameters: MutableMap<String, String> = LinkedHashMap()
            parameters["anchor_id"] = presenter?.getPeer().toString()
            ReportManager.report("im_gift_drawer", parameters)
        }

        // 添加消息
        bottomBinding?.ivSend?.setOnClickListener {
            val content = bottomBinding?.etMessageInput?.text?.toString()
            // Sends only non-blank text. The input is cleared right after the content is handed to
            // the presenter.
            if (System.currentTimeMillis() - lastSendTime > 500 && !content.isNullOrBlank()) {
                // The time is stamped before sending. A tap within 500 ms of the last send is
                // ignored, for example a tap at 10,400 after a send at 10,000.
                lastSendTime = System.currentTimeMillis()
                KeyboardUtils.hideSoftInput(this@ChattingActivity)
                presenter?.sendTextMessage(content)
                bottomBinding?.etMessageInput?.text?.clear()

                setPaySource("send_msg",anchorBean,null)

                val parameters: MutableMap<String, String> = LinkedHashMap()
                // 这里要做一次埋点
                parameters["anchor_id"] = presenter?.getPeer().toString()
                ReportManager.report("im_send", parameters)
            }
        }

        // 输入
        bottomBinding?.etMessageInput?.setOnClickListener {
            // Focus is forced on before the keyboard is requested. The voice panel and the emoji
            // popup are closed first, so only the keyboard remains.
            bottomBinding?.etMessageInput?.setFocusable(true)
            bottomBinding?.etMessageInput?.setFocusableInTouchMode(true)
            bottomBinding?.etMessageInput?.requestFocus()
            bottomBinding?.etMessageInput?.requestFocusFromTouch()
            //输入框点击隐藏语音面板
            hideMessageRecorder()
            if (emojiPopup.isShowing) {
                emojiPopup.dismiss()
            }
            KeyboardUtils.showSoftInput(this@ChattingActivity, bottomBinding!!.etMessageInput)
            val parameters: MutableMap<String, String> = LinkedHashMap()
            // 这里要做一次埋点
            parameters["anchor_id"] = presenter?.getPeer().toString()
            ReportManager.report("im_input_box", parameters)
        }

        // 免费消息
        viewBinding?.rlFreeMsg?.setOnClickListener {
            // Opens only if freeMsgTipsList is non-empty.
            showMsgFreeDialog()
        }

        // Starts the repeating program-button animation. It keeps running until onDestroy disposes
        // it.
        showBubbleDelay()
    }

    /**
     * loadData must run before createObserver, so that the presenter already knows its peer when
     * ad decisions arrive.
     */
    override fun initData() {
        loadData(intent)

        // 礼物
        chattingAdapter?.setOnSendGift {
            // A gift sent from inside a message row always uses count 1. A gift sent from the gift
            // dialog uses the count chosen there.
            presenter?.sendGiftMessageToServer(1, it)
        }

        createObserver()
    }

    /**
     * Maps each presenter LiveData to an ad slot: 0 for leaving the page, 1 for closing the
     * intimacy dialog, 2 for translation and 3 for closing a pay dialog. A false value for slot 0,
     * or any ad error, finishes the screen.
     */
    private fun createObserver() {
        presenter?.apply {
            isShowAdLiveData.observe(this@ChattingActivity) { isShowAd ->
                if (isShowAd) {
                    showAd(0)
                } else {
                    finish()
                }
            }

            isIntimacyShowAd.observe(this@ChattingActivity) { isShowAd ->
                if (isShowAd) {
                    showAd(1)
                }
            }

            isTranslateShowAd.observe(this@ChattingActivity) { isShowAd ->
                if (isShowAd) {
                    showAd(2)
                }
            }

            isPayDialogShowAd.observe(this@ChattingActivity) { isShowAd ->
                if (isShowAd) {
                    showAd(3)
                }
            }

            adShowError.observe(this@ChattingActivity) { isError ->
                if (isError) {
                    finish()
                }
            }
        }
    }

    /**
     * Lets the presenter close the screen.
     */
    override fun closeUI() {
        finish()
    }

    /**
     * After the normal finish, the singleton AudioRecordManager and the recorder view drop their
     * listeners, and the recorder's handler loses its pending callbacks. This keeps those objects
     * from calling into the closing screen.
     */
    override fun finish() {
        super.finish()
        bottomBinding?.let {
            it.llMessageRecorder?.let { recorderView ->
                val controller: AudioRecordManager = recorderView.getAudioManager()
                controller.audioStateListener = null
                recorderView.audioFinishRecorderListener = null
                recorderView.getRecordHandler().removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Also called from onNewIntent, so one instance can be re-pointed at another peer. It hides
     * both intimacy headers until onRemoteUserInfo decides, clears loaded messages and stops the
     * free-message countdown. setPeer runs last, after the UI has been reset.
     */
    private fun loadData(intent: Intent?) {
        val peerId = intent?.getStringExtra("peerId")

        titleBinding?.centerInfoLayout?.visibility = View.GONE
        titleBinding?.centerInfoLayout2?.visibility = View.GONE

        // This first value is overwritten in both branches below. The final result is GONE for
        // official peers, and otherwise GONE for role 4 and VISIBLE for other roles.
        bottomBinding?.rlProgram?.visibility = if (SettingsManager.getInstance().userRole == 4) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewBinding?.rlFreeMsg?.visibility = View.GONE
        chattingAdapter?.clear()
        freeCountDownDisposable?.dispose()

        // Non-official peers get More, Gift, Video and Program, and the image button moves left
        // with a 20 dp margin. The official account gets none of these, and the image button is
        // centered.
        if (!peerId.equals(ConfigCenter.instance.officialAccountId)) {
            titleBinding?.btnMore?.visibility = View.VISIBLE
            bottomBinding?.rlMessageGift?.visibility = View.VISIBLE
            bottomBinding?.rlMessageVideo?.visibility = View.VISIBLE
            bottomBinding?.rlProgram?.visibility = View.VISIBLE

            // 修改图片聊天的位置
            with(bottomBinding?.ivImgChat?.layoutParams as RelativeLayout.LayoutParams) {
                removeRule(RelativeLayout.CENTER_IN_PARENT)
                addRule(RelativeLayout.CENTER_VERTICAL)
                this.marginStart = dp2px(this@ChattingActivity, 20f)
                bottomBinding?.ivImgChat?.layoutParams = this
            }
            // Shown only for non-official peers.
            ProgramProvider.showProgramGuideDialog(this, true)
            bottomBinding?.rlProgram?.visibility = if (SettingsManager.getInstance().userRole == 4) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            titleBinding?.btnMore?.visibility = View.GONE
            bottomBinding?.rlMessageGift?.visibility = View.GONE
            bottomBinding?.rlMessageVideo?.visibility = View.GONE
            bottomBinding?.rlProgram?.visibility = View.GONE

            with(bottomBinding?.ivImgChat?.layoutParams as RelativeLayout.LayoutParams) {
                removeRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.CENTER_IN_PARENT)
                this.marginStart = dp2px(this@ChattingActivity, 0f)
                bottomBinding?.ivImgChat?.layoutParams = this
            }
        }
        presenter?.setPeer(peerId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 188 with RESULT_OK is handled, and only the first selected item is
        // used. An image sends its compressed path when one exists, otherwise its real path. A
        // video sends its real path. The pay source is set only when something was sent.
        if (resultCode == RESULT_OK && requestCode == 188) {
            var list: ArrayList<LocalMedia>? = null
            if ((requestCode == 188 || requestCode == 909) && resultCode == RESULT_OK) {
                list = PictureSelector.obtainSelectorList(data)
            }
            if (!list.isNullOrEmpty()) {
                val media = list[0]
                val hasImage = PictureMimeType.isHasImage(media.mimeType)
                val hasVideo = PictureMimeType.isHasVideo(media.mimeType)
                if (hasImage) {
                    val path = media.compressPath ?: media.realPath
                    presenter?.sendImageMessage(path)
                }
                if (hasVideo) {
                    presenter?.sendVideoMessage(media.realPath)
                }
                if (hasVideo || hasImage) {
                    setPaySource("send_msg", anchorBean, null)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-runs the full reset in loadData for the peer in the new intent.
        loadData(intent)
    }

    override fun onResume() {
        super.onResume()
        val peerId = presenter?.getPeer()

        // The trailing lambda binds to isNotOfficial, so the VIP limit check runs on every resume
        // for non-official peers and never for the official account.
        requireOfficialAccount(null) {
            presenter?.vipLimitCheck()
        }

        // UT统计
        val parameters: MutableMap<String, String> = LinkedHashMap()
        // If there is no presenter, peerId is null, and its toString() puts the text "null" into
        // the report.
        parameters["anchor_id"] = peerId.toString()
        ReportManager.report("im_msg_page", parameters)

        // 这里统计官方消息页进入情况
        if (ConfigCenter.instance.officialAccountId.equals(peerId.toString(), ignoreCase = true)) {
            ReportManager.thinkingAnalytics?.track("officia_msg_page", null)
            ReportManager.firebaseAnalytics?.logEvent("officia_msg_page", null)
            ReportManager.facebookLogger?.logEvent("officia_msg_page", null)
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
        val parameters: MutableMap<String, Any> = LinkedHashMap()
        // stayDuration comes from the base activity and is reported every time the screen leaves
        // the foreground.
        parameters["stay_duration"] = stayDuration
        ReportManager.report("left_im_msg_page", parameters)
    }

    // 官方账号与非官方账号分别执行
    private fun requireOfficialAccount(isOfficial: (() -> Unit)? = null, isNotOfficial: (() -> Unit)? = null) {
        if (ConfigCenter.instance.officialAccountId.equals(presenter?.getPeer().toString(), ignoreCase = true)) {
            isOfficial?.invoke()
        } else {
            isNotOfficial?.invoke()
        }
    }

    private fun showAd(adType:Int){
        // An unknown slot maps to an empty type. Only slot 0 finishes the screen, and it does so
        // from both callbacks, so leaving always waits for the ad flow whichever callback fires.
        // Other slots leave the chat open.
        val type = when (adType) {
            0 -> "im_list"
            1 -> "close_intimacy_value"
            2 -> "translation"
            3 -> "close_packages_pop"
            else -> ""
        }
        AdvertFactory.showInterstitialAd(type, {
            if (adType == 0) finish()
        }, {
            if (adType == 0) finish()
        })
    }

    // 普点
    private fun showProgramListDialog() {
        // Purchase failures show the error text in a short toast. A success becomes a program
        // message to the buying anchor.
        ProgramProvider.showProgramDialog(this, presenter?.getPeer(), null, true, object : ProgramBuyResultCallback {
            override fun onBuyFailure(errMsg: String?) {
                ToastUtil.show(Toast.LENGTH_SHORT, errMsg)
            }

            override fun onBuySuccess(anchorId: String, program: ProgramList) {
                presenter?.sendProgramMessage(anchorId, program)
            }
        })
    }

    // 礼物
    private fun loadGiftList() {
        GiftServiceProvider.showGiftDialog(this, object : IGiftServiceCallback{
            // The gift dialog is dismissed before the coin-charge dialog opens, so the two never
            // stack.
            override fun goReCharge() {
                GiftServiceProvider.dismissGiftDialog()
                StoreServiceProvider.showCoinChargeDialog(this@ChattingActivity, 1,null)
            }

            override fun onSendGiftBean(resultCount: Int, bean: GiftsBean?) {
                // The pay source is tagged and the scene marked "customer_send_gift" before the
                // presenter sends the gift with the count the user picked.
                setPaySource("im_send_gift",anchorBean,null)
                GiftServiceProvider.dismissGiftDialog()
                bean?.setScene("customer_send_gift")
                presenter?.sendGiftMessageToServer(resultCount, bean)
            }
        })
    }

    // 免费
    private fun showMsgFreeDialog() {
        // Does nothing when there are no tips.
        if (!freeMsgTipsList.isNullOrEmpty()) {
            val freeDialog = MessageEarnDialog()
            freeDialog.setListTips(freeMsgTipsList)
            freeDialog.showDialog(this, null)
        }
    }

    private fun showPicSelectDialog() {
        // Single-item selection with camera, GIFs, no cropping and compression at quality 80.
        // onActivityResult reads PictureSelector results for request code 188.
        with(PictureSelectDialog()) {
            this.activity = this@ChattingActivity
            this.chooseMode = 0
            this.showCamera = true
            this.enableCompress = true
            this.enableCrop = false
            this.maxSelectNum = 1
            this.compressQuality = 80
            this.showGif = true
            this.show()
        }
    }

    fun checkCameraStoragePermission() {
        // When the permissions are already held, the picker opens at once. Otherwise
        // EasyPermissions requests them, and onPermissionsGranted opens the picker.
        if (!EasyPermissions.hasPermissions(this, *getCameraPermission())) {
            EasyPermissions.requestPermissions(PermissionRequest.Builder(this, PERMISSION_STORAGE_CAMERA_CODE, *getCameraPermission()).build())
        } else {
            showPicSelectDialog()
        }
    }

    private fun showBubbleDialog() {
    }

    override fun showPayInsufficientDialog(code: String){
        StoreServiceProvider.showPayInsufficientDialog(this@ChattingActivity,code)
    }

    /**
     * When anchorBean is loaded, each entry receives the anchor's id, avatar, name, like count and
     * isLiked. Play and comment counts are each a random value from 100 to 200 inclusive. A null
     * list opens nothing.
     */
    private fun goPlayVideo(videoUrlList: ArrayList<BlurMsgVideoEntity>?){
        if(videoUrlList != null) {
            videoUrlList.forEach {
                it.apply {
                    anchorBean?.let {
                        setAnchorId(it.getId().toString())
                        setAnchorAvatar(it.getAvatar())
                        setAnchorName(it.getNickname())
                        setLikeNum(profile?.getLike()?:0)
                        setLiked(isLiked)
                        setPlayNum((100..200).random())
                        setCommentNum((100..200).random())
                    }
                }
            }
            val peerId: String = presenter?.getPeer().toString()
            val intent = Intent(this@ChattingActivity, VideoRecommendActivity::class.java)
            // The list goes to the player under "urlList", and the peer id under "anchorId".
            intent.putExtra("urlList",videoUrlList)
            intent.putExtra("anchorId",peerId)
            startActivity(intent)
        }
    }


    /**
     * 开始1V1 拨打视频
     */
    private fun goVideoCallActivity() {
        // A null or empty peer places no call.
        val peerId: String? = presenter?.getPeer()
        if (!peerId.isNullOrEmpty()) {
            CallingServiceProvider.call("im_msg_page", peerId)
        }
    }

    override fun updateFreeLimit() {
        // The reply arrives in onMyAccountInfo.
        presenter?.getMyAccountInfo()
    }

    override fun viewAdCoinDialog() {
        SignServiceProvider.showViewAdCoinDialog(this@ChattingActivity)
    }

    override fun viewAdVipDialog() {
        SignServiceProvider.showViewAdVipDialog(this@ChattingActivity)
    }

    override fun updateGiftMessage(message: ChatMessage) {
        chattingAdapter?.updateGiftMessage(message)
    }

    override fun onAllPermissionsGranted(requestCode: Int) {
        // Only the audio request code is handled here. The camera request is handled in
        // checkCameraStoragePermission and onPermissionsGranted.
        if (requestCode == PERMISSION_AUDIO_STORAGE_CODE) {
            showAudioRecorder()
        }
    }

    /**
     * Returns false for every permission, so the screen never asks for a rationale prompt.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return false
    }

    override fun showWillingDiamond() {
        // Each store dialog below passes its own code to checkShowPayAd when it closes. This one
        // passes "8402".
        StoreServiceProvider.showDiamondWillingDialog(this, 1, object : IStoreCallback {
            override fun closeDialog() {
                checkShowPayAd("8402")
            }

            override fun goCharge(product: Product) {

            }
        })
    }

    override fun showWillingVip() {
        StoreServiceProvider.showVipWillingDialog(this,1,object : IStoreCallback{
            override fun closeDialog() {
                checkShowPayAd("8401")
            }

            override fun goCharge(product: Product) {

            }
        })
    }

    override fun showFirstChargeVip() {
        StoreServiceProvider.showFirstChargeVipDialog(this, 1,object : IStoreCallback{
            override fun closeDialog() {
                checkShowPayAd("8002")
            }

            override fun goCharge(product: Product) {

            }
        })
    }

    /**
     * Confirming opens the coin-charge dialog without a close callback, so no pay ad follows it.
     */
    override fun showNonPayUserDialog() {
        val dialog = NonPayingUserDialog()
        dialog.setConfirm {
            StoreServiceProvider.showCoinChargeDialog(this@ChattingActivity,1,null)
        }
        dialog.showDialog(this,null)
    }

    /**
     * Asks for ad slot 3 tagged with the closing dialog's code. isPayDialogShowAd then shows the
     * "close_packages_pop" interstitial when allowed.
     */
    private fun checkShowPayAd(type:String){
        presenter?.getAdShow(3, type)
    }

    override fun showVipChargeDialog() {
        StoreServiceProvider.showVipChargeDialog(this, 1,object : IStoreCallback{
            override fun closeDialog() {
                checkShowPayAd("8001")
            }

            override fun goCharge(product: Product) {

            }
        } )
    }

    override fun showCoinChargeDialog() {
        StoreServiceProvider.showCoinChargeDialog(this, 1,object : IStoreCallback{
            override fun closeDialog() {
                checkShowPayAd("8101")
            }

            override fun goCharge(product: Product) {
            }
        })
    }

    override fun showNewUserGift() {
        StoreServiceProvider.showNewUserDialog(this, 1,object : IStoreCallback{
            override fun closeDialog() {
                checkShowPayAd("8301")
            }

            override fun goCharge(product: Product) {
            }
        })
    }

    override fun showCardCharge() {
        // The same insufficient-balance dialog serves both cases. The flag is false here and true
        // in showAdCard.
        StoreServiceProvider.showInsufficientBalanceDialog(this,false,null)
    }

    override fun showAdCard() {
        StoreServiceProvider.showInsufficientBalanceDialog(this,true,null)
    }

    override fun showVipLimit() {
        // Re-runs the presenter's VIP limit check.
        presenter?.vipLimitCheck()
    }

    override fun showBlurTextView(message: ChatMessage) {
        // The three blur callbacks only refresh the message row. The video variant below also
        // opens the player.
        this@ChattingActivity.chattingAdapter?.updateMessageStatus(message)
    }

    override fun showBlurImageView(message: ChatMessage) {
        this@ChattingActivity.chattingAdapter?.updateMessageStatus(message)
    }

    override fun showBlurContactInfoView(message: ChatMessage) {
        this@ChattingActivity.chattingAdapter?.updateMessageStatus(message)
    }

    /**
     * The message content must be a BlurVideoMessage, or the cast throws. The tapped video is
     * built with id 0 and empty text as fallbacks, marked as current and inserted at index 0, so
     * the player starts with it. A null list skips both the insert and the player.
     */
    override fun showBlurVideoView(message: ChatMessage, videoUrlList: ArrayList<BlurMsgVideoEntity>?) {
        this@ChattingActivity.chattingAdapter?.updateMessageStatus(message)
        with((message.message as BlurVideoMessage)){
            val tappedVideo = BlurMsgVideoEntity(
                video_id ?: 0,
                content ?: "",
                "",
                "",
                anchorId = presenter?.getPeer().toString(),
                isCurrentVideo = true
            )
            videoUrlList?.add(0,tappedVideo)
            goPlayVideo(videoUrlList)
        }
    }

    /**
     * repeatCount 2 gives three passes of 400 ms, each restarting at 0 and moving 30 px down.
     * After the 1000 ms delay the hand is hidden after about 2200 ms.
     */
    private fun showFingerAnim() {
        this@ChattingActivity.viewBinding?.ivLittleFinger?.show()
        val fingerAnimator = ObjectAnimator.ofFloat(this@ChattingActivity.viewBinding?.ivLittleFinger, "translationY", 0f, 30f)
        // 重复次数
        fingerAnimator.repeatCount = 2
        fingerAnimator.interpolator = AccelerateDecelerateInterpolator()
        // 动画时间
        fingerAnimator.duration = 400L
        // 延迟开始
        fingerAnimator.startDelay = 1000L
        fingerAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@ChattingActivity.viewBinding?.ivLittleFinger?.hide()
            }
        })
        // 开始动画
        fingerAnimator.start()
    }

    override fun onAddFriendSuccess() {
        // After a friend request succeeds, the gift dialog opens.
        loadGiftList()
    }

    /**
     * Acts only for "video" cards. With no list, the tapped video plays alone. Otherwise it is
     * inserted at the front of the entity's own list.
     */
    override fun onUnlockVideoList(blurMsgEntity: BlurMsgEntity?, message: ChatMessage) {
        if(blurMsgEntity?.getCard_type() == "video"){
            val tappedVideo = (message.message as BlurVideoMessage).let {
                BlurMsgVideoEntity(
                    it.video_id ?: 0,
                    it.content ?: "",
                    "",
                    "",
                    anchorId = presenter?.getPeer().toString(),
                    isCurrentVideo = true
                )
            }
            if(blurMsgEntity.getList() == null){
                val currentList = ArrayList<BlurMsgVideoEntity>()
                currentList.add(tappedVideo)
                goPlayVideo(currentList)
            }else {
                blurMsgEntity.getList()?.add(0,tappedVideo)
                goPlayVideo(blurMsgEntity.getList())
            }
        }
    }

    override fun onMyAccountInfo(accountData: AccountData?){
        // Only a null account hides the free-message banner. Any non-null account leaves it as it
        // was.
        if (accountData == null){
            viewBinding?.rlFreeMsg?.visibility = View.GONE
        }
    }

    /**
     * Mirror of onLockClick. The list is re-anchored above the bottom bar instead of the lock
     * panel, and the lock panel is hidden.
     */
    override fun onUnlock() {
        val layoutParams: RelativeLayout.LayoutParams =
                viewBinding?.refreshLayout?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.ABOVE)
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout)
        viewBinding?.refreshLayout?.layoutParams = layoutParams
        viewBinding?.llLock?.hide()
    }

    private fun showAudioRecorder() {
        bottomBinding?.llMessageRecorder?.let {
            // Acts only when the panel is GONE.
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
                bottomBinding?.ivAudioImg?.isSelected = true
            }
        }
    }

    /**
     * Unlike the list touch listener, this only clears the selected state and leaves the icon
     * drawable as it is.
     */
    private fun hideMessageRecorder() {
        val messageRecorder = bottomBinding?.llMessageRecorder
        if (messageRecorder?.visibility == View.VISIBLE) {
            bottomBinding?.llMessageRecorder?.visibility = View.GONE
            bottomBinding?.ivAudioImg?.isSelected = false
        }
    }

    private fun showBubbleDelay() {
        //气泡按钮延迟提示
        bubbleDisposable = RxHelper.ioToMain(Observable.interval(15, TimeUnit.SECONDS))
                .subscribe {
                    bottomBinding?.rlMessageProgram?.repeatCount = 2
                    bottomBinding?.rlMessageProgram?.playAnimation()
                }
    }

    private fun countDownTimer() {
        elapsedTimerDisposable?.dispose()
        currentMilliseconds = 0L
        elapsedTimerDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    currentMilliseconds += 1000
                }
    }

    /**
     * Sticky delivery on the main thread hands over the last broadcast even if it was posted
     * before this screen subscribed. Events without a gift are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiveBroadcastEvent(broadcastEvent: BroadcastDataList?) {
        if (broadcastEvent?.getGift() == null) {
            return
        }
        val gift = broadcastEvent.getGift()
        viewBinding?.broadcastView?.show()
        // A tap reports "click_broadcast" with source "im_list_page" and then opens the super-like
        // dialog.
        viewBinding?.broadcastView?.setOnClickListener {
            val parameters: MutableMap<String, String> = LinkedHashMap()
            parameters["source_page"] = "im_list_page"
            // 这里要做一次埋点
            ReportManager.report("click_broadcast", parameters)
            val dialog = SuperLikeDialog()
            dialog.showDialog(this@ChattingActivity, null)
        }
        viewBinding?.broadcastView?.showBroadcast(true, R.color.color_3, gift, {})
    }

    // 补权限
    fun checkAudioStoragePermission() {
        // When the permissions are already held, the panel opens directly through
        // onAllPermissionsGranted. Otherwise EasyPermissions requests them, and the grant arrives
        // in onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(this, *getAudioPermission())) {
            EasyPermissions.requestPermissions(PermissionRequest.Builder(this, PERMISSION_AUDIO_STORAGE_CODE, *getAudioPermission()).build())
        } else {
            onAllPermissionsGranted(PERMISSION_AUDIO_STORAGE_CODE)
        }
    }

    /**
     * Routes the grant by request code: the camera code opens the picker, and the audio code opens
     * the voice panel.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == PERMISSION_STORAGE_CAMERA_CODE) {
            showPicSelectDialog()
        } else if (requestCode == PERMISSION_AUDIO_STORAGE_CODE) {
            showAudioRecorder()
        }
    }

    /**
     * Every incoming message is appended and the list scrolled. For an intimacy-upgrade card, the
     * ask is tracked, and the finger hint plays only when checkIsSuperGift returns false. A null
     * result, when there is no adapter, plays nothing.
     */
    override fun onReceiveMessage(message: ChatMessage) {
        chattingAdapter?.add(message)
        scrollToBottom()
        // Messages of this type carry an IntimateUpgradeMessage, which the casts below rely on.
        if (message.type == IntimateUpgradeMessage.TYPE) {
            trackAskGiftEvent(message)
            val isSuperGift = (message.message as IntimateUpgradeMessage).let {
                chattingAdapter?.checkIsSuperGift(it)
            }
            if(isSuperGift == false){
                showFingerAnim()
            }
        }
    }

    /**
     * Casts without checking, so callers must pass only IntimateUpgradeMessage.TYPE messages, as
     * onReceiveMessage does.
     */
    private fun trackAskGiftEvent(message: ChatMessage) {
        val intimateUpgrade = message.message as IntimateUpgradeMessage
        // 这里要做一次埋点
        val parameters: MutableMap<String, String> = LinkedHashMap()
        parameters["anchor_id"] = message.sender_id
        parameters["gift_id"] = intimateUpgrade.getId().toString()
        parameters["gift_name"] = intimateUpgrade.getName().toString()
        parameters["item_num"] = intimateUpgrade.getCount().toString()
        parameters["gift_price"] = intimateUpgrade.getPrice().toString()
        parameters["gift_source"] = message.source.toString()
        ReportManager.report("receive_request_gift_card", parameters)
    }

    override fun updateMessageStatus(message: ChatMessage) {
        chattingAdapter?.updateMessageStatus(message)
    }

    /**
     * The refresh indicator stops first. A refresh clears the list and schedules the delayed
     * scroll, which runs after addAllToFirst has prepended the page. A page load only prepends.
     */
    override fun onMessageList(isRefresh: Boolean, messages: List<ChatMessage>?) {
        viewBinding?.refreshLayout?.finishRefresh()
        if (isRefresh) {
            //刷新
            chattingAdapter?.clear()
            scrollToBottom()
        }
        chattingAdapter?.addAllToFirst(messages)
        checkShowAnim(messages)
    }

    /**
     * Walks the page from its last item to its first. Each received, non-super upgrade card starts
     * its own finger animator, so several such cards start overlapping animations on the same
     * view.
     */
    private fun checkShowAnim(messages: List<ChatMessage>?) {
        if (messages != null) {
            for (item in messages.reversed()) {
                if (item.type == IntimateUpgradeMessage.TYPE) {
                    val message = item.message as IntimateUpgradeMessage
                    val isSuperGift = chattingAdapter?.checkIsSuperGift(message)
                    if(isSuperGift == false){
                        if (!message.is_send()) {
                            showFingerAnim()
                        }
                    }
                }
            }
        }
    }


    /**
     * Stores the anchor, profile and like state for later taps, then loads both peer avatars and
     * the user's own avatar with a default placeholder.
     */
    override fun onRemoteUserInfo(anchorData: AnchorData?) {
        anchorData?.let {
            anchorBean = it.getAnchor()
            val checkLike = it.getCheckLike()
            isLiked = checkLike == 1
            profile = it.getProfile()
            // The local anchorBean shadows the field, and both hold the same getAnchor() result.
            val anchorBean = it.getAnchor()
            ImageLoader.loadWithPlaceholder(this@ChattingActivity, anchorBean?.getAvatar(), titleBinding?.userAvatarImg, R.drawable.icon_default_avatar)
            ImageLoader.loadWithPlaceholder(this@ChattingActivity, anchorBean?.getAvatar(), titleBinding?.userAvatarImg1, R.drawable.icon_default_avatar)
            ImageLoader.loadWithPlaceholder(this@ChattingActivity, SettingsManager.getInstance().getAvatar(), titleBinding?.selfAvatarImg, R.drawable.icon_default_avatar)
            //动画效果
            if (anchorBean!!.getIs_free() == 1) {
                val animation: Animation = TranslateAnimation(0f, 5f, 0f, 0f)
                animation.interpolator = CycleInterpolator(5f)
                animation.duration = 1000L
            }

            //在线状态
            when (anchorBean.getOnline()) {
                1 -> {
                    //离线
                    titleBinding?.onlineStatusImg?.setImageResource(R.drawable.ic_point_offline)
                    titleBinding?.onlineStatusImg1?.setImageResource(R.drawable.ic_point_offline)
                }
                2 -> {
                    //忙碌
                    titleBinding?.onlineStatusImg?.setImageResource(R.drawable.ic_point_busy)
                    titleBinding?.onlineStatusImg1?.setImageResource(R.drawable.ic_point_busy)
                }
                3 -> {
                    //在线
                    titleBinding?.onlineStatusImg?.setImageResource(R.drawable.ic_point_online)
                    titleBinding?.onlineStatusImg1?.setImageResource(R.drawable.ic_point_online)
                }
            }

            // Once the value reaches the anchor's display maximum, the numeric header is shown.
            // Below it, the bar header is shown instead.
            if (anchorBean.getIntimate_value() >= anchorBean.getMax_show_intimate_value()) {
                //显示数字
                titleBinding?.centerInfoLayout?.visibility = View.VISIBLE
                titleBinding?.centerInfoLayout2?.visibility = View.GONE
            } else {
                //显示白条
                titleBinding?.centerInfoLayout?.visibility = View.GONE
                titleBinding?.centerInfoLayout2?.visibility = View.VISIBLE
            }
            // The value is shown with a degree suffix, for example 120 becomes "120°C".
            titleBinding?.intimateValueTv?.text = "${anchorBean.getIntimate_value()}°C"
            val intimateValue = anchorBean.getIntimate_value()
            // 0–50 maps to 0.25, 51–300 to 0.5 and 301–1800 to 0.75. Anything else, including
            // negatives and values above 1800, maps to 1. For example, 120 with maxFrame 60 shows
            // frame 30.
            val progress = when (intimateValue) {
                in 0..50 -> {
                    0.25f
                }
                in 51..300 -> {
                    0.5f
                }
                in 301..1800 -> {
                    0.75f
                }
                else -> {
                    1f
                }
            }
            titleBinding?.intimateValueView?.let { view ->
                view.setFrame((view.maxFrame * progress).toInt())
            }
        }
    }

    /**
     * Shows the lock panel, replacing its tip text only when msg is non-empty. The list is
     * re-anchored above the panel, and errorCode is kept for the unlock button. onUnlock reverses
     * this.
     */
    override fun onLockClick(errorCode: String, msg: String) {
        viewBinding?.llLock?.show()
        if (!TextUtils.isEmpty(msg)) {
            viewBinding?.tvUnlockTips?.text = msg
        }
        setPaySource("im_unlock_chat",anchorBean,null)
        val layoutParams = (viewBinding?.refreshLayout?.layoutParams as RelativeLayout.LayoutParams)
        layoutParams.removeRule(RelativeLayout.ABOVE)
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.llLock)
        viewBinding?.refreshLayout?.layoutParams = layoutParams
        this@ChattingActivity.errorCode = errorCode
    }

    /**
     * Writes into the shared top-level payEventValue. Every call overwrites the order source. The
     * anchor id and type are written only when remoteUser is non-null, so a null leaves the
     * previous anchor's values. A passed message's content goes on to trackBlurMsgClickEvent.
     */
    private fun setPaySource(source:String,remoteUser: AnchorBean?,messageBean: ChatMessage? = null){
        val payEvent = payEventValue
        payEvent.setOrder_source(source)
        remoteUser?.let {
            payEvent.setAnchor_id(it.getId().toString())
            payEvent.setAnchor_type(it.getSub_item().toString())
        }
        payEventValue = payEvent
        messageBean?.message?.let {
            trackBlurMsgClickEvent(it)
        }
    }

    /**
     * Handles only the five story-card types, so any other content reports nothing and leaves
     * payEventValue alone. Every branch sets the five keys read with getValue below. photo_id and
     * video_id are set only for image and video cards, and CallVideoMessage gets an empty
     * msg_flag.
     */
    private fun trackBlurMsgClickEvent(customMsg: MessageContent) {
        if (customMsg is BlurTextMessage || customMsg is BlurImageMessage || customMsg is BlurVideoMessage
                    || customMsg is AnchorContactMessage || customMsg is CallVideoMessage) {
            var parameters: MutableMap<String, Any> = LinkedHashMap()
            when {
                (customMsg is BlurTextMessage) -> {
                    parameters["story_id"] = customMsg.getStory_id() ?: ""
                    parameters["story_group_id"] = customMsg.getStory_group_id() ?: ""
                    parameters["number_id"] = customMsg.getNumber_id() ?: ""
                    parameters["story_type"] = customMsg.getStory_type() ?: ""
                    parameters["anchor_id"] = presenter?.getPeer().toString()
                    parameters["msg_flag"] = customMsg.getMsgFlag(customMsg.getIcon())
                }
                (customMsg is BlurVideoMessage) -> {
                    parameters["story_id"] = customMsg.getStory_id() ?: ""
                    parameters["story_group_id"] = customMsg.getStory_group_id() ?: ""
                    parameters["number_id"] = customMsg.getNumber_id() ?: ""
                    parameters["story_type"] = customMsg.getStory_type() ?: ""
                    parameters["anchor_id"] = presenter?.getPeer().toString()
                    parameters["msg_flag"] = customMsg.getMsgFlag(customMsg.getIcon())
                    parameters["video_id"] = customMsg.getVideo_id() ?: ""
                }
                (customMsg is BlurImageMessage) -> {
                    parameters["story_id"] = customMsg.getStory_id() ?: ""
                    parameters["story_group_id"] = customMsg.getStory_group_id() ?: ""
                    parameters["number_id"] = customMsg.getNumber_id() ?: ""
                    parameters["story_type"] = customMsg.getStory_type() ?: ""
                    parameters["anchor_id"] = presenter?.getPeer().toString()
                    parameters["msg_flag"] = customMsg.getMsgFlag(customMsg.getIcon())
                    parameters["photo_id"] = customMsg.getPhoto_id() ?: ""
                }
                (customMsg is AnchorContactMessage) -> {
                    parameters["story_id"] = customMsg.getStory_id() ?: ""
                    parameters["story_group_id"] = customMsg.getStory_group_id() ?: ""
                    parameters["number_id"] = customMsg.getNumber_id() ?: ""
                    parameters["story_type"] = customMsg.getStory_type() ?: ""
                    parameters["anchor_id"] = presenter?.getPeer().toString()
                    parameters["msg_flag"] = customMsg.getMsgFlag(customMsg.getIcon())
                }
                (customMsg is CallVideoMessage) -> {
                    parameters["story_id"] = customMsg.getStory_id() ?: ""
                    parameters["story_group_id"] = customMsg.getStory_group_id() ?: ""
                    parameters["number_id"] = customMsg.getNumber_id() ?: ""
                    parameters["story_type"] = customMsg.getStory_type() ?: ""
                    parameters["anchor_id"] = presenter?.getPeer().toString()
                    parameters["msg_flag"] = ""
                }
            }
            val payEvent = payEventValue
            payEvent.apply {
                // getValue throws if a key is absent. This stays safe only because every branch
                // above sets story_id, story_group_id, story_type, number_id and msg_flag.
                this.setStory_id(parameters.getValue("story_id").toString())
                this.setStory_group_id(parameters.getValue("story_group_id").toString())
                this.setStory_type(parameters.getValue("story_type").toString())
                this.setNumber_id(parameters.getValue("number_id").toString())
                this.setMsg_flag(parameters.getValue("msg_flag").toString())
                // Cards without a photo or video id store an empty string, not a stale value.
                this.setPhoto_id((parameters["photo_id"] ?: "").toString())
                this.setVideo_id((parameters["video_id"] ?: "").toString())
            }
            payEventValue = payEvent
            // 这里要做一次消息点击埋点
            ReportManager.report("click_strategy_message", parameters)
        }
    }

    // 亲密度任务点击埋点
    private fun trackIntimacyClickEvent(taskName: String) {
        val parameters: MutableMap<String, String> = LinkedHashMap()
        parameters["anchor_id"] = presenter?.getPeer().toString()
        parameters["task_name"] = taskName
        // 这里要做一次埋点
        ReportManager.report("click_intimacy_task", parameters)
    }

    // 滚动到列表底部
    private fun scrollToBottom() {
        // The 300 ms delay lets the adapter and layout settle first. The count comes from the
        // DelegateAdapter, so the header is included: with 12 items, this scrolls to position 11.
        viewBinding?.recyclerView?.postDelayed({
            val count = (viewBinding?.recyclerView?.getAdapter() as DelegateAdapter?)?.getItemCount()
            if (count != null) {
                viewBinding?.recyclerView?.scrollToPosition(count - 1)
            }
        }, 300)
    }

    /**
     * Sends two reports, one before and one after the dialog opens. The bundle carries the peer
     * and the intimacy value as text, which reads "null" before onRemoteUserInfo. Choosing a task
     * tracks it and closes the dialog. Closing asks for ad slot 1.
     */
    private fun showIntimacyExplainDialog() {
        // 这里要做一次埋点
        val parameters: MutableMap<String, String> = LinkedHashMap()
        parameters["anchor_id"] = presenter?.getPeer().toString()
        ReportManager.report("click_im_intimacy_value", parameters)
        //进入亲密度点击弹窗说明
        val intimacyExplainDialog = IntimacyExplainDialog()
        val bundle = Bundle()
        bundle.putString("peerId", presenter?.getPeer())
        bundle.putString("intimate_value", anchorBean?.getIntimate_value().toString())
        intimacyExplainDialog.setOnClick { type ->
            trackIntimacyClickEvent(type)
            intimacyExplainDialog.dismiss()
        }
        intimacyExplainDialog.setOnClose {
            presenter?.getAdShow(1)
        }
        intimacyExplainDialog.showDialog(this, bundle)
        val parameters1: MutableMap<String, String> = LinkedHashMap()
        parameters1["anchor_id"] = presenter?.getPeer().toString()
        ReportManager.report("popup_intimacy_value_descript", parameters1)
    }

    override fun onBackPressed() {
        // Does not call super. Leaving goes through ad slot 0, and createObserver and showAd
        // decide when finish() runs.
        presenter?.getAdShow(0)
    }

    /**
     * Deleting removes the stored conversation for the current uid, shows a toast and closes the
     * chat. Muting sets the flag on the stored conversation when it exists, saves it and closes
     * the chat.
     */
    private fun showMoreDialog() {
        //显示更多功能
        val moreDialog = MoreChatDialog()
        moreDialog.showDialog(this, presenter?.getPeer())
        moreDialog.setListener(object : MoreChatDialog.OnMoreListener {
            override fun deleteConversation(peerId: String?) {
                val conversationManager = IMCore.getService(ConversationService::class.java)
                conversationManager.deleteConversation(SettingsManager.getInstance().uid, peerId)
                ToastUtil.show(R.string.delete)
                finish()
            }

            override fun onMute(peerId: String?, isMute: Boolean) {
                val conversation: Conversation? = IMCore.getService(ConversationService::class.java)
                        .getConversation(SettingsManager.getInstance().uid, peerId)
                if (conversation != null) {
                    conversation.isMute = isMute
                }
                IMCore.getService(ConversationService::class.java).updateConversation(conversation)
                finish()
            }

            override fun onDismiss() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the official account page also reports the time spent there.
        if (ConfigCenter.instance.officialAccountId.equals(presenter?.getPeer().toString(), ignoreCase = true)) {
            //离开官方消息页
            val param = LinkedHashMap<String, Any>()
            param["stay_duration"] = stayDuration
            ReportManager.report("left_officia_msg_page", param)
        }
        if (bubbleDisposable != null) bubbleDisposable?.dispose()
    }

    private fun showVoiceGuide() {
        if (guideMilliseconds != 0L) return
        viewBinding?.tvVoiceFirstTips?.visibility = View.VISIBLE
        voiceGuideDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    guideMilliseconds += 1000
                    if (guideMilliseconds >= 3 * 1000) {
                        guideMilliseconds = 0
                        viewBinding?.tvVoiceFirstTips?.visibility = View.GONE
                        voiceGuideDisposable?.dispose()
                    }
                }
    }

    private fun startFreeMsgCountDown(countDownLimit: Long) {
        freeCountDownDisposable?.dispose()

        freeCountDownDisposable = RxHelper.ioToMain(Observable.interval(1, 1, TimeUnit.SECONDS)
                .compose(bindToLifecycle()))
                .subscribe {
                    runOnUiThread {
                        if (countDownLimit != 0L && System.currentTimeMillis() > countDownLimit) {
                            val diff = (countDownLimit * 1000) - System.currentTimeMillis()
                            viewBinding?.tvFreeMsg?.text = TimeUtils.formatCountDown(diff)
                        } else {
                            presenter?.getMyAccountInfo()
                        }
                    }
                }
    }

    companion object {
        /**
         * Launches by class with the peer under "peerId", the key loadData reads.
         */
        fun start(context: Context, peerId: String?) {
            val intent = Intent(context, ChattingActivity::class.java)
            intent.putExtra("peerId", peerId)
            context.startActivity(intent)
        }

        /**
         * Static entry points for callers outside Kotlin. They only replay a click, so the input's
         * focus, keyboard and report logic and the send button's 500 ms gate run unchanged.
         */
        @JvmStatic
        fun onInputBoxClick(activity: ChattingActivity, view: View) = activity.bottomBinding?.etMessageInput?.performClick()

        @JvmStatic
        fun onSendClick(activity: ChattingActivity, view: View) = activity.bottomBinding?.ivSend?.performClick()
    }
}
