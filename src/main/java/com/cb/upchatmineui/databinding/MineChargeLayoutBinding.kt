/*
 * Binds the charge part of the me tab. bind first finds the mine_charge_layout container under the
 * given view, then looks up each child inside that container only. Every lookup is forced with !!,
 * so a missing id fails here. getRoot returns the container, not the view passed in.
 */
package com.cb.upchatmineui.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatmineui.R

/** The me tab's VIP, chat-card and diamond part of fragment_mine, found by its id from [bind]'s view. */
class MineChargeLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val rlVipCoin: RelativeLayout,
    val btnRecharge: TextView,
    val rlCards: RelativeLayout,
    val vGap: View,
    val tvCoinsVipDate: TextView,
    val tvCoins: TextView,
    val tvCardNum: TextView,
    val tvDiamondsVips: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): MineChargeLayoutBinding {
            // Searching from the container means a matching id elsewhere in the page cannot be
            // picked up by mistake.
            val part = view.findViewById<LinearLayout>(R.id.mine_charge_layout)!!
            return MineChargeLayoutBinding(
                part,
                part.findViewById(R.id.rl_vip_coin)!!,
                part.findViewById(R.id.btn_recharge)!!,
                part.findViewById(R.id.rl_cards)!!,
                part.findViewById(R.id.v_gap)!!,
                part.findViewById(R.id.tv_coins_vip_date)!!,
                part.findViewById(R.id.tv_coins)!!,
                part.findViewById(R.id.tv_card_num)!!,
                part.findViewById(R.id.tv_diamonds_vips)!!
            )
        }
    }
}
