/*
 * A fragment that fetches the anchors who like the user and fills its adapter with them, along
 * with the VIP flag and total count from the same answer. The adapter gets a listener that carries
 * this fragment. The locked-row handlers send the user to the VIP store route.
 */
package com.cb.upchatimkit.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.framework.BaseFragment2
import com.cb.upchatimkit.R
import com.cb.upchatimkit.adapter.LikeMeAdapter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver

/** The anchors who like the user; only a VIP sees who they are. */
class LikeMeFragment : BaseFragment2<Any?, Any?>() {
    private lateinit var adapter: LikeMeAdapter

    override fun getLayoutResId() = R.layout.fragment_like

    override fun createPresenter(): Any? = null

    override fun initView(savedInstanceState: Bundle?) {
        adapter = LikeMeAdapter(requireContext())
        adapter.setListener(LikeMeFragmentListener(this))
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        UserRepo.getLikeMeList(object : ResponseObserver<ListData<AnchorBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<AnchorBean>>?) {
                // With no response or no data the fetch changes nothing; a null list inside the
                // data adds no rows.
                val data = response?.data ?: return
                view?.post {
                    // The VIP flag and the total reach the adapter before the rows, so the rows go
                    // into an adapter that already holds both.
                    adapter.setIsVip(data.is_vip)
                    adapter.setTotalCount(data.total)
                    adapter.addAll(data.list ?: emptyList())
                }
            }

            override fun onError(throwable: Throwable?) {
            }
        })
    }

    companion object {
        /** A row that a non-VIP cannot open leads to the VIP store. */
        @JvmStatic
        fun onLockedItemClick(fragment: LikeMeFragment) {
            ARouter.getInstance().build("/store/vip/activity").navigation(fragment.context)
        }

        /**
         * A click on any view takes the same path as a locked row and opens the VIP store.
         */
        @JvmStatic
        fun onLikeMeClick(fragment: LikeMeFragment, view: View) = onLockedItemClick(fragment)
    }
}
