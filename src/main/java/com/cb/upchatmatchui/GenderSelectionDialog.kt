/*
 * Shows a centered dialog for picking a match gender from a word list kept in system config, and
 * hands the pick to onConfirmAction. parseBundle stores a preselected gender, which initView
 * compares case-insensitively with each config word to flag the matching entry. Each word becomes
 * a GenderSelectionEntity with an icon chosen by its lowercased value, shown in a horizontal list
 * whose taps go to the adapter's changeState. defaultGender must be set before initView runs, or
 * no entry is preselected.
 */
package com.cb.upchatmatchui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatmatchui.adapter.GenderSelectionAdapter
import com.cb.upchatmatchui.databinding.DialogGenderSelectionBinding
import com.google.gson.reflect.TypeToken
import com.library.common.ext.init
import com.library.common.tool.GsonUtils
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.GenderSelectionEntity

class GenderSelectionDialog : BaseCenterDialog() {
    /**
     * Set in getRootView and null before it, so every use goes through a safe call.
     */
    private var binding: DialogGenderSelectionBinding? = null
    private var defaultGender: String?=null
    private val genderAdapter by lazy {
        GenderSelectionAdapter()
    }

    /**
     * If left null, confirming only dismisses the dialog.
     */
    var onConfirmAction: ((GenderSelectionEntity, Boolean) -> Unit)? = null
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogGenderSelectionBinding.inflate(inflater)
        return binding?.root
    }

    override fun initView(contentView: View?) {
        binding?.apply {
            rvGender.init(
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false),
                genderAdapter,
                true
            )
            (rvGender.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            ivClose.setOnClickListener {
                dismissDialog()
            }
            tvOk.setOnClickListener {
                val currentSelectedItem = genderAdapter.getCurrentSelectedItem()
                val currentSelectedIsVip = genderAdapter.getCurrentSelectedIsVip()
                // The callback runs only when both the item and its VIP flag are known; the dialog
                // is dismissed either way.
                if (currentSelectedItem != null && currentSelectedIsVip != null) {
                    onConfirmAction?.invoke(currentSelectedItem, currentSelectedIsVip)
                }
                dismissDialog()
            }
        }
        val matchingSelectionWord =
            ConfigCenter.getInstance().sysConfigs.optString("matching_selection_word", "") ?: ""
        val wordList = GsonUtils.fromJson<List<String>>(
            matchingSelectionWord,
            object : TypeToken<List<String>>() {}.type
        )
        // Example: words ["Female", "male", "Both"] with defaultGender "MALE" give a female icon,
        // a preselected male icon and the both icon; a null word list leaves selections null.
        val selections = wordList?.map { item ->
            val isPreselected = item.lowercase() == defaultGender?.lowercase()
            when (item.lowercase()) {
                "female" -> {
                    GenderSelectionEntity(item, R.drawable.img_match_select_female, isPreselected)
                }

                "male" -> {
                    GenderSelectionEntity(item, R.drawable.img_match_select_male, isPreselected)
                }

                else -> {
                    GenderSelectionEntity(item, R.drawable.ic_match_coin_both, isPreselected)
                }
            }
        }
        genderAdapter.setOnItemClickListener { _, _, position ->
            genderAdapter.changeState(position)
        }
        genderAdapter.setNewData(selections)
    }

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key leaves defaultGender null, so no word compares equal and nothing
        // is preselected.
        defaultGender = bundle?.getString("gender_select")
    }

    override fun initData() {

    }

    override fun setDialogWidthRate(): Float {
        return 0.9f
    }

    companion object {
        /**
         * Runs the same path as tapping OK; does nothing before the binding is inflated.
         */
        @JvmStatic
        fun confirmSelection(dialog: GenderSelectionDialog, view: View) = dialog.binding?.tvOk?.performClick()
    }
}
