/*
 * Extends BaseRVAdapter with one extra row: position 0 is the header, and content position p shows
 * mList[p - 1], so the count is always the list size plus one. The header sums unread counts over
 * every conversation each time it binds. Content rows fill in the name and avatar asynchronously
 * from UserService, guarded by a tag. Deletion never happens here: long presses and the clear
 * action hand a conversation id, or null, to the fragment's confirmDelete.
 */
package com.cb.upchatimkit.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.call.listeners.ViewClickListener
import app.click.ActionClickListener
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.cb.upchatimkit.R
import com.cb.upchatimkit.ui.ConversationFragment
import loader.ImageOptions
import loader.ImageLoader
import com.cb.rtm.im.service.UserInfoCallback
import com.cb.rtm.im.entity.Conversation
import com.cb.rtm.im.entity.UserInfo
import util.log.TimeUtils

/**
 * The recent conversations, newest first, under a header row with the unread total and the strangers list. A row opens the
 * chat; a long press, or the header's clear, asks the fragment to delete.
 */
class ConversationHeaderAdapter(context: Context, private val fragment: ConversationFragment) :
    BaseRVAdapter<Conversation>(context) {

    /**
     * Only position 0 is the header, so an empty list still shows it.
     */
    override fun getItemViewType(position: Int) = if (position == 0) TYPE_HEADER else TYPE_CONTENT

    override fun getItemCount() = mList.size + 1

    override fun getLayoutId(viewType: Int) =
        if (viewType == TYPE_HEADER) R.layout.item_conversation_header else R.layout.item_conversation_list

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        if (position == 0) {
            // Recomputed whenever row 0 binds. Both setters notify the whole data set, which
            // rebinds the header too.
            val unread = mList.sumOf { it.unreadCount }
            holder.getView<TextView>(R.id.tv_unread_total).text = mContext.getString(R.string.unread_total, unread)
            holder.getView<View>(R.id.tv_clear).setOnClickListener(ActionClickListener(this, 6))
            holder.getView<View>(R.id.tv_strangers).setOnClickListener { ARouter.getInstance().build("/im/stranger/activity").navigation(mContext) }
            return
        }
        val conversation = mList[position - 1]
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.tag = conversation.id
        IMCore.getService(UserService::class.java).getUserInfo(conversation.userId, object : UserInfoCallback {
            override fun onUserInfo(userInfo: UserInfo?) {
                // The row may show another conversation by the time the answer comes.
                if (tvName.tag != conversation.id) return
                // When no profile comes back, the raw user id is shown as the name.
                tvName.text = userInfo?.nickname ?: conversation.userId
                ImageLoader.loadImage(mContext, userInfo?.avatar, ivAvatar, ImageOptions.avatarOptions())
            }
        })
        holder.getView<TextView>(R.id.tv_message).text = conversation.lastMessage
        holder.getView<TextView>(R.id.tv_time).text = TimeUtils.formatTime(conversation.time)
        val tvNewCount = holder.getView<TextView>(R.id.tv_new_count)
        tvNewCount.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
        // Counts of 99 and above read "99+", so exactly 99 also shows "99+".
        tvNewCount.text = if (conversation.unreadCount >= 99) "99+" else conversation.unreadCount.toString()
        // The tag carries the conversation for onConversationClick, which casts it back.
        holder.itemView.tag = conversation
        holder.itemView.setOnClickListener(ViewClickListener(this, 8))
        holder.itemView.setOnLongClickListener {
            // Passes one conversation's id; the clear handler passes null instead.
            fragment.confirmDelete(conversation.id)
            true
        }
    }

    /**
     * Replaces the whole list. notifyDataSetChanged also rebinds the header, so its unread total
     * follows.
     */
    fun setConversations(conversations: List<Conversation>) {
        mList.clear()
        mList.addAll(conversations)
        notifyDataSetChanged()
    }

    /** Puts the changed conversation at the top, in the place of its older copy. */
    fun updateConversation(conversation: Conversation) {
        // remove relies on Conversation's equals to find the older copy. For example, [A, B, C]
        // updated with a B' equal to B becomes [B', A, C].
        mList.remove(conversation)
        mList.add(0, conversation)
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1

        @JvmStatic
        fun onConversationClick(adapter: ConversationHeaderAdapter, view: View) {
            val conversation = view.tag as Conversation
            // Opens the chat with the conversation's user id as peerId.
            ARouter.getInstance().build("/im/chat/activity").withString("peerId", conversation.userId)
                .navigation(adapter.mContext)
        }

        @JvmStatic
        fun onClearAllClick(adapter: ConversationHeaderAdapter, view: View) {
            // Asks to delete only when the list has something in it, passing null for every
            // conversation.
            if (adapter.mList.isNotEmpty()) adapter.fragment.confirmDelete(null)
        }
    }
}
