/*
 * Lists conversations, filling each row from the Conversation plus user info fetched from
 * UserService. addConversation puts a new conversation at the top and moves a known one there only
 * when it is newer than the current top row. addConversation and removeConversation hold lock
 * while they change the list. A tap opens ChattingActivity for the conversation's user. A long
 * press on another user's conversation shows a one-option dialog, and its choice is handled in
 * onLongPressOptionClick, which deletes through ConversationService and removes the row.
 */
package com.cb.upchatimkit.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.dialog.BottomOptionDialog
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.Conversation
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.UserService
import com.cb.upchatimkit.R
import com.cb.upchatimkit.ui.ChattingActivity
import com.library.common.user.ConfigCenter
import util.log.TimeUtils
import loader.ImageOptions
import com.cb.rtm.im.service.UserInfoCallback
import loader.ImageLoader
import com.cb.rtm.im.entity.UserInfo

/**
 * Changes to the conversation list are guarded by the `lock` object.
 */
class StrangerAdapter(context: Context?) : BaseRVAdapter<Conversation>(context) {

    private val lock = Any()
    private val bundle: Bundle
    /**
     * One dialog is reused for every long press, and its click handler is replaced each time it is
     * shown.
     */
    private val bottomOptionDialog = BottomOptionDialog()

    /**
     * The dialog's options array holds only the delete label, so option index 0 means delete.
     */
    init {
        bundle = Bundle()
        bundle.putStringArray("options", arrayOf(context?.getString(R.string.delete)))
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_conversation_list
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val ivAvatar = holder!!.getView(R.id.iv_avatar) as ImageView
        val tvNewCount = holder.getView(R.id.tv_new_count) as TextView
        val tvName = holder.getView(R.id.tv_name) as TextView
        val tvTime = holder.getView(R.id.tv_time) as TextView
        val tvMessage = holder.getView(R.id.tv_message) as TextView
        val conversation = mList[position] ?: return

        val userService = IMCore.getService(UserService::class.java)
        // Name and avatar arrive in this callback, so they are set after the message, time and
        // badge. avatarOptions goes into the shared ImageLoader.options just before it is read.
        userService.getUserInfo(conversation.userId, object : UserInfoCallback {
            override fun onUserInfo(userInfo: UserInfo?) {
                val avatar = userInfo?.avatar
                ImageLoader.options = ImageOptions.avatarOptions()
                if (mContext != null && ivAvatar != null) {
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(mContext).load(avatar).into(ivAvatar)
                        } else {
                            Glide.with(mContext).load(avatar).apply(ImageLoader.options!!).into(ivAvatar)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                tvName.text = userInfo?.nickname
            }
        })
        tvMessage.text = conversation.lastMessage
        tvTime.text = TimeUtils.formatTime(conversation.time)
        val unreadCount = conversation.unreadCount
        // A count of 5 shows "5", while 99 or 120 show "99+". Zero hides the badge as INVISIBLE,
        // so the row keeps its layout.
        if (unreadCount > 0) {
            tvNewCount.visibility = View.VISIBLE
            tvNewCount.text = if (unreadCount < 99) "$unreadCount" else "99+"
        } else {
            tvNewCount.visibility = View.INVISIBLE
        }
    }

    /**
     * 查找插入位置
     */
    private fun findInsertIndex(): Int {
        var index = 0
        synchronized(lock) {
            for (conv in list) {
                index++
            }
        }
        return index
    }

    /**
     * 查找下标
     */
    private fun getIndex(conversation: Conversation): Int {
        // Matches by conversation id, not by object identity, and returns the first matching index
        // or -1.
        synchronized(lock) {
            val size = list.size
            for (i in 0 until size) {
                val conv: Conversation = list[i]
                if (conv.id == conversation.id) {
                    return i
                }
            }
            return -1
        }
    }

    /**
     * 移除用户
     */
    fun remove(userId: String?) {
        // Removes only the first row whose userId matches. A null userId matches only a row whose
        // userId is also null.
        val count = itemCount
        for (i in 0 until count) {
            val conversation = mList[i]
            if (conversation.userId == userId) {
                remove(i)
                break
            }
        }
    }


    /**
     * 添加会话
     */
    fun addConversation(conv: Conversation) {
        synchronized(lock) {
            // A known conversation newer than the top row moves to index 0: for example, one at
            // index 3 with time 500 moves ahead of a top row with time 400. Otherwise it is
            // replaced where it is, and both cases refresh every row. list[0] is read only when
            // the id was found, so the list is non-empty there. An unknown id is inserted at index
            // 0.
            val index = getIndex(conv)
            if (index != -1) {
                val topConversation: Conversation = list[0]
                if (conv.time > topConversation.time) {
                    list.removeAt(index)
                    list.add(0, conv)
                    notifyItemMoved(index, 0)
                    notifyItemRangeChanged(0, itemCount)
                } else {
                    list[index] = conv
                    notifyItemRangeChanged(0, itemCount)
                }
            }
            // 插入到消息列表第一个位置
            else {
                addToPosition(0, conv)
            }
        }
    }

    fun removeConversation(convs: MutableList<Conversation>?) {
        if (convs == null || convs.isEmpty()) return
        synchronized(lock) {
            // This changes the caller's list, keeping only entries equal to ones in mList. Each is
            // removed at its own index, as they need not be adjacent.
            convs.retainAll(mList)
            if (!convs.isEmpty()) {
                if (convs.size > 1) {
                    // Sorted newest first with ConversationTimeComparator before the rows are
                    // removed.
                    convs.sortWith(ConversationTimeComparator())
                }
                convs.forEach { remove(mList.indexOf(it)) }
            }
        }
    }

    override fun onItemViewClick(position: Int, data: Conversation?) {
        if (data != null) {
            ChattingActivity.start(mContext, data.userId)

        }
    }

    override fun onItemViewLongClick(position: Int, data: Conversation?) {
        if (data == null) return
        // No dialog is shown for a conversation whose userId is the current user's own id.
        if (ConfigCenter.getInstance().getUserId() != data.userId) {
            showLongPressDialog(position, data)
        }
    }

    private fun showLongPressDialog(position: Int, conversation: Conversation) {
        // The listener carries this long press's conversation and position. The dialog opens only
        // if it is not already showing.
        bottomOptionDialog.setClick(LongPressOptionListener(conversation, this@StrangerAdapter, position))
        if (!bottomOptionDialog.isShowing) {
            bottomOptionDialog.showDialog(mContext, bundle)
        }
    }

    companion object {
        /**
         * 长按操作
         *
         */
         fun onLongPressOptionClick(conversation: Conversation, adapter: StrangerAdapter, position: Int, view: View, which: Int) {
            // Index 0 is the delete entry from bundle. The dialog is dismissed whichever option
            // was chosen.
            if (which == 0) {
                val conversationService = IMCore.getService(ConversationService::class.java)
                conversationService.deleteConversation(conversation.id)
                // Removes the conversation's row where it is now: rows may have moved since the
                // long press.
                adapter.remove(adapter.getIndex(conversation))
            }
            adapter.bottomOptionDialog.dismiss()
        }
    }
}
