/*
 * Loads one ranking list from UserRepo and splits it across two adapters joined in a
 * ConcatAdapter. The first three entries fill the header adapter, whose rows take one grid column
 * each, and the rest fill the full-width list below. Every successful load clears both adapters
 * before filling them, so a reload replaces the list rather than appending to it. The notice view
 * shows either the empty state or the error state, and the reload handler in the companion hides
 * it before starting the next load.
 */
package com.cb.upchathomeui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.click.MainClickRouter
import com.cb.base.framework.BaseFragment2
import com.cb.upchathomeui.R
import com.cb.upchathomeui.activity.RankActivity
import com.cb.upchathomeui.adapter.RankAdapter
import com.cb.upchathomeui.adapter.RankHeaderAdapter
import com.cb.upchathomeui.databinding.FragmentRankBinding
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.RankData
import com.net.httpworker.repository.UserRepo
import net.MainThreadObserver
import net.ResponseObserver

/**
 * A ranking page, of the argument "rank_type" ([RankActivity.CHARM] or [RankActivity.FORTUNE]):
 * the first three side by side, then the rest; a tap on the empty or error notice loads again.
 */
class RankFragment : BaseFragment2<Any?, Any?>() {
    private var viewBinding: FragmentRankBinding? = null
    /**
     * This is read again on every access, so with no arguments or no key it falls back to CHARM.
     * Both adapters capture the value once, when they are first created.
     */
    private val rankType get() = arguments?.getInt("rank_type", RankActivity.CHARM) ?: RankActivity.CHARM
    private val headerAdapter by lazy { RankHeaderAdapter(requireContext(), rankType) }
    private val rankAdapter by lazy { RankAdapter(requireContext(), rankType) }

    override fun getLayoutResId() = R.layout.fragment_rank

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { FragmentRankBinding.bind(it) }
    }

    override fun createPresenter(): Any? = null

    override fun initView(savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 3 spans, each header row takes one span, so up to three sit side by side. Every
            // position past the header count takes all three spans: with 3 header items, position
            // 3 is the first full-width row.
            override fun getSpanSize(position: Int) = if (position < headerAdapter.itemCount) 1 else 3
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ConcatAdapter(headerAdapter, rankAdapter)
        binding.multipleView.setOnClickListener(MainClickRouter(this, 6))
    }

    override fun initData() = load()

    private fun load() {
        UserRepo.getRankList(rankType, MainThreadObserver(object : ResponseObserver<ListData<RankData>>() {
            override fun onSuccess(response: BaseResponse<ListData<RankData>>?) {
                val list = response?.data?.list
                // An answer that failed, or that came back with no list, is handled like a network
                // error. That path only shows the notice when nothing is on screen yet.
                if (response?.isSuccess != true || list == null) return onError(null)
                headerAdapter.clear()
                rankAdapter.clear()
                headerAdapter.addAll(list.take(3))
                rankAdapter.addAll(list.drop(3))
                // Passing 0 hides the notice. A list with 0 entries shows the empty state instead.
                showNotice(if (list.isEmpty()) R.string.rank_empty else 0)
            }

            override fun onError(throwable: Throwable?) {
                // A list that is already loaded stays visible after a failed reload instead of
                // being covered by the error notice.
                if (headerAdapter.itemCount == 0) showNotice(R.string.anchor_list_error)
            }
        }))
    }

    private fun showNotice(text: Int) {
        val notice = viewBinding?.multipleView ?: return
        // A text of 0 means no notice at all. Any other resource id picks the empty or the error
        // look, depending only on whether it equals rank_empty.
        notice.visibility = if (text == 0) View.GONE else View.VISIBLE
        if (text != 0) {
            notice.setNoticeText(text)
            notice.setEmptyState(text == R.string.rank_empty)
            notice.setImageViewResource(if (text == R.string.rank_empty) R.drawable.icon_no_content else R.drawable.icon_net_error)
        }
    }

    companion object {
        /** The empty or error notice: loads again. */
        @JvmStatic
        fun onReloadClick(fragment: RankFragment, view: View) {
            // The notice is hidden first, so the old message does not stay up while a slow reload
            // runs.
            fragment.showNotice(0)
            fragment.load()
        }
    }
}
