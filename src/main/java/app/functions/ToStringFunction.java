package app.functions;

import mapping.Mapper;

import java.io.Serializable;

/**
 * Maps any value to {@link String#valueOf(Object)}; one shared instance serves every type.
 */
public final class ToStringFunction<T> implements Mapper<T, String>, Serializable {
    private static final Mapper<Object, String> instance = new ToStringFunction<>();

    private ToStringFunction() {
    }

    public static <T> Mapper<T, String> getInstance() {
        // The unchecked cast holds for any T, because map only calls String.valueOf, which takes
        // any object, null included.
        return (Mapper<T, String>) instance;
    }

    @Override
    public String map(final T obj) {
        return String.valueOf(obj);
    }
}
