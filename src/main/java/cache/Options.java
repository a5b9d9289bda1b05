/*
 * Mutable map from Option to value that serves as a cache key: get returns a stored value or else
 * the option's default, set adds or replaces and returns this for chaining, and updateDigest lets
 * each option's updater digest its stored value. Equality and hash come from the map, so two
 * Options match when they hold equal values under same-keyed options.
 */
package cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    private final ArrayMap<Option<?>, Object> values = new e0.b<>();

    @SuppressWarnings("unchecked")
    private static <T> void applyUpdate(
            @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        option.updateDigest((T) value, messageDigest);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked rather than null, so for withDefault("k", 5) get yields 5 until
        // set stores 9.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options other) {
        values.putAll(other.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);

            applyUpdate(option, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Options) {
            Options otherOptions = (Options) other;
            return values.equals(otherOptions.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
