/*
 * Supplies banner pages that preview album photos in a zoomable PhotoView. While mIsUnlock is
 * false, positions 0 and 1 load normally and every later position loads blurred. Once it is true,
 * all positions load normally. Each bind sets the shared ImageLoader.options to null or to a blur
 * transform just before loading.
 */
package com.cb.upchatmineui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchatmineui.R
import com.luck.picture.lib.photoview.PhotoView
import com.net.httpworker.entity.AlbumBean
import com.youth.banner.adapter.BannerAdapter

import loader.ImageOptions

import loader.ImageLoader

import jp.wasabeef.glide.transformations.BlurTransformation

class PhotoPreviewAdapter(list: List<AlbumBean>?) :
    BannerAdapter<AlbumBean, SuperViewHolder>(list) {

    /**
     * Read at bind time only; setIsUnlock does not rebind, so pages already bound keep their blur
     * until they are bound again.
     */
    private var mIsUnlock = false

    fun setIsUnlock(mIsUnlock: Boolean) {
        this.mIsUnlock = mIsUnlock
    }

    override fun onBindView(holder: SuperViewHolder, data: AlbumBean, position: Int, size: Int) {

        val photoView: PhotoView = holder.getView(R.id.photoView)
        if (mIsUnlock) {
            val context = photoView.context
            val resource = data.resource
            ImageLoader.options = null
            if (context != null) {
                try {
                    Glide.with(context).load(resource).into(photoView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Positions 0 and 1 stay sharp; for example, in a five-photo album, positions 2
            // through 4 are blurred.
            if (position < 2) {
                // Load the first two images without applying a blur effect
                val context = photoView.context
                val resource = data.resource
                // Cleared so that no options left by an earlier blurred page or another adapter
                // apply here.
                ImageLoader.options = null
                if (context != null) {
                    try {
                        Glide.with(context).load(resource).into(photoView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Load subsequent images with the blur effect
                val context = photoView.context
                val resource = data.resource
                // The blur is attached through the shared options, which the non-null branch below
                // applies to this load.
                ImageLoader.options = ImageOptions.transformOf(BlurTransformation(50, 3))
                if (context != null) {
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(context).load(resource).into(photoView)
                        } else {
                            Glide.with(context).load(resource).apply(ImageLoader.options!!).into(photoView)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): SuperViewHolder {

        // The view is inflated with attachToRoot false, so the parent only supplies layout
        // parameters and the banner attaches the view itself.
        return SuperViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_photo_preview_list, parent, false
            )
        )
    }
}
