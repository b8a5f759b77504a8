package loader

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Glide options shared by the list rows that load pictures, and the loads that use them. */
object ImageLoader {
    @JvmStatic
    var options: RequestOptions? = null

    @JvmStatic
    var requestOptions: RequestOptions?
        get() = options
        set(value) { options = value }

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, options: RequestOptions) {
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int) =
        loadWithPlaceholder(context, url, imageView, placeholder)

    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView?, @DrawableRes placeholder: Int) {
        if (imageView != null) loadWithPlaceholder(context, url, imageView, placeholder)
    }

    @JvmStatic
    fun loadWithPlaceholder(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
        loadImage(context, url, imageView, RequestOptions.placeholderOf(placeholder).error(placeholder))
    }
}
