package com.cb.upchathomeui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.cb.base.adapter.FragmentPagerAdapter
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.report.ReportManager
import com.cb.upchathomeui.R
import com.cb.upchathomeui.databinding.ActivityRankBinding
import com.cb.upchathomeui.fragment.RankFragment
import com.gyf.immersionbar.ImmersionBar
import indicator.IndicatorPageListener
import viewmodel.BaseViewModel
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import util.log.ProxyDebugUtils

class RankActivity : BaseActivity<BaseNoUIPresenter, BaseViewModel>() {

    /**
     * Passed to RankFragment as "rank_type". The pager shows CHARM at page 0 and FORTUNE at page
     * 1.
     */
    companion object {
        const val CHARM = 1
        const val FORTUNE = 2

        /** The back button (a dispatcher's entry to onBackClick). */
        @JvmStatic
        fun onBackClick(activity: RankActivity, v: View) = activity.onBackClick(v)
    }

    var viewBinding: ActivityRankBinding? = null

    private fun getNavigator(context: Context, titles: Array<String>): CommonNavigator {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = RankTitleAdapter(titles, this@RankActivity)
        return commonNavigator
    }

    private class RankTitleAdapter(
        private val titles: Array<String>,
        private val activity: RankActivity
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context): LinePagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            // A 16dp × 4dp bar with a 2dp radius (half the height) has fully rounded ends. It sits
            // 6dp from the bottom edge.
            indicator.lineWidth = ProxyDebugUtils.dpToPx(context, 16.0f)
            indicator.lineHeight = ProxyDebugUtils.dpToPx(context, 4.0f)
            indicator.roundRadius = ProxyDebugUtils.dpToPx(context, 2.0f)
            indicator.setColors(ContextCompat.getColor(context, R.color.white))
            indicator.yOffset = ProxyDebugUtils.dpToPx(context, 6.0f)
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val pagerTitleView = SimplePagerTitleView(context)
            pagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white))
            pagerTitleView.normalColor = ContextCompat.getColor(context, R.color.white70)
            pagerTitleView.textSize = 18f
            pagerTitleView.text = titles[index]
            // A tapped title moves the pager to its page. Nothing happens if the binding is null.
            pagerTitleView.setOnClickListener { activity.viewBinding?.viewPager?.currentItem = index }
            return pagerTitleView
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_rank
    }

    override fun initData() {
        val titles = arrayOf(getString(R.string.charm_list), getString(R.string.fortune_list))
        val commonNavigator = getNavigator(this, titles)
        // Adjust mode makes the two titles share the navigator width instead of scrolling.
        commonNavigator.isAdjustMode = true
        viewBinding?.magicIndicator?.setNavigator(commonNavigator)
        // The !! throws if the binding was never created. Another page callback is added in
        // initView, and both receive page changes.
        viewBinding?.viewPager!!.registerOnPageChangeCallback(IndicatorPageListener(viewBinding?.magicIndicator))
        val fragments = listOf(
            getRankFragment(CHARM),
            getRankFragment(FORTUNE)
        )
        val adapter = FragmentPagerAdapter(this, fragments)
        // Both ranking pages stay alive, so switching between them does not recreate either one.
        viewBinding?.viewPager?.offscreenPageLimit = fragments.size
        viewBinding?.viewPager?.adapter = adapter

        // Preloading the fortune background means it is cached before the user switches to page 1.
        val fortuneBackground = R.drawable.bg_rank_fortune
        try {
            // A failed preload is only logged and never stops the screen from opening.
            Glide.with(this).load(fortuneBackground).preload()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The cast to a non-null type throws if the binding is missing or the title bar's parent
        // is not a ConstraintLayout.
        val params = viewBinding?.titleBarLayout?.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar below the status bar by exactly the status bar height.
        params.topMargin = ProxyDebugUtils.getStatusBarHeight(this)
        viewBinding?.backBtn?.setOnClickListener { onBackClick(it) }

        viewBinding?.viewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    // Page 0 is the charm list, matching the fragment order in initData.
                    0 -> {
                        // Using the same drawable as placeholder, with dontAnimate, swaps the
                        // background without a fade or a blank frame.
                        val placeholder = R.drawable.bg_rank_charm
                        try {
                            viewBinding?.bgTopImg?.let { view ->
                                Glide.with(this@RankActivity).load(placeholder)
                                    .placeholder(placeholder)
                                    .dontAnimate()
                                    .into(view)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    1 -> {
                        val placeholder = R.drawable.bg_rank_fortune
                        try {
                            viewBinding?.bgTopImg?.let { view ->
                                Glide.with(this@RankActivity).load(placeholder)
                                    .placeholder(placeholder)
                                    .dontAnimate()
                                    .into(view)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })

    }

    override fun initViewBinding(rootView: View?) {
        viewBinding = rootView?.let { ActivityRankBinding.bind(it) }
    }

    override fun onResume() {
        super.onResume()
        // Each reporter is nullable, and a null reporter skips its event without failing the
        // others.
        ReportManager.thinkingAnalytics?.track("rank_page", null)
        ReportManager.firebaseAnalytics?.logEvent("rank_page", null)
        ReportManager.facebookLogger?.logEvent("rank_page", null)
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init()
    }

    private fun getRankFragment(rankType: Int): RankFragment {
        val fragment = RankFragment()
        val bundle = Bundle()
        // Fragment arguments are restored when the fragment is recreated, so the rank type
        // survives configuration changes.
        bundle.putInt("rank_type",rankType)
        fragment.arguments = bundle
        return fragment
    }

}
