/*
 * Shows a VIP recharge popup with a carousel of VIP perks and a horizontal list of VIP products;
 * the user picks one and the dialog starts a recharge for it. showPopupWindow puts the source into
 * a bundle, and parseBundle reads it back into mSource. initView gets the VipPresenter, attaches
 * this dialog as its view, and wires the banner and buttons. initData sets up the product list and
 * asks the presenter for products, which arrive through onVipProductList. The selected product is
 * held in the adapter's selectPos, and both the continue button and event tracking read it through
 * selectProduct.
 */
package com.cb.upchatstoreui.vip

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.report.ReportManager
import com.cb.store.VipPresenter
import com.cb.upchatstoreui.BaseBottomChargeDialog
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.adapter.BannerItemAdapterPop
import com.cb.upchatstoreui.databinding.DialogChargeVipBinding
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.VipBannerDataBean
import com.net.httpworker.entity.payEventValue
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import app.analytics.Analytics
import util.log.ProxyDebugUtils
import net.ResponseObserver
import contract.VipPopupView

class VipChargeDialog : BaseBottomChargeDialog(), VipPopupView {
    private var adapter: VipDialogAdapter? = null
    /**
     * Set in initView; until then it is null and every presenter call here is skipped.
     */
    private var presenter: VipPresenter? = null

    /**
     * Filled by parseBundle and passed to Analytics.reportSource and goRecharge when a product is
     * charged.
     */
    private var mSource: String = ""
    private var dialogBinding: DialogChargeVipBinding? = null

    /**
     * Builds a new list of three fixed perk entries on each call; each entry is a drawable, a
     * title string, a number and a description string, in that order.
     */
    private fun getBannerVipPopData(): MutableList<VipBannerDataBean> {
        val bannerDataBeans: MutableList<VipBannerDataBean> = ArrayList()
        bannerDataBeans.add(
            VipBannerDataBean(
                R.drawable.img_vip_logo,
                R.string.str_vip_vip_logo_title,
                1,
                R.string.str_vip_free_msg
            )
        )
        bannerDataBeans.add(
            VipBannerDataBean(
                R.drawable.img_vip_match,
                R.string.str_vip_match_title,
                2,
                R.string.str_vip_match
            )
        )
        bannerDataBeans.add(
            VipBannerDataBean(
                R.drawable.img_vip_video_chat,
                R.string.str_vip_video_chat, 1,
                R.string.str_vip_vip_logo
            )
        )
        return bannerDataBeans
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept in a field; every view access goes through it with safe calls, so
        // none of them does anything before this runs.
        dialogBinding = DialogChargeVipBinding.inflate(inflater, container, false)
        return dialogBinding?.root
    }

    override fun initData() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        dialogBinding?.recyclerView?.layoutManager = linearLayoutManager
        // The adapter exists only if a context is available; without it, onVipProductList has
        // nowhere to put products.
        adapter = context?.let { VipDialogAdapter(it) }
        dialogBinding?.recyclerView?.adapter = adapter
        // The requested products come back through onVipProductList, which hands them to the
        // adapter created just above.
        presenter?.getVipProductListForPopup()
    }

    override fun initView(view: View?) {
        // ViewModelProvider(this) scopes the presenter to this dialog, so the same instance is
        // returned while the dialog's ViewModel store lives.
        presenter = ViewModelProvider(this).get(VipPresenter::class.java)
        presenter?.onAttachView(this)
        // With both flags false, back presses and outside touches do not close the popup; closeBtn
        // is the way out.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        val bannerAdapter = context?.let { BannerItemAdapterPop(getBannerVipPopData(), it) }
        dialogBinding?.banner?.setAdapter(bannerAdapter)
        dialogBinding?.banner?.addBannerLifecycleObserver(this)?.setIndicator(dialogBinding?.circleIndicater, false)?.setCurrentItem(0)
        // The listener is told and the close event is tracked before dismissDialog, while the
        // adapter still holds the current selection for the event.
        dialogBinding?.closeBtn?.setOnClickListener {
            listener?.closeDialog()
            trackPayEvent("pop_recharge_close")
            dismissDialog()
        }
        dialogBinding?.tvRecharge?.setOnClickListener {
            // When no products are loaded, selectProduct is null and the tap does nothing.
            adapter?.selectProduct?.let {
                goChargeProduct(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val params = window?.attributes
        //dialog 的参数设置
        params?.dimAmount = 0.9f
        // The attributes are assigned back to the window so the changed dim amount takes effect.
        window?.attributes = params
    }

    override fun parseBundle(bundle: Bundle?) {
        mSource = bundle?.getString("source") ?: ""
    }

    override fun onPaymentList(payments: MutableList<Payment>?) {
    }

    override fun onVipProductList(products: MutableList<Product>?) {
        // selectPos starts at 0, so the first product in the list is shown as preselected.
        adapter?.addAll(products)
    }

    override fun payFinish(succeed: Boolean) {
    }

    override fun reportCallLocation() {
        // Reports the "vip_buy" call location; the callback ignores both the success and the error
        // result.
        ReportRepo.reportCallLocation("vip_buy", VipBuyReportCallback())
    }

    /**
     * Steps run in this order: notify the listener, track the continue event, report the source,
     * then start the recharge for the product.
     */
    private fun goChargeProduct(product: Product) {
        listener?.goCharge(product)
        trackPayEvent("pop_recharge_continue") //充值
        Analytics.reportSource(mSource)
        goRecharge(mSource, product)
    }

    /**
     * 埋点
     */
    private fun trackPayEvent(eventName: String) {
        val eventVal = payEventValue
        eventVal.pop_type = "main_vip_sku_popup"

        // Item name and price are written to the event only when a product is selected.
        adapter?.selectProduct?.let {
            eventVal.item_name = it.name
            eventVal.item_money_amount = it.goo_price
        }
        ReportManager.reportEvent(eventName, eventVal.toMap())
    }

    override fun setDialogWidthRate(): Float {
        // Passed to the base dialog as its width rate.
        return 0.9f
    }

    /**
     * 显示vip充值提示Dialog
     *
     * @param source 来源，用于区分哪里调起
     */
    fun showPopupWindow(context: Context, source: String?) {
        val bundle = Bundle()
        bundle.putString("source", source)
        // The "pop_recharge" event is tracked right after showDialog, and then
        // ProductRepo.loadProducts is called.
        showDialog(context, bundle)
        //埋点
        trackPayEvent("pop_recharge")

        ProductRepo.loadProducts()
    }

    inner class VipDialogAdapter(context: Context) : BaseRVAdapter<Product>(context) {
        /**
         * Index into mList of the highlighted product; 0 by default, and changed only by tapping
         * an item.
         */
        private var selectPos = 0
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_product_vip_dialog
        }
        override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
            val data = mList[position]
            holder?.apply {
                val ivIcon = getView(R.id.iv_icons) as ImageView
                val tvName = getView(R.id.tv_product_name) as TextView
                val cvVipInfo = getView(R.id.cv_vip_info) as CardView
                val tvPrice = getView(R.id.tv_price) as TextView
                val tvPriceUnit = getView(R.id.tv_unite) as TextView
                val tvCoin = getView(R.id.tv_product_coins) as TextView
                val llDiscount = getView(R.id.ll_discount) as LinearLayout
                val discountTV = getView(R.id.tv_discount) as TextView //折扣
                val llBottom = getView(R.id.ll_vip_bottom) as LinearLayout
                val llTop = getView(R.id.ll_vip_top) as LinearLayout
                val itemView = holder.itemView
                // A positive bonus shows the coin icon and count and adds " +" to the name. For
                // example, bonus 100 with name "Month" gives "Month +" and "100". INVISIBLE keeps
                // the space, so all cards keep the same layout.
                if (data.bonus > 0) {
                    ivIcon.visibility = View.VISIBLE
                    tvCoin.visibility = View.VISIBLE
                    tvCoin.text = data.bonus.toString()
                    tvName.text = data.name + " +"
                } else {
                    ivIcon.visibility = View.INVISIBLE
                    tvCoin.visibility = View.INVISIBLE
                    tvName.text = data.name
                }
                val discount = data.discount
                // A null or empty discount hides the discount badge but keeps its space.
                if (!discount.isNullOrEmpty()) {
                    llDiscount.visibility = View.VISIBLE
                    discountTV.text = data.discount
                } else {
                    llDiscount.visibility = View.INVISIBLE
                }
                tvPrice.text = data.display_price
                tvPriceUnit.text = data.display_unit
                itemView.isSelected = selectPos == position
                // The selected card gets the highlight background and accent price colors; every
                // other card is reset to white and the plain color, which matters because item
                // views are reused.
                if (selectPos == position) {
                    cvVipInfo.isSelected = true
                    llBottom.setBackgroundColor(ProxyDebugUtils.getColor(mContext, R.color.color_FDF4FF))
                    tvPrice.setTextColor(mContext.resources.getColor(R.color.color_D906B9))
                    tvPriceUnit.setTextColor(mContext.resources.getColor(R.color.color_D906B9))
                } else {
                    cvVipInfo.isSelected = false
                    llBottom.setBackgroundColor(ProxyDebugUtils.getColor(mContext, R.color.white))
                    tvPrice.setTextColor(mContext.resources.getColor(R.color.color_9))
                    tvPriceUnit.setTextColor(mContext.resources.getColor(R.color.color_9))
                }
                itemView.setOnClickListener {
                    // Stores the position captured at bind time, then rebinds every item so the
                    // card that was selected before loses its highlight.
                    selectPos = position
                    notifyItemRangeChanged(0, itemCount)
                }
            }
        }

        /**
         * 获取选中的vip档位
         */
        val selectProduct: Product?
            get() = if (mList == null || mList.isEmpty()) {
                null
            } else if (selectPos < 0 || selectPos >= mList.size) {
                null
            } else {
                mList[selectPos]
            }
    }

    companion object {
        @JvmStatic
        fun onCloseClick(dialog: VipChargeDialog, view: View) = dialog.dialogBinding?.closeBtn?.performClick()

        @JvmStatic
        fun onChargeClick(dialog: VipChargeDialog, view: View) = dialog.dialogBinding?.tvRecharge?.performClick()
    }

    /**
     * Callback for reportCallLocation; both handlers are empty, so the report's outcome has no
     * effect on the dialog.
     */
    class VipBuyReportCallback : ResponseObserver<Any>() {
        override fun onSuccess(entity: BaseResponse<Any>?) {
        }

        override fun onError(e: Throwable?) {
        }
    }
}
