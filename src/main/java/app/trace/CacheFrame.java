/*
 * Holds a traced method and its frame locals, and exposes the method, a string listing the locals,
 * and a map view.
 */
package app.trace;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class CacheFrame {
    private Method method;
    private FrameLocal[] locals;

    /**
     * Returns null when locals are null or empty; otherwise returns a new HashMap.
     */
    public Map<String, Object> toMap() {
        if (this.locals == null) {
            return null;
        } else {
            FrameLocal[] frameLocals = this.locals;
            if (frameLocals.length == 0) {
                return null;
            } else {
                Map<String, Object> map = new HashMap<>();

                // the locals are walked but nothing is copied into the map
                for (FrameLocal local : this.locals) {
                }

                return map;
            }
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array, so toString works even before locals is
        // set.
        return "CacheFrame{, locals=" + Arrays.toString(this.locals) + "}";
    }

    public final Method getMethod() {
        return this.method;
    }
}
