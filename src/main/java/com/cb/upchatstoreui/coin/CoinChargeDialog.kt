/*
 * A bottom charge popup that fills the full width. Back presses and outside taps cannot close it.
 * showCoinDialog packs source, product type, scene and title into a Bundle, and parseBundle reads
 * them back before the views are built. initView sets the title and builds the product list and
 * the close button. initData fetches the products of that type and scene into the list. A row tap
 * goes through CoinDialogAdapter.onProductClick to chargeProduct, which tells the listener and
 * then starts the recharge with the stored source.
 */
package com.cb.upchatstoreui.coin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchatstoreui.BaseBottomChargeDialog
import com.cb.upchatstoreui.adapter.NormalDiamondsAdapter
import com.cb.upchatstoreui.databinding.DialogCoinChargeBinding
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import net.MainThreadObserver
import net.ResponseObserver

/**
 * A charge popup listing the products of one type that the server offers in one scene: the coin
 * charge ("popup" coins), the coin and VIP offers ("willing"), the first-charge VIP and the
 * new-user pack. A tap on a product tells the caller (goCharge) and buys it; close tells closeDialog.
 */
class CoinChargeDialog : BaseBottomChargeDialog() {
    private var binding: DialogCoinChargeBinding? = null
    private var adapter: CoinDialogAdapter? = null
    /**
     * Empty when the bundle carried no source.
     */
    private var source = ""
    /**
     * Falls back to TYPE_COIN when the bundle has no product type.
     */
    private var productType = Product.TYPE_COIN
    /**
     * Null when no scene was given, and it is passed to getProducts as null.
     */
    private var scene: String? = null
    /**
     * A string resource id. 0 means none was given, and the layout's own title text is kept.
     */
    private var title = 0

    /** Shows the [productType] products of [scene] under [title]; [source] goes with the order. */
    fun showCoinDialog(context: Context, source: String, productType: Int, scene: String, @StringRes title: Int) {
        // These keys must match the ones parseBundle reads.
        showDialog(context, Bundle().apply {
            putString("source", source)
            putInt("productType", productType)
            putString("scene", scene)
            putInt("title", title)
        })
    }

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source") ?: ""
        // getInt returns TYPE_COIN when the key is missing, and the elvis covers a null bundle.
        productType = bundle?.getInt("productType", Product.TYPE_COIN) ?: Product.TYPE_COIN
        scene = bundle?.getString("scene")
        // getInt without a default gives 0 for a missing key, which initView treats as no title.
        title = bundle?.getInt("title") ?: 0
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogCoinChargeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView(view: View?) {
        // The user can only leave through tvClose, whose handler reports closeDialog to the
        // listener before dismissing.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        val binding = binding ?: return
        if (title != 0) binding.tvTitle.setText(title)
        // Built here because it needs the dialog's context, which exists once the view is being
        // set up.
        adapter = CoinDialogAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.tvClose.setOnClickListener {
            // With no listener set, the tap only dismisses the dialog.
            listener?.closeDialog()
            dismissDialog()
        }
    }

    override fun initData() {
        ProductRepo.getProducts(productType, scene, MainThreadObserver(object : ResponseObserver<ListData<Product>>() {
            override fun onSuccess(response: BaseResponse<ListData<Product>>?) {
                val list = response?.data?.list
                // Drops failed replies, missing lists and replies that arrive after the dialog has
                // left its activity. adapter is null if initView returned early, and then nothing
                // is added.
                if (response?.isSuccess == true && list != null && isAdded) adapter?.addAll(list)
            }
        }))
    }

    override fun setDialogWidthRate(): Float = 1f

    private fun chargeProduct(product: Product) {
        // The listener hears about the product first, then goRecharge starts the order with the
        // source given to showCoinDialog.
        listener?.goCharge(product)
        goRecharge(source, product)
    }

    /** The popup's product rows; a tap on a row buys its product. */
    class CoinDialogAdapter(private val dialog: CoinChargeDialog) : NormalDiamondsAdapter(dialog.context) {
        override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
            // The parent class fills the row's content, and this override only adds the tap
            // handler.
            super.onBindItemView(holder, position)
            // The product is read at bind time, so a recycled row's handler is replaced with the
            // product now shown in it.
            val product = mList[position]
            holder?.itemView?.setOnClickListener { onProductClick(dialog, product, it) }
        }

        companion object {
            @JvmStatic
            fun onProductClick(dialog: CoinChargeDialog, product: Product, v: View) {
                dialog.chargeProduct(product)
            }
        }
    }
}
