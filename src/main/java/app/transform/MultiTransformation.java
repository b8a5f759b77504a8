package app.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideContext;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import engine.Resource;

/**
 * A transformation that wraps other transformations so that they are applied one after another
 * as one.
 *
 * @param <T> The type of resource that will be transformed.
 */
public final class MultiTransformation<T> implements Transformation<T> {
    /**
     * Fixed-size list in the order given; that order decides both the transform chain and the
     * digest.
     */
    public final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation<T>... transformations) {
        // An empty chain is rejected here, so transform always runs at least one step.
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Each step is digested in order, so the same transformations in another order give a
        // different key.
        for (Transformation<T> transformation : transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @NonNull
    @Override
    public Resource<T> transform(
            @NonNull GlideContext context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;

        for (Transformation<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
            // Recycle intermediate results that are neither the input nor the new output; the
            // caller's input is never recycled, even when a later step hands it back unchanged.
            if (previous != null
                    && !previous.equals(resource)
                    && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            // List equality is element-wise and order-sensitive, matching the digest.
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
