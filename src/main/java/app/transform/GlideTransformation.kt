/*
 * Bridges the app's transformation types and Glide's in both directions. GlideTransformation hands
 * an app chain to Glide, and GlideStep runs a Glide transformation as one app step. A Glide
 * resource goes through GlideStep.of before the app code sees it, and a Resource.Of is unwrapped
 * again when the result goes back to Glide.
 */
package app.transform

import android.content.Context
import com.bumptech.glide.GlideContext
import engine.Resource
import java.security.MessageDigest
import com.bumptech.glide.load.Transformation as GlideTransform
import com.bumptech.glide.load.engine.Resource as GlideResource

/** Runs an app [Transformation] (a [MultiTransformation] chain) as Glide's, for RequestOptions. */
class GlideTransformation<T>(val transformation: Transformation<T>) : GlideTransform<T> {
    /**
     * A Resource.Of result is unwrapped to the Glide resource it holds. Any other result already
     * is a Glide resource and is returned as it is.
     */
    override fun transform(context: Context, resource: GlideResource<T>, outWidth: Int, outHeight: Int): GlideResource<T> =
        when (val out = transformation.transform(context as GlideContext, GlideStep.of(resource), outWidth, outHeight)) {
            is Resource.Of -> out.resource
            else -> out
        }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) = transformation.updateDigest(messageDigest)

    /**
     * Equality and the hash follow the wrapped chain, so Glide treats two wrappers of equal chains
     * as the same transformation.
     */
    override fun equals(other: Any?) = other is GlideTransformation<*> && other.transformation == transformation

    override fun hashCode() = transformation.hashCode()
}

/** A Glide transformation (such as a blur) as one step of an app chain. */
class GlideStep<T>(val step: GlideTransform<T>) : Transformation<T> {
    override fun transform(context: GlideContext, resource: Resource<T>, outWidth: Int, outHeight: Int): Resource<T> =
        of(step.transform(context, resource, outWidth, outHeight))

    override fun updateDigest(messageDigest: MessageDigest) = step.updateDiskCacheKey(messageDigest)

    override fun equals(other: Any?) = other is GlideStep<*> && other.step == step

    override fun hashCode() = step.hashCode()

    companion object {
        // A resource that is already of the app's type is reused rather than wrapped a second
        // time.
        fun <T> of(resource: GlideResource<T>): Resource<T> = resource as? Resource<T> ?: Resource.Of(resource)
    }
}
