/*
 * Keeps an ordered list of encoders, each tied to the class it accepts, and returns the first one
 * whose class is the requested data class or a supertype of it. prepend gives an encoder priority
 * over all earlier ones, while append places it last. All public methods synchronize on the
 * registry.
 */
package registry.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<Entry<?>> encoders = new ArrayList();

    private static final class Entry<T> {
        final ResourceEncoder<T> encoder;
        private final Class<T> type;

        Entry(@NonNull Class<T> type, @NonNull ResourceEncoder<T> encoder) {
            this.type = type;
            this.encoder = encoder;
        }

        boolean matches(@NonNull Class<?> dataClass) {
            return this.type.isAssignableFrom(dataClass);
        }
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
        int size = this.encoders.size();
        // The first match wins: for a String request, an encoder registered for Object ahead of
        // one for String is the one returned.
        for (int i = 0; i < size; i++) {
            Entry<?> entry = this.encoders.get(i);
            if (entry.matches(dataClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        // Null means no registered type accepts dataClass.
        return null;
    }

    public synchronized <Z> void append(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> encoder) {
        this.encoders.add(new Entry<>(dataClass, encoder));
    }

    public synchronized <Z> void prepend(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> encoder) {
        this.encoders.add(0, new Entry<>(dataClass, encoder));
    }
}
