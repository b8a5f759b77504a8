/*
 * Loads and shows an anchor's profile. initView reads the extras and wires the buttons. initData
 * then sends two requests, for the anchor info and for the album, and their replies fill the views
 * through MainThreadObserver. The like button sends a like request and redraws only the like part
 * from the reply. A tap on an album photo opens the photo viewer for a result, and that result can
 * make the album reload.
 */
package com.cb.upchathomeui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.click.AnchorClickListener
import app.click.ExtraClickRouter
import app.click.MainClickRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.upchathomeui.AnchorRoutes
import com.cb.upchathomeui.R
import com.cb.upchathomeui.adapter.AnchorAlbumAdapter
import com.cb.upchathomeui.adapter.HotAnchorAdapter
import com.cb.upchathomeui.databinding.ActivityAnchorHomeBinding
import com.cb.upchatmineui.activity.PhotoPreviewActivity
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AlbumData
import com.net.httpworker.entity.AlbumVideoBean
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.repository.UserRepo
import common.ToastUtil
import loader.ImageOptions
import loader.ImageLoader
import net.MainThreadObserver
import net.ResponseObserver

/**
 * An anchor's profile (extras "anchorId", "source", "isFromChatting"): picture (a tap shows it
 * whole), name, level, online state, country, her likes with the user's like button, the album
 * (a tap opens the photo viewer, where the locked ones can be unlocked), and the chat and video-call
 * buttons. Opened from a chat, the chat button goes back to that chat.
 */
@Route(path = "/home/anchor/activity")
class AnchorHomeActivity : BaseActivity<Any?, Any?>() {
    /**
     * Null until initViewBinding receives a root; every method that uses it returns early while it
     * is null.
     */
    private var viewBinding: ActivityAnchorHomeBinding? = null
    /**
     * 0 when the extra is missing, and the requests are then sent for id 0.
     */
    private var anchorId = 0
    private var isFromChatting = false
    /**
     * Set only once the anchor info arrives, so a tap on the picture before then does nothing.
     */
    private var avatar: String? = null
    /**
     * The last album reply, kept so openAlbum can pass the whole list and the unlock flag to the
     * viewer.
     */
    private var album: AlbumData? = null
    /**
     * Built on first use in initView; its callback receives the position of the tapped photo.
     */
    private val albumAdapter by lazy { AnchorAlbumAdapter(this) { position -> openAlbum(position) } }

    override fun getLayoutResId() = R.layout.activity_anchor_home

    override fun initViewBinding(root: View?) {
        viewBinding = root?.let { ActivityAnchorHomeBinding.bind(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Read before the binding check, so the id and flag are set even when there is no binding.
        anchorId = intent.getIntExtra("anchorId", 0)
        isFromChatting = intent.getBooleanExtra("isFromChatting", false)
        val binding = viewBinding ?: return
        binding.backBtn.setOnClickListener(AnchorClickListener(this, 1))
        binding.tvChat.setOnClickListener(ExtraClickRouter(this, 2))
        binding.tvCall.setOnClickListener(MainClickRouter(this, 2))
        binding.tvLike.setOnClickListener { toggleLike() }
        binding.ivAvatar.setOnClickListener { avatar?.let { ImgPreviewActivity.start(this, it) } }
        binding.rvAlbum.layoutManager = GridLayoutManager(this, 3)
        binding.rvAlbum.adapter = albumAdapter
    }

    override fun initData() {
        UserRepo.getAnchorInfo(this, anchorId, MainThreadObserver(object : ResponseObserver<AnchorData>() {
            override fun onSuccess(response: BaseResponse<AnchorData>?) {
                val data = response?.data
                // A failed reply, or one without an anchor, is handled like an error: a toast is
                // shown and nothing is filled in.
                if (response?.isSuccess != true || data?.anchor == null) return onError(null)
                showAnchor(data)
            }

            override fun onError(throwable: Throwable?) = ToastUtil.show(R.string.anchor_load_error)
        }))
        loadAlbum()
    }

    private fun showAnchor(data: AnchorData) {
        val binding = viewBinding ?: return
        val anchor = data.anchor
        avatar = anchor.avatar
        ImageLoader.loadImage(this, anchor.avatar, binding.ivAvatar, ImageOptions.avatarOptions())
        binding.tvName.text = anchor.nickname
        // The level picks a drawable by name and is capped at 10: level 14 loads ic_level_10 and
        // level 3 loads ic_level_3. getIdentifier returns 0 when no drawable has that name.
        binding.ivLevel.setImageResource(
            resources.getIdentifier("ic_level_" + minOf(anchor.levels, 10), "drawable", packageName))
        binding.ivOnline.setImageResource(HotAnchorAdapter.onlineIcon(anchor.online))
        // Uses the same codes as HotAnchorAdapter.onlineIcon: 3 online, 2 busy, anything else
        // offline.
        binding.tvOnline.setText(when (anchor.online) {
            3 -> R.string.anchor_online
            2 -> R.string.anchor_busy
            else -> R.string.anchor_offline
        })
        binding.tvCountry.text = anchor.location?.country_name
        showLike(data)
    }

    private fun showLike(data: AnchorData) {
        val binding = viewBinding ?: return
        // Only checkLike 1 counts as liked; any other value shows the like button.
        val liked = data.checkLike == 1
        val likes = data.profile?.like ?: 0
        // The count chooses the plural form for the locale and is also the number filled into the
        // text.
        binding.tvLikes.text = resources.getQuantityString(R.plurals.anchor_likes, likes, likes)
        binding.tvLike.setText(if (liked) R.string.anchor_liked else R.string.anchor_like)
        binding.tvLike.setBackgroundResource(if (liked) R.drawable.shape_button_grey else R.drawable.shape_button)
        binding.tvLike.setTextColor(getColor(if (liked) R.color.text_dark else R.color.white))
    }

    private fun toggleLike() {
        // The reply carries the new like state and count; a failed reply leaves the button as it
        // was.
        UserRepo.likeAnchor(anchorId, MainThreadObserver(object : ResponseObserver<AnchorData>() {
            override fun onSuccess(response: BaseResponse<AnchorData>?) {
                val data = response?.data
                if (response?.isSuccess == true && data != null) showLike(data)
            }
        }))
    }

    private fun loadAlbum() {
        UserRepo.getAnchorAlbum(anchorId, MainThreadObserver(object : ResponseObserver<AlbumData>() {
            override fun onSuccess(response: BaseResponse<AlbumData>?) {
                val data = response?.data
                if (response?.isSuccess != true || data == null) return
                album = data
                // The album title is hidden when the list is null or empty.
                viewBinding?.tvAlbumTitle?.visibility = if (data.list.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The unlock flag is set before the items are added, so rows bound after this read
                // the new lock state.
                albumAdapter.unlocked = data.albums_unlock
                // Cleared first, so a reload replaces the rows instead of appending to them.
                albumAdapter.clear()
                albumAdapter.addAll(data.list.orEmpty())
            }
        }))
    }

    private fun openAlbum(position: Int) {
        // Nothing opens before the album has loaded.
        val data = album ?: return
        val intent = Intent(this, PhotoPreviewActivity::class.java)
            .putParcelableArrayListExtra("album", data.list)
            .putExtra("albums_unlock", data.albums_unlock)
            .putExtra("anchorId", anchorId)
            .putExtra("position", position)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_ALBUM)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The photo viewer answers 8989 when the user unlocked the album there.
        if (requestCode == REQUEST_ALBUM && resultCode == 8989) loadAlbum()
    }

    companion object {
        private const val REQUEST_ALBUM = 1

        /** The back button. */
        @JvmStatic
        fun onAnchorHomeClick(activity: AnchorHomeActivity, view: View) = activity.finish()

        /** The chat button: the chat with the anchor, or back to it when the profile was opened from there. */
        @JvmStatic
        fun onChatClick(activity: AnchorHomeActivity, view: View) {
            // When the profile was opened from a chat, finishing goes back to that chat instead of
            // opening another chat screen on top.
            if (activity.isFromChatting) activity.finish() else AnchorRoutes.openChat(activity.anchorId)
        }

        /** The video-call button. */
        @JvmStatic
        fun onCallClick(activity: AnchorHomeActivity, view: View) = AnchorRoutes.call(activity.anchorId, "anchor_home")

        /** An album video: played by the device's video player. */
        @JvmStatic
        fun onAlbumVideoClick(activity: AnchorHomeActivity, viewType: Int, video: AlbumVideoBean) {
            // A null url returns from the method before any intent is built. runCatching catches
            // the exception thrown when no app on the device can play the video.
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video.url ?: return), "video/*")) }
        }
    }
}
