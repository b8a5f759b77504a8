package app.transform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import engine.Resource;

/**
 * Decodes data of type T into a {@link Resource} containing an object of type Z.
 *
 * @param <T> The type of data that will be passed to this ResourceDecoder.
 * @param <Z> The type of resource that will be returned from this ResourceDecoder.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Checked before decode; may read the source and so can throw IOException.
     */
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    /**
     * May return null, so callers must handle a missing resource.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
