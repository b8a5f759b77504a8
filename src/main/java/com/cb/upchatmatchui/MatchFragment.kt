/*
 * Shows the match tab and keeps the user's gender choice. chosenGender reads the stored word,
 * falls back to the "both" entry of the server's list, and drives the gender row through
 * showGender. A pick in the dialog goes to onGenderChosen. A free word is stored at once, while
 * any other word first waits for the presenter's VIP answer and otherwise leads to a toast and the
 * VIP store. The presenter's match settings are observed and loaded in initData, so the row is
 * drawn again when they arrive. Before that, the fallback word may still be empty. The companion
 * holds the click handlers, each taking the fragment explicitly.
 */
package com.cb.upchatmatchui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.click.CallControlClickListener
import app.click.ExtraClickRouter
import app.click.PopupClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.framework.BaseFragment2
import com.cb.match.MatchingPresenter
import com.cb.upchatmatchui.databinding.FragmentMatchBinding
import com.google.gson.reflect.TypeToken
import com.library.common.tool.GsonUtils
import com.library.common.user.ConfigCenter
import common.ToastUtil
import contract.MatchingView

/**
 * The match tab: the gender to be matched with, the start button that opens the searching screen,
 * and the match history. The gender words come from the server's match settings (config
 * "matching_selection_word"); "both" is free, the others are for VIP members, so choosing one asks
 * the server whether the user is VIP and otherwise opens the VIP store. The choice is kept in the
 * settings store, where the search reads it.
 */
@Route(path = "/match/fragment")
class MatchFragment : BaseFragment2<MatchingPresenter, MatchingView>(), MatchingView {
    /**
     * Static members let the handlers and other screens read the flag and the stored choice
     * without holding a fragment instance.
     */
    companion object {
        /** True while the searching screen is open. */
        @JvmStatic
        var isMatching = false

        /**
         * Key of the gender word in the ConfigCenter store; chosenGender reads it and keepGender
         * writes it.
         */
        private const val GENDER_KEY = "match_gender"

        /** The gender words offered, from the server's match settings. */
        @JvmStatic
        fun genderWords(): List<String> = GsonUtils.fromJson<List<String>>(
            ConfigCenter.getInstance().sysConfigs.optString("matching_selection_word", ""),
            object : TypeToken<List<String>>() {}.type
        ) ?: emptyList()

        /** The chosen gender word: the stored one, else the free word "both"; empty before any settings came. */
        @JvmStatic
        fun chosenGender(): String = ConfigCenter.instance.store.getString(GENDER_KEY, null)
            ?: genderWords().firstOrNull { it.equals("both", true) } ?: ""

        /** The start button: opens the searching screen unless it is open. */
        @JvmStatic
        fun onMatchClick(fragment: MatchFragment, view: View) {
            // A tap while the flag is set opens nothing; the flag itself is never changed here.
            if (isMatching) return
            // requireActivity throws once the fragment is detached, so this must only run while it
            // is attached.
            ARouter.getInstance().build("/match/searching/activity").navigation(fragment.requireActivity())
        }

        /** The gender row: the gender dialog, with the current word chosen. */
        @JvmStatic
        fun onGenderClick(fragment: MatchFragment, view: View) {
            // A new dialog is built per tap; its confirm callback hands back the entity's desc and
            // whether it is a VIP word, which picks the path in onGenderChosen.
            GenderSelectionDialog().apply {
                onConfirmAction = { entity, isVip -> fragment.onGenderChosen(entity.desc, isVip) }
            }.showDialog(fragment.requireActivity(), Bundle().apply { putString("gender_select", chosenGender()) })
        }

        /** The history icon. */
        @JvmStatic
        fun onHistoryClick(fragment: MatchFragment, view: View) {
            // A plain explicit intent rather than a route, so MatchHistoryActivity must be
            // declared in the app's manifest.
            fragment.startActivity(Intent(fragment.requireContext(), MatchHistoryActivity::class.java))
        }
    }

    /**
     * Nullable and cleared in onDestroyView, so each access goes through ?. and does nothing while
     * no view exists, e.g. when the VIP answer comes late.
     */
    private var binding: FragmentMatchBinding? = null

    override fun getLayoutResId() = R.layout.fragment_match

    override fun initViewBinding(view: View) {
        binding = FragmentMatchBinding.bind(view)
    }

    override fun createPresenter(): MatchingPresenter = initPresenter(MatchingPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        // Each listener is given this fragment and a number; which handler runs is decided inside
        // those listener classes.
        binding?.apply {
            lottieView.setOnClickListener(CallControlClickListener(this@MatchFragment, 10))
            llChooseGender.setOnClickListener(PopupClickListener(this@MatchFragment, 7))
            ivMatchHistory.setOnClickListener(ExtraClickRouter(this@MatchFragment, 10))
        }
        // Draws from what is stored now. With nothing stored and no settings yet, the name is
        // empty and the "both" image shows.
        showGender()
    }

    override fun initData() {
        // viewLifecycleOwner ends delivery when the view is destroyed; each value makes
        // chosenGender read its fallback through ConfigCenter again.
        presenter?.matchConfigData?.observe(viewLifecycleOwner) { showGender() }
        // Started only after the observer is registered.
        presenter?.loadMatchConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be freed; later callbacks then find null and do
        // nothing.
        binding = null
    }

    /** A free word is kept at once; a VIP word only for a VIP member, others are sent to the VIP store. */
    private fun onGenderChosen(word: String, isVip: Boolean) {
        // For example, "both" with isVip false is stored without any server call.
        if (!isVip) {
            keepGender(word)
            return
        }
        // The answer comes later, perhaps after detaching. Storing still runs then, but the toast
        // and navigation need isAdded, because requireActivity would throw.
        presenter?.checkVip { vip ->
            if (vip) {
                keepGender(word)
            } else if (isAdded) {
                ToastUtil.show(R.string.match_vip_only)
                ARouter.getInstance().build("/store/vip/activity").withString("source", "match_gender")
                    .navigation(requireActivity())
            }
        }
    }

    private fun keepGender(word: String) {
        // Stored before redrawing so that showGender, reading through chosenGender, sees the new
        // word.
        ConfigCenter.instance.store.putString(GENDER_KEY, word)
        showGender()
    }

    private fun showGender() {
        val word = chosenGender()
        binding?.apply {
            tvGenderName.text = word
            // Compared case-insensitively, so "Female" gets the female image; any other word, an
            // empty one included, gets the "both" image.
            ivGenderImg.setImageResource(
                when (word.lowercase()) {
                    "female" -> R.drawable.img_match_select_female
                    "male" -> R.drawable.img_match_select_male
                    else -> R.drawable.ic_match_coin_both
                }
            )
        }
    }
}
