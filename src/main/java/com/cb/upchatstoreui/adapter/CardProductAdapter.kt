/*
 * Shows a list of card products where at most one is expected to be checked. setChecked enforces
 * that by clearing every product's isChecked flag before setting one. getCheckedProduct reads the
 * flag back, returning null unless exactly one product is checked. convert draws each row from the
 * product, marking the checked one as selected.
 */
package com.cb.upchatstoreui.adapter

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.cb.base.adapter.BaseQuickAdapter
import com.cb.base.adapter.BaseViewHolder
import com.cb.upchatstoreui.R
import com.net.httpworker.entity.Product
import java.util.NoSuchElementException

class CardProductAdapter : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_card_layout) {

    fun getCheckedProduct(): Product? {
        try {
            // single throws NoSuchElementException when no product is checked and
            // IllegalArgumentException when more than one is; both are caught, so the result is
            // null.
            return data.single { it.isChecked }
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return null
    }

    fun setChecked(position: Int) {
        // An out-of-range position throws here, before any flag is cleared.
        val item = data[position]
        data.forEach {
            it.isChecked = false
        }
        item.isChecked = true
        notifyItemChanged(position, 0)
        // The whole range is refreshed so the previously checked row also redraws as unselected.
        notifyItemRangeChanged(0,data.size)
    }

    override fun convert(helper: BaseViewHolder?, item: Product?) {
        helper?.let {
            it.setText(R.id.tvCardNum,item?.name)
            // Unit and price are joined with no space, e.g. "$" and "4.99" give "$4.99".
            it.setText(R.id.tvPrice,"${item?.display_unit}${item?.display_price}")

            // A null or empty discount hides the badge.
            if (!TextUtils.isEmpty(item?.discount)) {
                it.setText(R.id.tvDiscount, item?.discount)
                it.setVisible(R.id.tvDiscount, true)
            } else {
                it.setVisible(R.id.tvDiscount, false)
            }

            val cslRoot = it.getView<ConstraintLayout>(R.id.cslRoot)
            cslRoot.isSelected = item?.isChecked ?: false
        }
    }

    /**
     * Ids are row positions, so they follow the row and not the product.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
