/*
 * Shows the user's blacklist in a refreshable list backed by BlackListPresenter. Pull-to-refresh
 * and load-more forward to the presenter, and the activity reacts to the presenter's list and
 * network-error LiveData. A single multiple-state view serves as both the empty screen and the
 * network-error screen, and it is hidden again at the start of each refresh.
 */
package com.cb.upchatmineui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.mine.ugc.BlackListPresenter
import com.cb.upchatmineui.R
import com.cb.upchatmineui.adapter.BlackListAdapter
import com.cb.upchatmineui.databinding.ActivityBlacklistBinding
import viewmodel.BaseViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 黑名单
 */
@Route(path = "/black/list/activity")
class BlackListActivity : BaseActivity<BlackListPresenter, BaseViewModel>(), OnRefreshLoadMoreListener {

    private var viewBinding: ActivityBlacklistBinding? = null
    private var adapter: BlackListAdapter? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_blacklist
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.blacklist)
        toolBarBackImage.setImageResource(R.drawable.icon_back_black)
        viewBinding?.refreshLayout?.setOnRefreshLoadMoreListener(this)
        val mgr = LinearLayoutManager(this)
        viewBinding?.recyclerView?.layoutManager = mgr
    }

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { ActivityBlacklistBinding.bind(it) }
    }

    override fun initData() {
        // The adapter gets the presenter too, and the first page is requested before the observers
        // are added.
        adapter = BlackListAdapter(this,getPresenter())
        viewBinding?.recyclerView?.adapter = adapter
        getPresenter()?.refresh()
        getPresenter()?.blackListData?.observe(this) {
            // A null or empty list shows the empty view; otherwise the adapter's rows are
            // replaced, not appended. The refresh and load-more indicators are both stopped either
            // way.
            if (it == null || it.isEmpty()) {
                onEmptyView()
            } else {
                adapter?.clear()
                adapter?.addAll(it)
            }
            viewBinding?.refreshLayout?.finishLoadMore()
            viewBinding?.refreshLayout?.finishRefresh()
        }
        getPresenter()?.netErrorLd?.observe(this) {
            if (it) {
                // A network error only shows the error view when there is no list data, so rows
                // already loaded stay on screen.
                if (getPresenter()?.blackListData?.value.isNullOrEmpty()) {
                    onNetError()
                }
            }
        }
    }

    override fun createPresenter(): BlackListPresenter? {
        return initPresenter(BlackListPresenter::class.java)
    }

    fun onEmptyView() {
        viewBinding?.multipleView?.setNoticeText(R.string.text_no_data)
        viewBinding?.multipleView?.setImageViewResource(R.drawable.icon_no_content)
        // setEmptyState is true here and false in onNetError, which also uses a different text and
        // image.
        viewBinding?.multipleView?.setEmptyState(true)
        viewBinding?.multipleView?.setVisibility(View.VISIBLE)
    }

    fun onNetError() {
        viewBinding?.multipleView?.setNoticeText(R.string.refresh_error)
        viewBinding?.multipleView?.setImageViewResource(R.drawable.icon_net_error)
        viewBinding?.multipleView?.setEmptyState(false)
        viewBinding?.multipleView?.setVisibility(View.VISIBLE)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getPresenter()?.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The empty or error view is hidden before reloading so it does not cover the new results.
        viewBinding?.multipleView?.setVisibility(View.GONE)
        getPresenter()?.refresh()
    }


}
