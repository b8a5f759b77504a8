/*
 * Implements PictureSelector's ImageEngine with Glide. Every load goes through one helper that
 * first checks the context with ActivityCompatHelper and then passes the URL and RequestOptions to
 * ImageLoader. Pause and resume act on Glide's request manager for the given context.
 */
package widget

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import loader.ImageLoader

/** Loads PictureSelector's pictures (previews, album covers, grid cells) with Glide. */
object GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        load(context, url, imageView, RequestOptions())
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        // Limits the decoded size to the given width and height.
        load(context, url, imageView, RequestOptions.overrideOf(maxWidth, maxHeight))
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        // Album covers and grid cells are center-cropped to a square of 180 or 200 pixels, with
        // the library's placeholder shown while they load.
        load(context, url, imageView, RequestOptions.centerCropTransform().override(180).placeholder(R.drawable.ps_image_placeholder))
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        load(context, url, imageView, RequestOptions.centerCropTransform().override(200).placeholder(R.drawable.ps_image_placeholder))
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    private fun load(context: Context, url: String?, imageView: ImageView, options: RequestOptions) {
        // A context that fails the check loads nothing and leaves the view as it was.
        if (ActivityCompatHelper.assertValidRequest(context)) ImageLoader.loadImage(context, url, imageView, options)
    }
}
