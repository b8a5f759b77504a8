/*
 * Shows a single-choice list of preferred languages, each with a name, an English name, a flag and
 * a description. A tap marks only the items whose code equals the tapped one as checked, redraws
 * every row and then tells the listener. getSelectCode and getSelectItem read that same isChecked
 * flag to report the choice. Known English names use bundled flag images, and any other name loads
 * its icon URL through Glide.
 */
package com.cb.upchatmineui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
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
     * Returns the code of the first checked item in list order, or an empty string when nothing is
     * checked.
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
     * Same scan as getSelectCode but returns the whole bean, or null when no item is checked.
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
        val tvSubLanguage = holder.getView<TextView>(R.id.tv_sub_language)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        val clMain = holder.getView<ConstraintLayout>(R.id.cl_mian)
        val tvLanguageDesc = holder.getView<TextView>(R.id.tv_lan_des)
        val ivCountry = holder.getView<ImageView>(R.id.iv_country)

        val favLanguageBean = mList[position]
        tvLanguage.text = favLanguageBean.name
        tvSubLanguage.text = favLanguageBean.en_name

        tvLanguageDesc.text = favLanguageBean.describe
        // The English name is matched exactly and case-sensitively. For example, "english" or
        // "Bahasa" misses every branch and falls through to loading the remote icon.
        when (favLanguageBean.en_name) {
            "English" -> {
                ivCountry.setImageResource(R.drawable.img_la_english)
            }

            "Indonesia" -> {
                ivCountry.setImageResource(R.drawable.img_la_bahasa)
            }

            "Kannada" -> {
                ivCountry.setImageResource(R.drawable.img_la_kannada)
            }

            "Tamil" -> {
                ivCountry.setImageResource(R.drawable.img_la_tamil)
            }

            "Other" -> {
                ivCountry.setImageResource(R.drawable.img_language_other)
            }

            "Hindi" -> {
                ivCountry.setImageResource(R.drawable.img_la_hindi)
            }

            "Urdu" -> {
                ivCountry.setImageResource(R.drawable.img_la_urdu)
            }

            "Malayalam" -> {
                ivCountry.setImageResource(R.drawable.img_la_malayalam)
            }

            "Marathi" -> {
                ivCountry.setImageResource(R.drawable.img_la_marathi)
            }

            "Telugu" -> {
                ivCountry.setImageResource(R.drawable.img_la_telugu)
            }

            else -> {
                val context = mContext
                val icon = favLanguageBean.icon
                val shapePlaceholder = R.drawable.shape_placeholder
                // The shared ImageLoader.options is replaced with a placeholder that is also used
                // on error, so a failed icon load still shows the placeholder shape.
                ImageLoader.options =
                    RequestOptions.placeholderOf(shapePlaceholder).error(shapePlaceholder)
                if (context != null && ivCountry != null) {
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(context).load(icon).into(ivCountry)
                        } else {
                            Glide.with(context).load(icon).apply(ImageLoader.options!!).into(ivCountry)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }



        // Each branch sets all three views, so a recycled row never keeps the previous item's
        // checked look; the description is visible only on the checked row.
        if (favLanguageBean.isChecked) {
            ivStatus.setBackgroundResource(R.drawable.ic_check_small_sel_m)
            clMain.setBackgroundResource(R.drawable.ic_lan_sel_bg)
            tvLanguageDesc.visibility = View.VISIBLE
        } else {
            ivStatus.setBackgroundResource(R.drawable.ic_check_small_def_m)
            clMain.setBackgroundResource(R.drawable.shape_item_lan)
            tvLanguageDesc.visibility = View.GONE

        }


    }

    override fun onItemViewClick(position: Int, data: FavLanguageBean) {

        // Matching is by code, not position, so items sharing a code are checked together. For
        // example, with codes en, hi, ta, tapping hi leaves only hi checked.
        list.forEach {
            if (data.code == it.code) {
                it.isChecked = true
            } else {
                it.isChecked = false
            }
        }
        // Every row is redrawn because the previously checked row, wherever it is, must lose its
        // check.
        this.notifyDataSetChanged()

        // Called after the flags change, so a listener that calls getSelectItem gets the tapped
        // item.
        mListener?.onItemClick(position, data)
    }


}
