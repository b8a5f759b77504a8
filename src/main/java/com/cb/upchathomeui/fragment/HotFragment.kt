/*
 * Supplies AnchorListFragment's mode "a", its adapter and a two-column grid, and wires the title
 * bar's rankings and country controls and the notice to listener objects built with this fragment
 * and a number. The adapter gets two such listeners, one for the call button and one for the card.
 * Every static handler below only forwards to the base class.
 */
package com.cb.upchathomeui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.call.listeners.ViewClickListener
import app.click.ActionClickListener
import app.click.AnchorClickListener
import app.click.ExtraClickRouter
import app.click.MainClickRouter
import com.cb.upchathomeui.adapter.HotAnchorAdapter

/** Home anchor list A ("double_list"): two anchors to a row, each with a call button. */
class HotFragment : AnchorListFragment() {
    override val mode = "a"
    /**
     * lazy delays building until the base initView reads it, when requireContext has a context to
     * give.
     */
    override val adapter by lazy {
        HotAnchorAdapter(requireContext(), ActionClickListener(this, 4), AnchorClickListener(this, 4))
    }

    override fun createLayoutManager() = GridLayoutManager(requireContext(), 2)

    override fun initView(savedInstanceState: Bundle?) {
        // The base call sets up the list and its listeners before the controls are wired here.
        super.initView(savedInstanceState)
        viewBinding?.apply {
            tvRank.setOnClickListener(ViewClickListener(this@HotFragment, 5))
            tvCountry.setOnClickListener(ExtraClickRouter(this@HotFragment, 6))
            multipleView.setOnClickListener(MainClickRouter(this@HotFragment, 5))
        }
    }

    companion object {
        /** The rankings entry. */
        @JvmStatic
        fun onHotClick(fragment: HotFragment, view: View) = fragment.openRank()

        /** The country filter. */
        @JvmStatic
        fun onCountryFilterClick(fragment: HotFragment, view: View) = fragment.showCountryFilter()

        /** The empty or error notice: loads again. */
        @JvmStatic
        fun onReloadClick(fragment: HotFragment, view: View) = fragment.reload()

        /** An anchor's card (the anchor is the view's tag): her profile. */
        @JvmStatic
        fun onHotItemClick(fragment: HotFragment, view: View) = fragment.openAnchor(view)

        /** An anchor's call button (the anchor is the view's tag). */
        @JvmStatic
        fun onHotActionClick(fragment: HotFragment, view: View) = fragment.callAnchor(view)
    }
}
