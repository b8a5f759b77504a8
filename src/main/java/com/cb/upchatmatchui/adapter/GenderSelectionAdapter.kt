package com.cb.upchatmatchui.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.cb.base.adapter.BaseQuickAdapter
import com.cb.base.adapter.BaseViewHolder
import com.cb.upchatmatchui.R
import com.net.httpworker.entity.GenderSelectionEntity

/**
 * Single-choice list of gender options; changeState keeps at most one item selected.
 */
class GenderSelectionAdapter :
    BaseQuickAdapter<GenderSelectionEntity, BaseViewHolder>(R.layout.item_gender_selection) {

    /*
     *切换选中状态
     */
    fun changeState(position: Int) {
        // 选中之前 先把上一个选中取消
        data.forEachIndexed { index, genderSelectionEntity ->
            if (genderSelectionEntity.isSelected) {
                // Clear every previous selection and redraw that row before marking the new one.
                genderSelectionEntity.isSelected = false
                notifyItemChanged(index)
            }
        }

        getItem(position)!!.isSelected = true
        notifyItemChanged(position)
    }

    /**
     *获取当前列表，选中的item是Male,Female,Both
     * The selected item is VIP (true) unless it is Both (free, false); null when nothing is selected.
     */
    fun getCurrentSelectedIsVip(): Boolean? {
        data.forEach {
            if (it.isSelected) {
                // The selected item counts as VIP unless its desc is "both", in any letter case.
                return it.desc.lowercase() != "both"
            }
        }
        return null
    }

    /**
     *获取当前列表，选中的item是Male,Female,Both
     */
    fun getCurrentSelectedItem(): GenderSelectionEntity? {
        data.forEach {
            if (it.isSelected) {
                return it
            }
        }
        return null
    }

    override fun convert(helper: BaseViewHolder?, item: GenderSelectionEntity) {
        helper?.let {
            // 设置类型文字
            helper.setText(R.id.tvGender, item.desc)

            // 选中状态的切换
            helper.getView<RelativeLayout>(R.id.rlAvatar).isSelected = item.isSelected
            // Both views get the same flag so their selected-state drawables stay in step.
            helper.getView<TextView>(R.id.tvGender).isSelected = item.isSelected

            // 头像
            helper.setImageResource(R.id.ivAcatar, item.img)

            // 是否只有free标签显示，表示免费匹配（Both type 免费）
            if (item.desc.lowercase() == "both") {
                // tvFree and ivVip always get opposite flags, so the two tags swap between "both"
                // and the other options.
                helper.setGone(R.id.tvFree, true)
                helper.setGone(R.id.ivVip, false)
            } else {
                helper.setGone(R.id.tvFree, false)
                helper.setGone(R.id.ivVip, true)
            }
        }
    }
}
