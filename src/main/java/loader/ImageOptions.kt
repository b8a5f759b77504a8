/*
 * Factories for Glide RequestOptions. transformOf wraps each transformation in GlideStep and
 * chains the steps through MultiTransformation inside a single GlideTransformation.
 */
package loader

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import app.transform.GlideStep
import app.transform.GlideTransformation
import app.transform.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.cb.upchatimkit.R

/** Glide options that the app's pictures share. */
object ImageOptions {
    /**
     * Empty options. defaultOptions, newOptions and create() all build the same thing.
     */
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()

    /** Fresh options, for a caller to set up. */
    @JvmStatic
    fun newOptions(): RequestOptions = RequestOptions()

    /** A round picture with the default avatar while it loads or when it fails. */
    @JvmStatic
    fun avatarOptions(): RequestOptions =
        RequestOptions.circleCropTransform().placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar)

    /** The picture through [transformations] one after another (as app.transform's chain), e.g. a blur. */
    @JvmStatic
    fun transformOf(vararg transformations: Transformation<Bitmap>): RequestOptions =
        RequestOptions.bitmapTransform(GlideTransformation(MultiTransformation(*transformations.map { GlideStep(it) }.toTypedArray())))

    @JvmStatic
    fun placeholderOf(@DrawableRes resId: Int): RequestOptions = RequestOptions.placeholderOf(resId)

    /**
     * The same as placeholderOf. Unlike ImageLoader.loadWithPlaceholder, it sets no error
     * drawable.
     */
    @JvmStatic
    fun create(@DrawableRes placeholder: Int): RequestOptions = placeholderOf(placeholder)

    /**
     * Empty options, as defaultOptions returns.
     */
    @JvmStatic
    fun create(): RequestOptions = RequestOptions()
}
