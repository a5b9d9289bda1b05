/*
 * Named, typed setting with an optional default and a hook for digesting its value. Identity is
 * the key string alone, so two options with the same key are equal whatever their defaults or
 * updaters. updateDigest passes the key's UTF-8 bytes, the supplied value and the digest to the
 * updater; options from named or withDefault use a shared updater that ignores all three, so they
 * add nothing to a digest.
 */
package cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Shared across all element types through the unchecked cast in emptyUpdater, which holds
     * because it never reads its arguments.
     */
    private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(
                @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
            // Do nothing.
        }
    };
    private final String key;
    private final T value;
    private final Updater<T> updater;
    /**
     * Filled on first getKeyBytes; volatile so another thread sees the finished array, and racing
     * first calls each store an equal encoding.
     */
    private volatile byte[] keyBytes;

    private Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        this.key = e0.j_2.b(key);
        this.value = value;
        this.updater = e0.j_2.d(updater);
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    @NonNull
    public static <T> Option<T> create(
            @NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
        return new Option<>(key, defaultValue, updater);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> Updater<T> emptyUpdater() {
        return (Updater<T>) EMPTY_UPDATER;
    }

    @NonNull
    public static <T> Option<T> named(@NonNull String key) {
        return new Option<>(key, null, emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> withDefault(@NonNull String key, @NonNull T defaultValue) {
        return new Option<>(key, defaultValue, emptyUpdater());
    }

    @Nullable
    public T getValue() {
        return value;
    }

    public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Option) {
            Option<?> otherOption = (Option<?>) other;
            return key.equals(otherOption.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(
                @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
