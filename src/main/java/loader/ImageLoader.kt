/*
 * Holds shared, settable Glide options and loadListener. Every load goes through loadImage, so
 * loadListener sees each one. All four fields start null.
 */
package loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

/** Glide options shared by the list rows that load pictures, and the loads that use them. */
object ImageLoader {
    /**
     * Null until it is set. loadImage takes non-null options, so callers must set it before
     * passing it.
     */
    @JvmStatic
    var options: RequestOptions? = null

    /** The options of the home tab's floating ad. */
    @JvmStatic
    var imageOptions: RequestOptions? = null

    /** The options of the store's diamond rows (their cover's placeholder). */
    @JvmStatic
    var defaultOptions: RequestOptions? = null

    /** Told of each load's end by the loads below; null tells no one. */
    @JvmStatic
    var loadListener: RequestListener<Drawable>? = null

    /** A null view loads nothing. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView?, options: RequestOptions) {
        // Glide.with ties the load to the context's lifecycle. loadListener is read at call time.
        if (imageView != null) Glide.with(context).load(url).apply(options).listener(loadListener).into(imageView)
    }

    @JvmStatic
    fun loadWithPlaceholder(context: Context, url: String?, imageView: ImageView?, @DrawableRes placeholder: Int) {
        // Uses the same drawable while loading and on failure.
        loadImage(context, url, imageView, RequestOptions.placeholderOf(placeholder).error(placeholder))
    }
}
