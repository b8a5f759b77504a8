/*
 * Shows the chat-card count handed in by the caller and offers two ways out. The send handler
 * routes to the main screen with FLAG_ACTIVITY_CLEAR_TOP, and the back handler finishes. Nothing
 * is loaded and no presenter is created.
 */
package com.cb.upchatmineui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.click.CallControlClickListener
import app.click.PopupClickListener
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.basics.BaseActivity
import com.cb.upchatmineui.R
import com.cb.upchatmineui.databinding.ActivityChatCardBinding
import viewmodel.BaseViewModel

/**
 * How many chat cards the user holds (the String extra "card_num"); the send button goes back to
 * the main screen, started afresh, to pick someone to chat with.
 */
class ChatCardActivity : BaseActivity<Any, BaseViewModel>() {
    private lateinit var binding: ActivityChatCardBinding

    override fun getLayoutResId(): Int = R.layout.activity_chat_card

    override fun createPresenter(): Any? = null

    override fun initViewBinding(root: View) {
        binding = ActivityChatCardBinding.bind(root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Shown as given; with no extra the text is set to null and appears empty.
        binding.tvChatCardNum.text = intent.getStringExtra("card_num")
        // The send button and the back arrow get listeners built with this activity and a number;
        // the handlers they reach are in the companion.
        binding.btnSend.setOnClickListener(CallControlClickListener(this, 13))
        binding.ivBack.setOnClickListener(PopupClickListener(this, 10))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onChatCardClick(activity: ChatCardActivity, view: View) {
            // CLEAR_TOP closes the activities above an existing main screen in the task, this one
            // included, instead of stacking another main screen.
            ARouter.getInstance().build("/home/main/activity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity)
        }

        @JvmStatic
        fun onBackClick(activity: ChatCardActivity, view: View) {
            // Only closes this screen; no result is set for the caller.
            activity.finish()
        }
    }
}
