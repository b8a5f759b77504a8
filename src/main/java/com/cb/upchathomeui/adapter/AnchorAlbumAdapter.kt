/*
 * Binds album photos into the profile grid, each with a placeholder while it loads. unlocked is
 * read at bind time, so it must be set before the items are added.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import android.view.View
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.R
import com.net.httpworker.entity.AlbumBean
import loader.ImageLoader

/**
 * The album photos of a profile. The first two are free; the others show the lock until the user
 * unlocks the album. A tap hands the photo's position to [onPhoto].
 */
class AnchorAlbumAdapter(context: Context, private val onPhoto: (Int) -> Unit) : BaseRVAdapter<AlbumBean>(context) {
    var unlocked = false

    override fun getLayoutId(viewType: Int) = R.layout.item_anchor_album

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        ImageLoader.loadWithPlaceholder(mContext, mList[position].resource, holder.getView(R.id.ivPhoto), R.drawable.shape_placeholder)
        // Positions 0 and 1 never show the lock, while position 2 shows it as long as unlocked is
        // false.
        holder.getView<View>(R.id.ivLock).visibility = if (unlocked || position < FREE_PHOTOS) View.GONE else View.VISIBLE
    }

    override fun onItemViewClick(position: Int, bean: AlbumBean) = onPhoto(position)

    companion object {
        const val FREE_PHOTOS = 2
    }
}
