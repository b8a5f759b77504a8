/*
 * Shows the summary after a call. start packs the name, avatar, duration in seconds and cost into
 * intent extras, and onCreate reads them back under the same keys. The close button and the page
 * root each get a click listener, and both companion handlers just finish the activity.
 */
package com.cb.upchatcallkit.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.call.listeners.ViewClickListener
import app.click.MainClickRouter
import com.cb.upchatcallkit.R
import com.cb.upchatcallkit.databinding.ActivityVideoFinishBinding
import loader.ImageLoader

/** The end-of-call page: the peer, the call's duration and its cost in coins. */
class VideoFinishActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVideoFinishBinding.bind(layoutInflater.inflate(R.layout.activity_video_finish, null))
        setContentView(binding.root)
        // Missing extras fall back to 0 for the numbers and null for the texts, so an empty start
        // still shows a page.
        val seconds = intent.getLongExtra("duration", 0)
        binding.tvName.text = intent.getStringExtra("name")
        ImageLoader.loadWithPlaceholder(this, intent.getStringExtra("avatar"), binding.ivAvatar, R.drawable.icon_default_avatar)
        // The duration is split into whole minutes and the seconds left over: 125 seconds gives 2
        // and 5.
        binding.tvDuration.text = getString(R.string.call_finish_duration, seconds / 60, seconds % 60)
        binding.tvCost.text = getString(R.string.call_finish_cost, intent.getIntExtra("cost", 0))
        binding.tvClose.setOnClickListener(ViewClickListener(this, 1))
        binding.root.setOnClickListener(MainClickRouter(this, 1))
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this page be started from a context that is not an activity,
         * such as the application context.
         */
        @JvmStatic
        fun start(context: Context, name: String?, avatar: String?, seconds: Long, cost: Int) =
            context.startActivity(Intent(context, VideoFinishActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("name", name).putExtra("avatar", avatar).putExtra("duration", seconds).putExtra("cost", cost))

        @JvmStatic
        fun onFinishPageClick(activity: VideoFinishActivity, view: View) = activity.finish()

        @JvmStatic
        fun onCloseClick(activity: VideoFinishActivity, view: View) = activity.finish()
    }
}
