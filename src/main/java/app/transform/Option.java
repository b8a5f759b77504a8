package app.transform;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * A key for a configuration value, with an optional default value.
 *
 * @param <T> The type of value associated with this key.
 */
@SuppressWarnings("unused")
public final class Option<T> {
    /**
     * Writes nothing, so an option made with create leaves the digest unchanged whatever its
     * value.
     */
    public static final KeyUpdater<Object> NO_OP_UPDATER =
            new KeyUpdater<Object>() {
                @Override
                public void update(@NonNull byte[] keyBytes, @NonNull Object value,
                                   @NonNull MessageDigest messageDigest) {
                }
            };

    public final T value;
    @NonNull
    public final String key;
    @NonNull
    public final KeyUpdater<T> updater;
    /**
     * Encoded key, filled on first use by Options.updateDigest; volatile so other threads see the
     * written array.
     */
    public volatile byte[] keyBytes;

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Option<T> create(@NonNull T defaultValue, @NonNull String key) {
        // The unchecked cast holds because the no-op updater ignores every argument.
        return new Option<>(key, defaultValue,
                (KeyUpdater<T>) NO_OP_UPDATER);
    }

    public Option(@NonNull String key, @Nullable T value,
                  @NonNull KeyUpdater<T> updater) {
        // TextUtils.isEmpty also covers null, so both a null key and "" throw.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key counts; value and updater are ignored, so two options with one key
            // replace each other in a map.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='"
                + key
                + '\''
                + '}';
    }

    /**
     * Writes an option's key bytes and value into a {@link MessageDigest}.
     *
     * @param <T> The type of value that will be hashed.
     */
    public interface KeyUpdater<T> {
        void update(
                @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
