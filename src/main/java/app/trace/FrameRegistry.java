/*
 * Keeps cached frames per thread, keyed by throwable, plus one shared set of registered trace ids.
 */
package app.trace;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class FrameRegistry {
    /**
     * Weak keys let an entry vanish once its throwable is collected. getFrames sees only the
     * calling thread's map and returns null for a null or unknown throwable.
     */
    private static final ThreadLocal<WeakHashMap<Throwable, CacheFrame[]>> framesByThrowable;
    private static Set<String> names;

    public static CacheFrame[] getFrames(Throwable target) {
        return target == null ? null : framesByThrowable.get().get(target);
    }

    /**
     * synchronized guards the shared HashSet across threads.
     */
    public static synchronized void register(String traceId) {
        names.add(traceId);
    }

    static {

        framesByThrowable = new ThreadLocal<WeakHashMap<Throwable, CacheFrame[]>>() {
            @Override
            protected WeakHashMap<Throwable, CacheFrame[]> initialValue() {
                return new WeakHashMap<>();
            }
        };

        names = new HashSet<>();
    }
}
