/*
 * A fragment that loads recent conversations through its presenter on every resume and shows them
 * in a list. It swaps in a page of liked anchors when a tab asks for one. The three tab buttons
 * share one router that reaches onTabClick, which passes showLikes either a new page or null; null
 * brings the conversation list back and hides the page container. confirmDelete opens the clear
 * dialog and hands its answer, with the adapter's current list, to the presenter.
 */
package com.cb.upchatimkit.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.MainClickRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.framework.BaseFragment2
import com.cb.im.presenter.RecentConversationPresenter
import com.cb.upchatimkit.R
import com.cb.upchatimkit.adapter.ConversationHeaderAdapter
import com.cb.upchatimkit.dialog.ClearConversationDialog
import com.cb.rtm.im.entity.Conversation

/** The messages tab: recent conversations, and the "I like" and "likes me" lists. */
@Route(path = "/im/chat/fragment")
class ConversationFragment : BaseFragment2<RecentConversationPresenter, Any>() {
    private lateinit var adapter: ConversationHeaderAdapter
    private lateinit var rvConversation: RecyclerView
    private lateinit var flLike: View

    override fun getLayoutResId() = R.layout.fragment_conversation

    override fun createPresenter() = RecentConversationPresenter(this)

    override fun initViewBinding(view: View) {
        rvConversation = view.findViewById(R.id.rv_conversation)
        flLike = view.findViewById(R.id.fl_like)
        for (id in intArrayOf(R.id.tv_tab_chat, R.id.tv_tab_like, R.id.tv_tab_like_me)) {
            view.findViewById<View>(id).setOnClickListener(MainClickRouter(this, 8))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = ConversationHeaderAdapter(requireContext(), this)
        rvConversation.layoutManager = LinearLayoutManager(context)
        rvConversation.adapter = adapter
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the list is read again each time the tab comes
        // back.
        presenter.loadConversations()
    }

    fun showConversations(conversations: List<Conversation>) = adapter.setConversations(conversations)

    fun onConversationChanged(conversation: Conversation) = adapter.updateConversation(conversation)

    fun confirmDelete(peerId: String?) {
        val dialog = ClearConversationDialog()
        // The dialog passes back the peer id, or null for every conversation, and the presenter
        // gets the adapter's list as it stands at confirm time.
        dialog.setOnConfirm { presenter.deleteConversation(it, adapter.list) }
        dialog.showDialog(requireActivity(), Bundle().apply { putString("peerId", peerId) })
    }

    private fun showLikes(page: Fragment?) {
        rvConversation.visibility = if (page == null) View.VISIBLE else View.GONE
        flLike.visibility = if (page == null) View.GONE else View.VISIBLE
        // commitNow runs the replacement synchronously, before showLikes returns.
        if (page != null) childFragmentManager.beginTransaction().replace(R.id.fl_like, page).commitNow()
    }

    companion object {
        /** The tabs: chats, "I like" and "likes me". */
        @JvmStatic
        fun onTabClick(fragment: ConversationFragment, view: View) {
            when (view.id) {
                // A new page is made on each tap, so each tap builds its list afresh.
                R.id.tv_tab_like -> fragment.showLikes(LikeFragment())
                R.id.tv_tab_like_me -> fragment.showLikes(LikeMeFragment())
                else -> fragment.showLikes(null)
            }
        }
    }
}
