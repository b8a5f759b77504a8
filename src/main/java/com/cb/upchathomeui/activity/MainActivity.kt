package com.cb.upchathomeui.activity

import app.analytics.Analytics
import android.content.Intent
import android.os.Bundle
import rx.RxHelper
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.adapter.FragmentPagerAdapter
import com.cb.base.basics.BaseActivity
import com.cb.home.MainPresenter
import com.cb.home.OnMainInit
import com.cb.router.provider.AccountServiceProvider
import com.cb.router.provider.ConstellationServiceProvider
import com.cb.router.provider.MainServiceProvider
import com.cb.upchathomeui.R
import com.cb.upchathomeui.databinding.ActivityMainBinding
import com.cb.upchathomeui.databinding.MainBottomLayoutBinding
import com.cb.upchathomeui.dialog.ServicePrivacyDialog
import com.cb.upchathomeui.update.UpdateChecker
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.repository.UserRepo
import controller.ControllerView
import home.MainView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import tracking.TrackParams
import navigation.RouterHelper
import com.alibaba.android.arouter.launcher.ARouter
import rx.RxLifecycleUtils
import statistics.StayLogger
import common.ToastUtil
import transition.ExitElementCallback
import updater.UpdateObserver
import util.log.ProxyDebugUtils

/**
 * 主页界面
 */
@Route(path = "/home/main/activity")
class MainActivity : BaseActivity<MainPresenter, MainView>(), MainView, ControllerView {

    private val mFragments = ArrayList<Fragment>()

    private var disposable: Disposable? = null

    // 当前选中的index
    private var lastIndex = 0

    private var lastPressBackTime = 0L

    /**
     * These are ViewPager2 page indices, so they must stay in the same order as the fragments
     * added to mFragments in initFragments.
     */
    companion object {
        private const val HOME = 0
        private const val MATCH = 1
        private const val MESSAGE = 2
        private const val MINE = 3

        /** The click dispatchers' way to the me tab's own handler. */
        @JvmStatic
        fun onMineTabClick(activity: MainActivity, v: View) = activity.onMineTabClick(v)
    }

    private fun initFragments() {
        val homeFragment = RouterHelper.getFragment("/home/fragment")
        val mineFragment = RouterHelper.getFragment("/mine/fragment")
        val messageFragment = RouterHelper.getFragment("/im/chat/fragment")
        val matchFragment = RouterHelper.getFragment("/match/fragment")

        // Add order sets each page index (home 0, match 1, message 2, mine 3). Reordering these
        // lines without changing the constants would open the wrong page for a tab.
        mFragments.add(homeFragment) // 主页
        mFragments.add(matchFragment)
        mFragments.add(messageFragment)
        mFragments.add(mineFragment)

        viewBinding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With the limit equal to the page count (4), every tab's fragment stays alive, so
        // switching tabs does not recreate it.
        viewBinding.viewPager.offscreenPageLimit = mFragments.size
        // Swiping is off, so pages change only through the bottom tabs and
        // switchFragmentByPosition.
        viewBinding.viewPager.isUserInputEnabled = false
        viewBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Each selectTab* call sets the icons and then asks the pager for the same position
            // again, which is the page already shown. The tab's click handler tracks the page view.
            override fun onPageSelected(position: Int) {
                when (position) {
                    HOME -> {
                        selectTabHome()
                    }
                    MESSAGE -> {
                        selectTabMessage()
                    }
                    MINE -> {
                        selectTabMine()
                    }
                }
            }
        })
        val adapter = FragmentPagerAdapter(this, mFragments)
        viewBinding.viewPager.adapter = adapter
    }

    private fun onHomeTabClick(v: View) {
        selectTabHome()
        Analytics.trackPage("Home")
    }

    private fun onMatchTabClick(v: View) {
        selectTabMatch()
        Analytics.trackPage("Constellation")
    }

    private fun onMessageTabClick(v: View) {
        selectTabMessage()
        Analytics.trackPage("Message")
    }

    private fun onMineTabClick(v: View) {
        selectTabMine()
        Analytics.trackPage("Mine")
    }

    private fun selectTabHome() {
        bottomLayoutBinding.lottieViewHome.setImageResource(R.drawable.icon_home_select)
        bottomLayoutBinding.lottieViewMatch.setImageResource(R.drawable.icon_match_normal)
        bottomLayoutBinding.lottieViewMessage.setImageResource(R.drawable.icon_message_normal)
        bottomLayoutBinding.lottieViewMine.setImageResource(R.drawable.icon_mine_normal)
        switchFragmentByPosition(HOME)
    }

    private fun selectTabMatch() {
        bottomLayoutBinding.lottieViewHome.setImageResource(R.drawable.icon_home_normal)
        bottomLayoutBinding.lottieViewMatch.setImageResource(R.drawable.icon_match_select)
        bottomLayoutBinding.lottieViewMessage.setImageResource(R.drawable.icon_message_normal)
        bottomLayoutBinding.lottieViewMine.setImageResource(R.drawable.icon_mine_normal)
        switchFragmentByPosition(MATCH)
    }

    private fun selectTabMessage() {
        bottomLayoutBinding.lottieViewHome.setImageResource(R.drawable.icon_home_normal)
        bottomLayoutBinding.lottieViewMatch.setImageResource(R.drawable.icon_match_normal)
        bottomLayoutBinding.lottieViewMessage.setImageResource(R.drawable.icon_message_select)
        bottomLayoutBinding.lottieViewMine.setImageResource(R.drawable.icon_mine_normal)
        switchFragmentByPosition(MESSAGE)
    }

    private fun selectTabMine() {
        bottomLayoutBinding.lottieViewHome.setImageResource(R.drawable.icon_home_normal)
        bottomLayoutBinding.lottieViewMatch.setImageResource(R.drawable.icon_match_normal)
        bottomLayoutBinding.lottieViewMessage.setImageResource(R.drawable.icon_message_normal)
        bottomLayoutBinding.lottieViewMine.setImageResource(R.drawable.icon_mine_select)
        switchFragmentByPosition(MINE)
    }

    override fun getControllerClass() = this.javaClass

    override fun getControllerFragmentManager(): FragmentManager? {
        return supportFragmentManager
    }

    override fun getControllerLifecycle(): Lifecycle {
        return lifecycle
    }

    /**
     * 开始统计用户在线时长
     */
    private fun startReportStay() {
        // interval emits 0, 1, 2… starting one minute after subscribe. The +1 turns this into
        // minutes elapsed, so the first report is 1 and the one after three minutes is 3.
        disposable = RxHelper.ioToMain(Observable.interval(1, 1, TimeUnit.MINUTES))
            .map(StayCounterFunction())
            .subscribe(StayReportConsumer())
    }

    /**
     * 检测APP更新
     */
    private fun checkAppUpdate() {
        if (ProxyDebugUtils.retryCount != 12) {
            val updateChecker = UpdateChecker(this)
            // Only subscribes when the checker holds an activity. bindToLifecycle ties the request
            // to that activity, so it does not outlive the screen.
            val activity = updateChecker.activity
            if (activity != null) {
                val observer = UpdateObserver(updateChecker)
                val queryBuilder = TrackParams()
                UserRepo.apiServiceLazy.value.checkUpdate(queryBuilder.build())
                    .compose(RxLifecycleUtils.bindToLifecycle(activity))
                    .subscribe(observer)
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_main

    override fun initData() {
        // 检测APP更新
        checkAppUpdate()
        startReportStay()
        presenter.parseFcm(intent.extras)
        switchFragmentByPosition(HOME)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 状态栏透明和间距处理
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.translate)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()

        // 初始化Fragment
        initFragments()

        bottomLayoutBinding.rlHome.setOnClickListener { onHomeTabClick(it) }
        bottomLayoutBinding.rlMatch.setOnClickListener { onMatchTabClick(it) }
        bottomLayoutBinding.rlMessage.setOnClickListener { onMessageTabClick(it) }
        bottomLayoutBinding.rlMine.setOnClickListener { onMineTabClick(it) }
    }

    override fun initViewBinding(rootView: View?) {
        // rootView must not be null; the !! throws if it is.
        viewBinding = ActivityMainBinding.bind(rootView!!)
        // The bottom bar is bound from the same root, so its views must be part of activity_main's
        // layout.
        bottomLayoutBinding = MainBottomLayoutBinding.bind(viewBinding.root)
    }

    /**
     * Both bindings are set in initViewBinding. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityMainBinding
    private lateinit var bottomLayoutBinding: MainBottomLayoutBinding

    override fun onAccountTokenError() {
        AccountServiceProvider.tokenError(this)
    }

    override fun onBackPressed() {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // A second press within 2000 ms exits. For example, presses at 0 and 1500 ms finish, but a
        // press at 2500 ms only shows the toast again and restarts the window. Because
        // lastPressBackTime starts at 0, the first press always shows the toast.
        if (currentTimeMillis - lastPressBackTime > 2000) {
            ToastUtil.show(R.string.press_again_exit)
            lastPressBackTime = currentTimeMillis
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must run before any content is set, so it comes before super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(ExitElementCallback())
        window.setSharedElementsUseOverlay(false)
        // 1)初始化LifecycleOwner
        lifecycle.addObserver(OnMainInit)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Stops the stay timer. It is null if reporting was never started.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onDeviceDisconnect() {
        AccountServiceProvider.deviceOffline(this@MainActivity)
    }

    override fun onGetUserInfo() {
    }

    override fun hasShowDiscoverPage(hasShow: Boolean) {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private class StayCounterFunction : Function<Any, Any> {
        override fun apply(t: Any): Any {
            // interval emits Long values, so the cast holds for this stream.
            return t as Long + 1
        }
    }

    private class StayReportConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            // Elapsed minutes stay far inside Int range, so toInt loses nothing in practice.
            StayLogger.reportStay((t as Long).toInt())
        }
    }

    override fun onShowOtherGirlDialog(girlId: String, anchorList: MutableList<AnchorBean>?, msg: String?) {
        MainServiceProvider.showRecommondDia(this, girlId, anchorList, msg)
    }

    override fun createPresenter(): MainPresenter? {
        return initPresenter(MainPresenter::class.java)
    }

    override fun showServicePrivacyDialog() {
        ServicePrivacyDialog().also {
            it.setConfirmListener(object : ServicePrivacyDialog.ConfirmListener {})
        }.showDialog(this, null)
    }

    override fun showRateScoreDialog() {
        AccountServiceProvider.showRateScoreApp(this)
    }

    /**
     * smoothScroll is false, so the page jumps directly without animating through the pages in
     * between.
     */
    fun switchFragmentByPosition(position: Int) {
        viewBinding.viewPager.setCurrentItem(position, false)
    }

    override fun updateImUnReadNum(count: Int) {
        // Exactly 99 also shows "99+". Counts from 1 to 98 show the digits, and 0 or a negative
        // count hides the badge and yields "".
        val countStr = when {
            count >= 99 -> {
                bottomLayoutBinding.tvNewMessageCount.visibility = View.VISIBLE
                "99+"
            }
            count > 0 -> {
                bottomLayoutBinding.tvNewMessageCount.visibility = View.VISIBLE
                count.toString()
            }
            else -> {
                bottomLayoutBinding.tvNewMessageCount.visibility = View.GONE
                ""
            }
        }
        bottomLayoutBinding.tvNewMessageCount.text = countStr
        // The same text that appears on the badge, including "" and "99+", is passed on.
        ConstellationServiceProvider.setUnread(countStr)
    }

    fun showFavLanguagePage(favLangs: MutableList<FavLanguage.FavLanguageBean>?) {
        ARouter.getInstance()
            .build("/langu/fav/activity")
            .withInt("type", 2).withParcelableArrayList("data", favLangs as ArrayList<FavLanguage.FavLanguageBean>?).navigation()
    }
}
