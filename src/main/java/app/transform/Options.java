/*
 * Maps each Option to a chosen value and acts as a key. updateDigest hands each entry to its
 * option's KeyUpdater, while equals and hashCode delegate to the map, so two instances match
 * exactly when their entries match.
 */
package app.transform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A collection of {@link Option}s and their values.
 */
@SuppressWarnings("unused")
public final class Options implements Key {

    public final CachedHashCodeArrayMap<Option<?>, Object> values =
            new CachedHashCodeArrayMap<>();

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);

            @SuppressWarnings("unchecked")
            Option.KeyUpdater<Object> keyUpdater = (Option.KeyUpdater<Object>) option.updater;

            byte[] keyBytes;
            // Key bytes are encoded once and cached on the Option for later digests.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            keyBytes = option.keyBytes;

            keyUpdater.update(keyBytes, value, messageDigest);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked rather than testing for null, so a null stored explicitly is
        // returned instead of the option's default.
        return values.containsKey(option) ? (T) values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values="
                + values
                + '}';
    }
}
