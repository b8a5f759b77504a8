package com.cb.upchatmineui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchatmineui.R
import com.net.httpworker.entity.FavLanguage.FavLanguageBean

import com.bumptech.glide.request.RequestOptions

import loader.ImageLoader

class FavLanguageAdapter(context: Context) : BaseRVAdapter<FavLanguageBean>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_language_fav_list
    }

    /**
     * Returns the code of the first checked item, or "" when none is checked.
     */
    fun getSelectCode(): String {
        list.forEach {
            if (it.isChecked) {
                return it.code
            }

        }
        return ""
    }

    /**
     * Returns the first checked item, or null when none is checked.
     */
    fun getSelectItem(): FavLanguageBean?{
        list.forEach {
            if (it.isChecked) {
                return it
            }

        }
        return null
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val tvLanguage = holder.getView<TextView>(R.id.tv_language)
        val tv_sub_language = holder.getView<TextView>(R.id.tv_sub_language)
        val iv_status = holder.getView<ImageView>(R.id.iv_status)
        val cl_mian = holder.getView<ConstraintLayout>(R.id.cl_mian)
        val tv_lan_des = holder.getView<TextView>(R.id.tv_lan_des)
        val iv_country = holder.getView<ImageView>(R.id.iv_country)

        val favLanguageBean = mList[position]
        tvLanguage.text = favLanguageBean.name
        tv_sub_language.text = favLanguageBean.en_name

        tv_lan_des.text = favLanguageBean.describe
        // Known English names use bundled flags; any other name loads the item's icon.
        when (favLanguageBean.en_name) {
            "English" -> {
                iv_country.setImageResource(R.drawable.img_la_english)
            }

            "Indonesia" -> {
                iv_country.setImageResource(R.drawable.img_la_bahasa)
            }

            "Kannada" -> {
                iv_country.setImageResource(R.drawable.img_la_kannada)
            }

            "Tamil" -> {
                iv_country.setImageResource(R.drawable.img_la_tamil)
            }

            "Other" -> {
                iv_country.setImageResource(R.drawable.img_language_other)
            }

            "Hindi" -> {
                iv_country.setImageResource(R.drawable.img_la_hindi)
            }

            "Urdu" -> {
                iv_country.setImageResource(R.drawable.img_la_urdu)
            }

            "Malayalam" -> {
                iv_country.setImageResource(R.drawable.img_la_malayalam)
            }

            "Marathi" -> {
                iv_country.setImageResource(R.drawable.img_la_marathi)
            }

            "Telugu" -> {
                iv_country.setImageResource(R.drawable.img_la_telugu)
            }

            else -> {
                val context = mContext
                val icon = favLanguageBean.icon
                val shapePlaceholder = R.drawable.shape_placeholder
                // Shared options, set just before the load; the placeholder is shown while loading
                // and on error.
                ImageLoader.options =
                    RequestOptions.placeholderOf(shapePlaceholder).error(shapePlaceholder)
                if (context != null && iv_country != null) {
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(context).load(icon).into(iv_country)
                        } else {
                            val builder: RequestBuilder<Drawable> = Glide.with(context).load(icon)
                            builder.apply(ImageLoader.options!!).into(iv_country)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }



        // Both branches set the icon, background and description visibility, so a recycled row
        // keeps no state from a previous item.
        if (favLanguageBean.isChecked) {
            iv_status.setBackgroundResource(R.drawable.ic_check_small_sel_m)
            cl_mian.setBackgroundResource(R.drawable.ic_lan_sel_bg)
            tv_lan_des.visibility = View.VISIBLE
        } else {
            iv_status.setBackgroundResource(R.drawable.ic_check_small_def_m)
            cl_mian.setBackgroundResource(R.drawable.shape_item_lan)
            tv_lan_des.visibility = View.GONE

        }


    }

    override fun onItemViewClick(position: Int, data: FavLanguageBean) {

        // Items are matched by code, so every item whose code equals the clicked code ends up
        // checked and all others are cleared.
        list.forEach {
            if (data.code == it.code) {
                it.isChecked = true
            } else {
                it.isChecked = false
            }
        }
        // All rows are redrawn because the position of the previous selection is not kept.
        this.notifyDataSetChanged()

        // The listener runs after the list update, so getSelectCode already returns the clicked
        // code.
        mListener?.onItemClick(position, data)
    }


}
