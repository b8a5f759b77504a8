package i1

import androidx.annotation.DrawableRes
import com.bumptech.glide.request.RequestOptions
import com.cb.upchatimkit.R

/** Glide options that the app's pictures share. */
object ImageOptions {
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()

    /** A round picture with the default avatar while it loads or when it fails. */
    @JvmStatic
    fun avatarOptions(): RequestOptions =
        RequestOptions.circleCropTransform().placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar)

    @JvmStatic
    fun placeholderOf(@DrawableRes resId: Int): RequestOptions = RequestOptions.placeholderOf(resId)
}
