/*
 * Fills each call-record row with the caller's avatar, name, formatted duration, time and diamond
 * count. The avatar loads through Glide with a placeholder shape. Those options are stored on the
 * shared ImageLoader.options just before they are applied, so each bind overwrites whatever
 * another adapter left there.
 */
package com.cb.upchatmineui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchatmineui.R
import com.net.httpworker.entity.CallRecord

import util.log.TimeUtils

import loader.ImageOptions

import loader.ImageLoader

class CallLogsAdapter(context: Context) : BaseRVAdapter<CallRecord>(context) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_call_logs
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvDuration = holder.getView<TextView>(R.id.tv_duration)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvEarned = holder.getView<TextView>(R.id.tv_earned)

        val callRecord = mList[position]
        val context = mContext
        val srcAvatar = callRecord.src_avatar
        val shapePlaceholder = R.drawable.shape_placeholder
        // Set on every bind because ImageLoader.options is shared, and another adapter may have
        // changed it since the last row.
        ImageLoader.options = ImageOptions.defaultOptions().placeholder(shapePlaceholder)
        // A null context or a missing avatar view skips the image; any exception Glide throws is
        // printed rather than crashing the list.
        if (context != null && ivAvatar != null) {
            try {
                if (ImageLoader.options == null) {
                    Glide.with(context).load(srcAvatar).into(ivAvatar)
                } else {
                    Glide.with(context).load(srcAvatar).apply(ImageLoader.options!!).into(ivAvatar)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tvName.text = callRecord.src_name
        tvDuration.text =
            String.format("Duration %s", TimeUtils.formatDuration(callRecord.deduction * 1000))

        val createdAt = callRecord.created_at
        // An empty created_at shows no time, not a recycled row's.
        tvTime.text = if (!TextUtils.isEmpty(createdAt)) createdAt else ""
        tvEarned.text = callRecord.diamonds.toString()

    }


}
