/*
 * Shows the chat-card products in a centred dialog that is 90% of the screen width. The grid has
 * three columns, and tapping a cell only moves the check mark. getRootView creates the binding.
 * initView wires the grid and both buttons, and initData fills the adapter from ProductRepo and
 * checks the first product. Button taps go through the static onCardClick. It either calls
 * buyChecked, which opens PaymentActivity for the checked product and closes the dialog, or it
 * simply closes the dialog.
 */
package com.cb.upchatstoreui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.adapter.CardProductAdapter
import com.cb.upchatstoreui.databinding.DialogPaymentCardBinding
import com.cb.upchatstoreui.pay.PaymentActivity
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import net.MainThreadObserver
import net.ResponseObserver

/** The chat-card products, the first one checked; buy pays for the checked one on the pay page. */
class PaymentCardDialog : BaseCenterDialog() {
    /**
     * Stays null until getRootView inflates the layout, and initView does nothing if it is still
     * null.
     */
    private var binding: DialogPaymentCardBinding? = null
    /**
     * Created along with the dialog, so the list callback can fill it at any time after initView
     * has attached it.
     */
    private val adapter = CardProductAdapter()

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogPaymentCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        val binding = binding ?: return
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = adapter
        // A tap only changes which product is checked. Nothing is bought until tvBuy is tapped.
        adapter.setOnItemClickListener { _, _, position -> adapter.setChecked(position) }
        binding.tvBuy.setOnClickListener { onCardClick(this, it) }
        binding.tvClose.setOnClickListener { onCardClick(this, it) }
    }

    override fun initData() {
        ProductRepo.getProducts(Product.TYPE_CARD, null, MainThreadObserver(object : ResponseObserver<ListData<Product>>() {
            override fun onSuccess(response: BaseResponse<ListData<Product>>?) {
                val list = response?.data?.list
                // Drops failed replies and missing lists. It also drops replies that arrive after
                // the dialog has left its activity (isAdded is false), so a closed dialog's
                // adapter is never refilled.
                if (response?.isSuccess != true || list == null || !isAdded) return
                adapter.setNewData(list)
                // An empty list leaves nothing checked, so buyChecked returns before opening the
                // pay page.
                if (list.isNotEmpty()) adapter.setChecked(0)
            }
        }))
    }

    override fun setDialogWidthRate(): Float = 0.9f

    private fun buyChecked() {
        val product = adapter.getCheckedProduct() ?: return
        // Sends "card_popup" as the order source. If the dialog no longer has an activity, no
        // payment starts, but the next line still closes the dialog.
        activity?.let { PaymentActivity.charge(it, product, "card_popup") }
        dismissDialog()
    }

    companion object {
        /** The buy button buys the checked card product (nothing while none is loaded); close closes. */
        @JvmStatic
        fun onCardClick(dialog: PaymentCardDialog, v: View) {
            // Every view other than tvBuy closes the dialog, so tvClose needs no id check of its
            // own.
            if (v.id == R.id.tvBuy) dialog.buyChecked() else dialog.dismissDialog()
        }
    }
}
