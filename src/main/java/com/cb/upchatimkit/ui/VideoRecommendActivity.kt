/*
 * An activity whose recycler view pages vertically, one video per screen, snapped into place by a
 * PagerSnapHelper. Binding only fills a row's texts and stores its address in the holder. Playback
 * starts when a row is attached to the window and stops when it is detached, so only rows on
 * screen play.
 */
package com.cb.upchatimkit.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cb.upchatimkit.R
import com.cb.upchatimkit.databinding.ActivityVideoRecommendBinding
import com.net.httpworker.entity.BlurMsgVideoEntity

/**
 * A vertical feed of an anchor's videos, one a page, the first given first. Extras: "urlList"
 * (ArrayList of [BlurMsgVideoEntity]) and "anchorId". The page on screen plays; one scrolled away
 * stops.
 */
class VideoRecommendActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_recommend)
        // A missing list becomes empty, and a missing anchor id becomes an empty string.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val videos = intent.getSerializableExtra("urlList") as ArrayList<BlurMsgVideoEntity>? ?: arrayListOf()
        val anchorId = intent.getStringExtra("anchorId") ?: ""
        val recyclerView = findViewById<RecyclerView>(R.id.rv_video_recommend)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = VideoAdapter(videos, anchorId)
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val videoView: VideoView = view.findViewById(R.id.vv_video)
        val tvName: TextView = view.findViewById(R.id.tv_video_anchor_name)
        val tvCounts: TextView = view.findViewById(R.id.tv_video_counts)
        /**
         * Set on bind and read on attach, because the row's video starts there and not in bind.
         */
        var url: String = ""
    }

    private class VideoAdapter(val videos: List<BlurMsgVideoEntity>, val anchorId: String) : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_video_page, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = videos[position]
            // The name falls back to the video's anchor id, and if that is empty, to the
            // activity's: no name and an id of "" give the "anchorId" extra.
            holder.tvName.text = video.getAnchorName() ?: video.getAnchorId().ifEmpty { anchorId }
            holder.tvCounts.text = holder.itemView.context.getString(R.string.video_recommend_counts, video.getLikeNum(), video.getPlayNum())
            holder.url = video.url
            // Once prepared, each video loops until its row is detached.
            holder.videoView.setOnPreparedListener { it.isLooping = true }
        }

        override fun getItemCount() = videos.size

        override fun onViewAttachedToWindow(holder: Holder) {
            // The address is set again on every attach, so a row that comes back starts its video
            // afresh.
            holder.videoView.setVideoURI(Uri.parse(holder.url))
            holder.videoView.start()
        }

        override fun onViewDetachedFromWindow(holder: Holder) = holder.videoView.stopPlayback()
    }

    companion object {
        @JvmStatic
        fun onCloseClick(activity: VideoRecommendActivity, view: View) = activity.finish()

        /**
         * Scrolls down by the root's height, which is one page when each page is as tall as the
         * root.
         */
        @JvmStatic
        fun onNextVideoClick(binding: ActivityVideoRecommendBinding, view: View) =
            binding.rvVideoRecommend.smoothScrollBy(0, binding.root.height)
    }
}
