package loader

import com.bumptech.glide.request.RequestOptions

/** Glide options shared by the list rows that load pictures. */
object ImageLoader {
    @JvmStatic
    var options: RequestOptions? = null
}
