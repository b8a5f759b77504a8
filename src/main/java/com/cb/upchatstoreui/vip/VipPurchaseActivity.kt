/*
 * Shows the VIP store screen: a banner of three slides, a list of VIP products and a recharge
 * button that starts a purchase. In initData the presenter loads products and payment methods, and
 * the results come back through onVipProductList and onPaymentList. The activity also registers
 * itself as the shared ProductPayHelper's pay listener, and finish clears that registration. A
 * recharge either opens PaymentActivity or pays directly through ProductPayHelper.
 * launchPayPayment hands the order to PayClient, whose success callback reports back to
 * ProductPayHelper, and queryOrderResult shows the final result dialog.
 */
package com.cb.upchatstoreui.vip

import android.widget.Toast
import app.analytics.Analytics
import app.analytics.PropertiesProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.cb.advert.AdvertFactory
import com.cb.base.basics.BaseActivity
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.report.ReportManager
import com.cb.store.ProductPayHelper
import com.cb.store.VipPresenter
import com.cb.upchatstoreui.LeavePayDialog
import com.cb.upchatstoreui.PayResultDialog
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.adapter.BannerItemAdapter
import com.cb.upchatstoreui.adapter.NormalVipAdapter
import com.cb.upchatstoreui.databinding.ActivityVipPurchageBinding
import com.cb.upchatstoreui.pay.PaymentActivity
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.VipBannerDataBean
import com.net.httpworker.entity.payEventValue
import common.PolicyUrls
import common.ToastUtil
import contract.VipView
import listener.CloseDialogListener
import loading.LoadingUtil
import app.pay.internal.PayCallback
import navigation.RouterHelper
import settings.SettingsManager
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 普通vip 充值
 */
@Route(path = "/store/vip/activity")
class VipPurchaseActivity() : BaseActivity<VipPresenter, VipView>(), VipView, ProductPayHelper.PayListener, PayCallback {
    /**
     * Stays null when initViewBinding gets no content view, so every later view access goes
     * through safe calls and silently does nothing.
     */
    var viewBinding: ActivityVipPurchageBinding? = null

    /**
     * Filled from the launch extras by the autowire call in initView, then passed along with every
     * purchase.
     */
    @Autowired
    @JvmField
    var source: String? = null

    private var mAdapter: NormalVipAdapter? = null;
    /**
     * Holds this screen's own copy of the last non-empty list from onPaymentList and is handed to
     * the payment step on recharge.
     */
    private var payments: ArrayList<Payment>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_vip_purchage
    }

    override fun initViewBinding(contentView: View?) {
        super.initViewBinding(contentView)
        viewBinding = if (contentView != null) ActivityVipPurchageBinding.bind(contentView) else null
    }


    override fun initData() {
        // Only onVipProductList dismisses this indicator; the payment list request does not touch
        // it.
        LoadingUtil.showLoading(this@VipPurchaseActivity)
        presenter?.getVipProductListForStore()
        presenter?.getPayment()
        // Routes the shared helper's pay callbacks to this screen until finish sets the listener
        // back to null.
        ProductPayHelper.getInstance().payListener = this
    }

    override fun initView(savedInstanceState: Bundle?) {
        //注入路由参数
        ARouter.getInstance()
        // If the service cannot be found, autowiring is skipped and source stays null.
        val autowiredService = ARouter.getInstance().build("/arouter/service/autowired").navigation() as AutowiredService?
        autowiredService?.autowire(this)

        // Runs before mAdapter is created, so this event carries no product name or price.
        trackPayEvent("page_store")
        PropertiesProvider().let {
            it.put("vip_detail_show", "event")
            Analytics.track(it)
        }

        //沉浸式
        ImmersionBar.with(this).titleBar(toolbar).init()

        // 使用滚动图
        val adapter = BannerItemAdapter(bannerVipPopData, this)
        viewBinding?.banner?.setAdapter(adapter);
        viewBinding?.banner?.addBannerLifecycleObserver(this)?.setIndicator(viewBinding?.circleIndicater, false)
        viewBinding?.banner?.setCurrentItem(0)

        mAdapter = NormalVipAdapter(this)
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding?.recyclerView?.adapter = mAdapter

        viewBinding?.ivBack?.setOnClickListener { onBackPressed() }
        viewBinding?.ivSettlementHistory?.setOnClickListener {
            RouterHelper.openUrl(PolicyUrls.getSettlementHistoryUrl(), false)
        }
        viewBinding?.tvRecharge?.setOnClickListener {
            // Needs both a loaded payment list and a selected product; otherwise the click is
            // ignored with no message.
            if (!payments.isNullOrEmpty()) {
                if (mAdapter?.selectProduct != null) {
                    trackPayEvent("page_store_continue")
                    val name = mAdapter?.selectProduct!!.name
                    PropertiesProvider().let {
                        it.put("vip_detail_active_click", "event")
                        it.put(name, "productPackage")
                        Analytics.track(it)
                    }
                    goToPaymentActivity(mAdapter?.selectProduct!!, payments!!, source)
                }
            }
        }
    }

    /**
     * A getter, so each read builds a fresh list of three slides; it is read once, when the banner
     * adapter is made.
     */
    private val bannerVipPopData: List<VipBannerDataBean>
        get() = arrayListOf(
            VipBannerDataBean(R.drawable.img_store_vip, R.string.str_vip_vip_logo_title, 1, R.string.str_vip_free_msg),
            VipBannerDataBean(R.drawable.img_store_match, R.string.str_vip_match_title, 2, R.string.str_vip_match),
            VipBannerDataBean(
                R.drawable.img_store_call,
                R.string.str_vip_video_chat,
                1,
                R.string.str_vip_vip_logo
            )
        );

    override fun createPresenter(): VipPresenter? {
        return initPresenter(VipPresenter::class.java)
    }

    //处理返回布局
    override fun onBackPressed() {
        trackPayEvent("page_store_close")
        // Leaving always goes through this dialog; only its close callback ends the page, after an
        // interstitial ad when the presenter asks for one.
        LeavePayDialog()
            .showLeaveDia(this, object : CloseDialogListener {
                override fun closeDialog() {
                    if (presenter == null) {
                        finishAfterTransition()
                    } else {
                        presenter?.apply {
                            if (this.isShowAd) {
                                showAd()
                            } else {
                                finishAfterTransition()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Products go to the adapter, and the loading indicator shown in initData is hidden here.
     */
    override fun onVipProductList(productList: List<Product>?) {
        //成功的请求数据
        mAdapter?.addAll(productList)
        LoadingUtil.dismissLoading()
    }

    override fun onPaymentList(paymentList: List<Payment>?) {
        // A null or empty result leaves payments unchanged, so recharge stays inert if no list
        // has loaded yet.
        if (!paymentList.isNullOrEmpty()) {
            // Copies into a new ArrayList, the type that goToPaymentActivity takes.
            payments = arrayListOf(*paymentList.toTypedArray())
        }
    }

    /**
     * 购买功能
     */
    private fun goToPaymentActivity(product: Product, paymentList: ArrayList<Payment>, source: String?) {
        // Any pay mode other than 4 opens PaymentActivity with the full list. Mode 4 skips that
        // screen and pays at once with the first payment, which the recharge check makes sure
        // exists.
        if (SettingsManager.getInstance().payMode != 4) {
            PaymentActivity.start(this, product, paymentList, Product.TYPE_VIP, true, source)
        } else {
            ProductPayHelper.getInstance().payWithPayment(source, paymentList[0], product)
        }
    }

    /**
     * Clears the presenter's ad flag before showing the ad, and both ad callbacks call finish, so
     * the page closes whether or not the ad is shown.
     */
    private fun showAd() {
        presenter?.setShowAd(false);

        AdvertFactory
            .showInterstitialAd("close_store_page", {finish()},{finish()})
    }


    /**
     * item_name and item_money_amount are set only when the adapter exists and a product is
     * selected.
     */
    private fun trackPayEvent(eventName: String?) {
       val event = payEventValue
        event.order_source="store"
        event.pop_type=("VIP")
        mAdapter?.let {
            var product = mAdapter!!.selectProduct
            product?.let {
                event.item_name = product?.name
                event.item_money_amount = product?.goo_price
            }
        }
        ReportManager.track(eventName,event.toMap())
    }

    /**
     * Dismisses the indicator from the pay flow, shows a toast, then shows a new indicator while
     * the helper records the order.
     */
    override fun onPaySuccess(payMethod: Int, out_trade_no: String?, successParams: String?) {
        LoadingUtil.dismissLoading()
        ToastUtil.show(R.string.payment_now_tip);
        LoadingUtil.showLoading(this)
        // Requires a non-null order number and params; a null here throws NullPointerException.
        ProductPayHelper.getInstance().notifyPaySuccess2Record(
            payMethod,
            Product.TYPE_VIP,
            out_trade_no!!,
            successParams!!
        )
    }

    override fun onPayFail(payMethod: Int, out_trade_no: String?, failParams: String?) {
        LoadingUtil.dismissLoading()
        // Shows the raw failure text from the pay client; onPayCancel below does the same for
        // cancels.
        ToastUtil.show(Toast.LENGTH_SHORT, "onPayFail:" + failParams)
    }

    override fun onPayCancel(payMethod: Int, out_trade_no: String?, cancelParams: String?) {
        LoadingUtil.dismissLoading()
        ToastUtil.show(Toast.LENGTH_SHORT, "onPayCancel:" + cancelParams)
    }

    override fun generatePayFailure() {
        LoadingUtil.dismissLoading()
    }

    override fun launchPayPayment(payment: Pay) {
        LoadingUtil.dismissLoading()
        // Passes this activity both as host and as the PayCallback, so onPaySuccess, onPayFail and
        // onPayCancel come back here.
        PayClient.getInstance().startPay(this, payment, this)
    }

    override fun queryOrderResult(isSuccess: Boolean, successParams: String?) {

        LoadingUtil.dismissLoading()
        val payResultDialog = PayResultDialog()
        // successParams must be non-null for both a success and a failure result.
        payResultDialog.showResultDialog(this@VipPurchaseActivity, if (isSuccess) PayResultDialog.PAY_SUCCESS else PayResultDialog.PAY_FAIL, successParams!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to PayClient through both handlers, with the same request
        // code and data, so a flow started in startPay can complete.
        PayClient.getInstance().handleActivityResult(requestCode, data)
        PayClient.getInstance().handleResultData(requestCode, data)
    }

    override fun finish() {
        PropertiesProvider().let {
            it.put("vip_detail_exit_click", "event")
            Analytics.track(it)
        }
        // Runs on every finish path, including the ad callbacks, so the shared helper stops
        // calling into a closed screen.
        ProductPayHelper.getInstance().payListener = null
        super.finish()

    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this).titleBar(findViewById<View>(R.id.toolbar)).transparentStatusBar().init()
    }

    override fun onDestroy() {
        super.onDestroy()
        //上报页面停留时间
        presenter?.apply { reportCallLocation() }
        // Reports how long the page existed, read after the base class's onDestroy has run.
        ReportManager.track("left_vip_store_page", LinkedHashMap<String, Any>().apply {
            put("stay_duration", pageExistTime)
        })
    }
}
