/*
 * Lists the user's call records a page at a time from UserRepo. A refresh asks for page 1 and
 * replaces the rows, while a load-more asks for the page after those already held and appends.
 * Every answer ends both spinners of the refresh layout. The no-data notice is shown only when the
 * adapter holds nothing.
 */
package com.cb.upchatmineui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.base.basics.BaseActivity
import com.cb.upchatmineui.R
import com.cb.upchatmineui.adapter.CallLogsAdapter
import com.cb.upchatmineui.databinding.ActivityCallLogsBinding
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.CallRecord
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver

/** The user's video calls, newest first, a page at a time: pull down to reload, up for more. */
class CallLogsActivity : BaseActivity<Any?, Any?>() {
    private lateinit var binding: ActivityCallLogsBinding
    private lateinit var adapter: CallLogsAdapter

    override fun getLayoutResId() = R.layout.activity_call_logs

    override fun initViewBinding(view: View) {
        binding = ActivityCallLogsBinding.bind(view)
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = CallLogsAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load(true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false) }
    }

    override fun initData() = load(true)

    private fun load(refresh: Boolean) {
        // The next page is derived from the rows held; for example, with PAGE_SIZE 20 and 40 rows,
        // 40 / 20 + 1 = 3.
        val page = if (refresh) 1 else adapter.list.size / PAGE_SIZE + 1
        UserRepo.getCallRecords(page, object : ResponseObserver<ListData<CallRecord>>() {
            // runOnUiThread puts the view work on the main thread, whichever thread the callback
            // arrives on.
            override fun onSuccess(response: BaseResponse<ListData<CallRecord>>?) = runOnUiThread {
                // Cleared only once page 1 has arrived, so the old rows stay visible while it
                // loads.
                if (refresh) adapter.clear()
                adapter.addAll(response?.data?.list ?: emptyList())
                binding.refreshLayout.finishRefresh()
                // Both finish calls run whichever action started the load, so neither spinner is
                // left turning.
                binding.refreshLayout.finishLoadMore()
                binding.multipleView.setNoticeText(R.string.text_no_data)
                // Checked after adding, so an empty answer on load-more keeps the notice hidden
                // while rows exist.
                binding.multipleView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }

            override fun onError(throwable: Throwable?) = runOnUiThread {
                // false marks the refresh or load-more as failed; the rows already listed are left
                // untouched.
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
            }
        })
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
