/*
 * A fragment that fetches the liked anchors and appends them to a list, showing an empty notice
 * when none come back. The result is applied on the view's thread through view.post.
 */
package com.cb.upchatimkit.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cb.base.framework.BaseFragment2
import com.cb.upchatimkit.R
import com.cb.upchatimkit.adapter.LikeAdapter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver

/** The anchors that the user likes. */
class LikeFragment : BaseFragment2<Any?, Any?>() {
    private lateinit var adapter: LikeAdapter

    override fun getLayoutResId() = R.layout.fragment_like

    override fun createPresenter(): Any? = null

    override fun initView(savedInstanceState: Bundle?) {
        adapter = LikeAdapter(requireContext())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        UserRepo.getLikeList(object : ResponseObserver<ListData<AnchorBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<AnchorBean>>?) {
                // A missing response, data or list counts as no anchors, which shows the notice.
                val anchors = response?.data?.list ?: emptyList()
                // If the fragment has no view when the answer comes, view is null and the result
                // is dropped.
                view?.post {
                    adapter.addAll(anchors)
                    requireView().findViewById<View>(R.id.tv_empty).visibility = if (anchors.isEmpty()) View.VISIBLE else View.GONE
                }
            }

            // A failed fetch changes nothing, so the list and the notice stay as they were.
            override fun onError(throwable: Throwable?) {
            }
        })
    }

    companion object {
        /** The empty notice's cancel (com.applovin.exoplayer2.a.d0_2): the notice goes. */
        @JvmStatic
        fun handleCancel(fragment: LikeFragment?) {
            // Does nothing when the fragment or its view is null.
            fragment?.view?.findViewById<View>(R.id.tv_empty)?.visibility = View.GONE
        }
    }
}
