package app.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideContext;

import engine.Resource;

/**
 * An interface for resource transformations.
 *
 * @param <T> The type of resource that this Transformation can transform.
 */
public interface Transformation<T> extends Key {
    /**
     * Must not return null; returning the input unchanged is allowed, and MultiTransformation then
     * skips recycling it.
     */
    @NonNull
    Resource<T> transform(
            @NonNull GlideContext context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
