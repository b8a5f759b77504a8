/*
 * Builds the gift panel in code: a row of gifts on top, and below it the balance, the count tabs
 * and the send button. initData loads the gift list and the account balance separately and posts
 * each onto its view. refresh recolours every item by comparing its view tag with the selected
 * gift and the current count. The companion's static handlers, reached through the click
 * listeners, set selected or count and then refresh. Sending compares the balance with price times
 * count.
 */
package com.cb.upchatgiftkit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.click.ExtraClickRouter
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.call.listeners.MultiClickListener
import app.click.PopupClickListener
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatres.R
import com.cb.router.service.gift.IGiftServiceCallback
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver

/**
 * The gift panel at the bottom of the screen: the gifts, a count (1, 10 or 99) and the user's
 * balance. Send hands the chosen gift and count to the callback, which sends it; when the balance is
 * short of count × price it asks the callback for a recharge instead.
 */
class GiftDialog : BaseCenterDialog() {
    /**
     * Set by the caller before the panel is shown; while it is null, send just dismisses the
     * panel.
     */
    var callback: IGiftServiceCallback? = null
    private var selected: GiftsBean? = null
    /**
     * Starts at 1, the first entry of COUNTS.
     */
    private var count = COUNTS[0]
    /**
     * Stays 0 until the account reply arrives, so a send made before then goes to recharge for any
     * gift priced above 0.
     */
    private var balance = 0
    private lateinit var giftRow: LinearLayout
    private lateinit var countRow: LinearLayout
    private lateinit var balanceView: TextView

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        // 16dp converted to pixels: on a screen of density 3 this is 48.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        giftRow = LinearLayout(context)
        countRow = LinearLayout(context)
        balanceView = TextView(context)
        val send = TextView(context).apply {
            setText(R.string.gift_send)
            setTextColor(ContextCompat.getColor(context, R.color.gift_selected))
            setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener(ExtraClickRouter(this@GiftDialog, 1))
        }
        val bottom = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Width 0 with weight 1 lets the balance take whatever space the count tabs and send
            // button leave.
            addView(balanceView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(countRow)
            addView(send)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.gift_dialog_bg))
            setPadding(pad, pad, pad, pad)
            addView(giftRow)
            addView(bottom)
        }
    }

    override fun initView(view: View) {
        // Each tab carries its count as an Int tag, which onTabClick reads and refresh compares
        // with count.
        for (c in COUNTS) {
            countRow.addView(TextView(view.context).apply {
                text = getString(R.string.gift_count, c)
                tag = c
                // These paddings are raw pixels, unlike pad.
                setPadding(16, 8, 16, 8)
                setOnClickListener(MultiClickListener(1, this@GiftDialog, this))
            })
        }
        // Shows a balance of 0 until the account loads.
        showBalance()
    }

    override fun initData() {
        UserRepo.getGiftList(object : ResponseObserver<ListData<GiftsBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<GiftsBean>>?) {
                // A reply without a list leaves the row empty and selected null, so send then does
                // nothing.
                val gifts = response?.data?.list ?: return
                // post runs the update on the UI thread, whichever thread delivers the reply.
                giftRow.post { showGifts(gifts) }
            }
        })
        UserRepo.getUserAccount(this, object : ResponseObserver<AccountData>() {
            override fun onSuccess(response: BaseResponse<AccountData>?) {
                val account = response?.data ?: return
                balanceView.post { balance = account.diamonds; showBalance() }
            }
        })
    }

    override fun parseBundle(bundle: Bundle?) {}

    override fun setDialogWidthRate() = -1f

    override fun onStart() {
        super.onStart()
        // Anchors the window to the bottom. This is done in onStart because the dialog's window
        // exists by then.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    private fun showGifts(gifts: List<GiftsBean>) {
        giftRow.removeAllViews()
        for (gift in gifts) {
            giftRow.addView(TextView(giftRow.context).apply {
                text = getString(R.string.gift_price, gift.name, gift.price)
                gravity = Gravity.CENTER
                tag = gift
                setPadding(16, 16, 16, 16)
                setOnClickListener(PopupClickListener(this@GiftDialog, 2))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Keeps an earlier choice when the list is reloaded; otherwise the first gift is chosen.
        if (selected == null) selected = gifts.firstOrNull()
        refresh()
    }

    private fun showBalance() {
        balanceView.text = getString(R.string.gift_balance, balance)
    }

    /** Marks the chosen gift and count. */
    private fun refresh() {
        val on = ContextCompat.getColor(giftRow.context, R.color.gift_selected)
        val off = ContextCompat.getColor(giftRow.context, R.color.gift_unselected)
        // Both rows are walked in one loop. item.tag == count boxes count and compares it by
        // equals, so the tab tagged 10 is marked when count is 10.
        for (row in listOf(giftRow, countRow)) for (i in 0 until row.childCount) {
            // Every child of both rows is built as a TextView in initView and showGifts, and this
            // cast relies on that.
            val item = row.getChildAt(i) as TextView
            val chosen = item.tag == selected || item.tag == count
            item.isSelected = chosen
            item.setTextColor(if (chosen) on else off)
        }
    }

    private fun onSendClick() {
        val gift = selected ?: return
        // Example: a gift priced 30 with count 10 needs 300, so a balance of 299 asks the callback
        // for a recharge instead of sending.
        if (balance < gift.price * count) callback?.goReCharge() else callback?.onSendGiftBean(count, gift)
        // The panel closes either way, including after asking for a recharge.
        dismissDialog()
    }

    companion object {
        /**
         * The order of this array is the order of the tabs, and its first entry is the starting
         * count.
         */
        val COUNTS = intArrayOf(1, 10, 99)

        @JvmStatic
        fun onGiftClick(dialog: GiftDialog, view: View) {
            // The tag set in showGifts is the gift bean itself.
            dialog.selected = view.tag as GiftsBean
            dialog.refresh()
        }

        @JvmStatic
        fun onSendButtonClick(dialog: GiftDialog, view: View) = dialog.onSendClick()

        /** A count tab (its tag is the count). */
        @JvmStatic
        fun onTabClick(dialog: GiftDialog, tab: TextView, view: View) {
            dialog.count = tab.tag as Int
            dialog.refresh()
        }
    }
}
