/*
 * Shows the user's match history in a two-column staggered grid filled from MatchingPresenter.
 * initData observes the presenter's history data, replaces the adapter contents on each emission,
 * shows the empty view when nothing came back and ends the refresh spinner, then asks for the
 * first load. Pull-to-refresh hides the empty view and reloads, and the empty view's retry starts
 * that same refresh. initViewBinding must run before initView and initData, since every view is
 * reached through the bindings it sets.
 */
package com.cb.upchatmatchui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cb.base.basics.BaseActivity
import com.cb.match.MatchingPresenter
import com.cb.upchatmatchui.adapter.MatchHistoryAdapter
import com.cb.upchatmatchui.databinding.ActivityMatchHistoryBinding
import com.library.common.databinding.CommonToolBarBinding
import contract.MatchingView

class MatchHistoryActivity : BaseActivity<MatchingPresenter?, MatchingView?>() {
    private var viewBinding: ActivityMatchHistoryBinding? = null
    private var titleBarBinding: CommonToolBarBinding? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_match_history
    }

    override fun initData() {
        // Each emission clears first, so the grid holds only the latest result; the refresh is
        // finished whether or not the list is empty.
        presenter?.matchHistoryData?.observe(this) { datas ->
            adapter.clear()
            adapter.addAll(datas)
            // The empty view is only shown here; the refresh listener is what hides it again.
            if (adapter.getItemCount() <= 0) {
                onEmptyView()
            }
            viewBinding?.refreshLayout?.finishRefresh()
        }
        // Starts the first load; its result arrives through the observer above.
        presenter?.matchHistory()
    }

    private val adapter by lazy { MatchHistoryAdapter(this) }
    override fun initView(savedInstanceState: Bundle?) {
        titleBarBinding?.toolBarTitle?.setText(getString(R.string.str_history))
        viewBinding?.recyclerView?.setLayoutManager(
            StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
        )
        viewBinding?.recyclerView?.setAdapter(adapter)
        titleBarBinding?.toolbarBackLayout?.setOnClickListener(View.OnClickListener { v: View? -> finish() })
        viewBinding?.refreshLayout?.setOnRefreshListener {
            viewBinding?.multipleView?.setVisibility(View.GONE)
            presenter?.matchHistory() }
        // Retry goes through autoRefresh so the refresh listener runs, hiding the empty view and
        // reloading.
        viewBinding?.multipleView?.setListener { viewBinding?.refreshLayout?.autoRefresh() }
    }

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { ActivityMatchHistoryBinding.bind(it) }
        // Binds the shared toolbar from the same root view; both bindings stay null if view is
        // null.
        titleBarBinding = view?.let {
            viewBinding?.root?.let { it1 ->
                CommonToolBarBinding.bind(
                    it1
                )
            }
        }
    }

    fun onEmptyView() {
        viewBinding?.multipleView?.setNoticeText(R.string.no_content)
        viewBinding?.multipleView?.setImageViewResource(R.drawable.icon_no_content)
        viewBinding?.multipleView?.setEmptyState(true)
        viewBinding?.multipleView?.setVisibility(View.VISIBLE)
    }

    override fun createPresenter(): MatchingPresenter? {
        return initPresenter<MatchingPresenter?>(MatchingPresenter::class.java)
    }

    companion object {
        /** The empty view's retry: the same refresh as a pull. */
        @JvmStatic
        fun onMultipleViewAction(activity: MatchHistoryActivity) {
            // Does nothing if the bindings are not yet set.
            activity.viewBinding?.refreshLayout?.autoRefresh()
        }
    }
}
