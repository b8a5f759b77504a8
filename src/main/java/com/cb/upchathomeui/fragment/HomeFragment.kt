/*
 * The home screen: it shows the presenter's new-user pack with a saved countdown, opens the say-hi
 * and ad dialogs the presenter asks for, and switches a nested navigation graph between two list
 * destinations. initData observes the presenter's product and stop-countdown LiveData, and each
 * product emission rebuilds the pack layout. The running timer lives in countDownView.timer and is
 * cancelled and cleared before a new one starts, in stopCountDown, in onDestroyView and in
 * onDestroy. viewBinding is set in initViewBinding and read with !! throughout, so every callback
 * assumes the view is bound.
 */
package com.cb.upchathomeui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.cb.base.dialog.BaseNewDialog
import com.cb.base.framework.BaseFragment2
import com.cb.home.HomePresenter
import com.cb.report.ReportManager
import com.cb.router.provider.StoreServiceProvider
import com.cb.upchathomeui.R
import com.cb.upchathomeui.databinding.FragmentHomeBinding
import com.cb.upchathomeui.dialog.AdDialog
import com.cb.upchathomeui.dialog.NewUserDialog
import com.net.httpworker.entity.AdsBean
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.entity.SignInConfig
import com.ui.view.CountDownView
import contract.HomeView
import event.MessageEvent
import loader.ImageLoader
import loader.ImageOptions
import settings.SettingsManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home/fragment")
open class HomeFragment : BaseFragment2<HomePresenter, HomeView?>(), HomeView {
    private var mFragmentList: MutableList<Fragment?> = ArrayList()
    @JvmField
    var viewBinding: FragmentHomeBinding?=null

    /**
     * Holds the first ad from the latest onFloatAd call; its wide_pic is what gets loaded.
     */
    private var floatAdBean: AdsBean? = null
    private var isShowDiscocer = true

    companion object {
        /** The new-user pack's tap (a dispatcher's entry to onNewPackClicked). */
        @JvmStatic
        fun forwardCoinCharge(fragment: HomeFragment, view: View?) = fragment.onNewPackClicked(view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {
        presenter.productLiveData.observe(this) { product -> onNewPackChanged(product) }
        // The emitted integer is ignored: any emission cancels the countdown.
        presenter.stopCountDown.observe(this) { integer -> stopCountDown(integer) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ReportManager.thinkingAnalytics?.track("anchor_list_page", null)
        ReportManager.firebaseAnalytics?.logEvent("anchor_list_page", null)
        ReportManager.facebookLogger?.logEvent("anchor_list_page", null)
        // Turned on so that onReceiveEvent gets MessageEvents on the main thread.
        setNeedEventBus(true)
        viewBinding!!.llAdSet.setOnClickListener(View.OnClickListener { v: View? -> })

    }

    override fun initViewBinding(view: View) {
        viewBinding = FragmentHomeBinding.bind(view)
    }
    override fun createPresenter(): HomePresenter? {
        return initPresenter(HomePresenter::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        val countDownView = viewBinding!!.countDownView
        val timer = countDownView.timer
        if (timer != null) {
            timer.cancel()
            countDownView.timer = null
        }
        StoreServiceProvider.delete()
    }

    override fun onDestroyView() {
        // Cancels the timer while the binding still exists; the null argument is unused.
        stopCountDown(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun sendSayHi(list: List<*>?) {
        presenter?.sayHi(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(messageEvent: MessageEvent) {
        // Only code 9014 reloads the recommended anchors; other codes are ignored.
        if (messageEvent.code == 9014) {
            presenter.getRecommendAnchor()
        }
    }

    fun onAblumTips() {

    }

    private fun onNewPackChanged(newPack: Product?) {
        showNewPackLayout(newPack)
    }

    /**
     * Safe to call with no timer running; clearing the field lets later checks see that no timer
     * is running.
     */
    private fun stopCountDown(integer: Int?) {
        val countDownView = viewBinding!!.countDownView
        val timer = countDownView.timer
        if (timer != null) {
            timer.cancel()
            countDownView.timer = null
        }
    }

    private fun onNewPackClicked(view: View?) {
        StoreServiceProvider.showCoinChargeDialog(
            requireActivity(),
            13,
            null
        )
    }

    private fun showNewPackLayout(newPack: Product?) {
        // A null product hides the whole pack.
        if (newPack == null) {
            viewBinding!!.llNewPack.visibility=View.GONE
            return
        }
        viewBinding!!.llNewPack.visibility=View.VISIBLE
        val discount= newPack.discount
        // A null or empty discount hides the pack again, even though it was just made visible.
        if(TextUtils.isEmpty(discount)){
            viewBinding!!.llNewPack.visibility=View.GONE
            return
        }
        // Each space becomes a line break, so "50% OFF" shows on two lines.
        viewBinding!!.tvNewPackOff.text = discount!!.replace(" ", "\n")

        // These 10f sizes are overwritten with 11f whenever a countdown is shown below.
        viewBinding!!.countDownView.setTextSize(10f)
        viewBinding!!.countDownView.setTextColonSize(10f)
        val sign = newPack.sign

        viewBinding!!.countDownView.setOnTickListener(object : CountDownView.OnTickListener {
        })
        val countDownView = viewBinding!!.countDownView
        val runningTimer = countDownView.timer
        // Repeated product emissions would otherwise leave several timers ticking on the same
        // view.
        if (runningTimer != null) {
            runningTimer.cancel()
            countDownView.timer = null
        }
        // Remaining time is stored per user and product sign, defaulting to one day
        val settingsManager = SettingsManager.getInstance()
        val preferenceStore = settingsManager.storage
        // uid and sign are joined with no separator, so uid 42 and sign "a" give "count_time_42a";
        // a null sign becomes the text "null".
        val key = "count_time_" + settingsManager.uid + "$sign"
        // 24*60*60*1000 = 86,400,000 ms, one day; it is also used when no preferences are
        // available.
        var time = 24 * 60 * 60 * 1000.toLong()
        val preferences = preferenceStore.preferences
        if (preferences != null) {
            time = preferences.getLong(key, 24 * 60 * 60 * 1000.toLong())
        }

        // Zero or negative remaining time hides the countdown but still leaves the pack visible.
        if (time > 0) {
            viewBinding!!.countDownView.visibility = View.VISIBLE
            viewBinding!!.countDownView.setTextSize(11f)
            viewBinding!!.countDownView.setTextColonSize(11f)
            viewBinding!!.countDownView.setTextColonColor(Color.parseColor("#FFFFFF"))
            viewBinding!!.countDownView.setTextColor(Color.parseColor("#FFFFFF"))
            val timerView = viewBinding!!.countDownView
            // The timer counts down from the stored millisecond value and is kept on the view so
            // other methods can cancel it.
            val newTimer = timerView.TickTimer(time)
            timerView.timer = newTimer
            newTimer.start()
        } else {
            viewBinding!!.countDownView.visibility = View.GONE
        }


        // The listener is reattached on every non-hidden rebuild and always opens the coin-charge
        // dialog.
        viewBinding!!.llNewPack.setOnClickListener { view -> onNewPackClicked(view) }
    }

    override fun onSayHi(sayHi: SayHiData?, hasCoin: Boolean) {
        if (sayHi == null) return
        // The dialog opens only when there is at least one anchor; a null or empty list does
        // nothing.
        if (sayHi.list != null && sayHi.list.size > 0) {
            val newUserDialog = NewUserDialog()
            newUserDialog.setOnSayHiListener { list -> sendSayHi(list) }
            val bundle = Bundle()
            bundle.putParcelable("anchorList", sayHi)
            // hasCoin is passed to the dialog under the key "isNew".
            bundle.putBoolean("isNew", hasCoin)
            newUserDialog.showDialog(context, bundle)
        }

    }

    override fun onSignIn(mSignIn: SignInConfig) {
    }

    override fun onAdDialog(list: List<AdsBean>) {
        val adDialog: BaseNewDialog = AdDialog()
        val bundle = Bundle()
        // Only the first ad is shown, so the list must not be empty.
        bundle.putParcelable("ads", list[0])
        adDialog.showDialog(context, bundle)
    }

    override fun onFloatAd(list: List<AdsBean>) {
        floatAdBean = list[0]
        val context = context
        // Placeholder options are set globally before loading, so the same placeholder is used for
        // loading and for errors.
        ImageLoader.imageOptions = ImageOptions.create(R.drawable.shape_placeholder)
            .error(R.drawable.shape_placeholder)
        if (context != null && viewBinding!!.ivAdSet != null) {
            // Load failures are only printed; the ad container is still made visible afterwards.
            try {
                if (ImageLoader.imageOptions == null) {
                    Glide.with(context).load(floatAdBean!!.wide_pic).into(viewBinding!!.ivAdSet)
                } else {
                    Glide.with(context).load(floatAdBean!!.wide_pic).apply(ImageLoader.imageOptions!!)
                        .into(viewBinding!!.ivAdSet)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        viewBinding!!.llAdSet.visibility = View.VISIBLE
    }

    override fun onReward60sDialog(seconds: Int) {
    }

    /**
     * Navigation happens only from the other destination, so repeating the current mode does
     * nothing; the mode is still reported each time.
     */
    override fun onIntoAOrB(type: String) {
        val navController =
            NavHostFragment.findNavController(viewBinding!!.fragmentContainerView.getFragment<NavHostFragment>())
        // Assumes the nested graph already has a current destination.
        val currentDestinationId = navController.currentDestination!!.id
        if (type == "a" && currentDestinationId == R.id.BHotFragment) {
            navController.navigate(R.id.action_BHotFragment_to_hotFragment)
        }
        if (type == "b" && currentDestinationId == R.id.hotFragment) {
            navController.navigate(R.id.action_hotFragment_to_BHotFragment)
        }
        // Any type other than "a" is reported as single_list, even if it caused no navigation.
        if(type=="a"){
            ReportManager.reportParams("ab_mode", object : HashMap<String?, Any?>() {
                init {
                    put("list_mode", "double_list")
                }
            })
        }else{
            ReportManager.reportParams("ab_mode", object : HashMap<String?, Any?>() {
                init {
                    put("list_mode", "single_list")
                }
            })
        }
    }
}
