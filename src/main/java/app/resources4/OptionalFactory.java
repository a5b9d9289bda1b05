/*
 * Wraps a possibly null value in a Guava Optional, absent for null.
 */
package app.resources4;

import com.google.common.base.Optional;

public final class OptionalFactory {

    public static <T> Optional<T> ofNullable(T object) {
        return Optional.fromNullable(object);
    }
}
