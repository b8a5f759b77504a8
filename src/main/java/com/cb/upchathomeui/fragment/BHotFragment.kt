/*
 * Supplies AnchorListFragment's mode, adapter and a one-column layout manager, then wires the
 * title bar and the notice to listener objects given this fragment and a number. The static
 * handlers below each take the fragment and the tapped view, and only forward to the base class.
 */
package com.cb.upchathomeui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.listeners.ViewClickListener
import app.click.ActionClickListener
import app.click.ExtraClickRouter
import app.click.MainClickRouter
import com.cb.upchathomeui.adapter.HotAnchorAdapterB

/** Home anchor list B ("single_list"): one large card to a row, with hi and call buttons (see [HotAnchorAdapterB]). */
class BHotFragment : AnchorListFragment() {
    override val mode = "b"
    /**
     * lazy because requireContext cannot be used while the fragment is being constructed; the
     * adapter is first read in the base initView.
     */
    override val adapter by lazy { HotAnchorAdapterB(requireContext(), ActionClickListener(this, 3)) }

    override fun createLayoutManager() = LinearLayoutManager(requireContext())

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBinding?.apply {
            tvRank.setOnClickListener(ViewClickListener(this@BHotFragment, 4))
            tvCountry.setOnClickListener(ExtraClickRouter(this@BHotFragment, 5))
            multipleView.setOnClickListener(MainClickRouter(this@BHotFragment, 4))
        }
    }

    companion object {
        /** The rankings entry. */
        @JvmStatic
        fun onBHotItemClick(fragment: BHotFragment, view: View) = fragment.openRank()

        /** The country filter. */
        @JvmStatic
        fun onCountryFilterClick(fragment: BHotFragment, view: View) = fragment.showCountryFilter()

        /** The empty or error notice: loads again. */
        @JvmStatic
        fun onReloadClick(fragment: BHotFragment, view: View) = fragment.reload()

        /** An anchor's card (the anchor is the view's tag): her profile. */
        @JvmStatic
        fun onHotItemClick(fragment: BHotFragment, view: View) = fragment.openAnchor(view)

        /**
         * An anchor's call button (the anchor is the view's tag).
         */
        @JvmStatic
        fun onHotActionClick(fragment: BHotFragment, view: View) = fragment.callAnchor(view)
    }
}
