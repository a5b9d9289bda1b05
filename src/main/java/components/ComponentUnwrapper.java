package components;

import app.util2.a_2;
import app.util2.b;

public final class ComponentUnwrapper
{
    /**
     * Follows b.v4() recursively until it reaches an a_2. Any other type throws, and a null holder
     * fails in getClass.
     */
    public static <T> T resolveComponent(Object n, Class<T> cls)
    {
        if (n instanceof a_2)
            return cls.cast(n);
        if (n instanceof b)
            return resolveComponent(((b) n).v4(), cls);
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", n.getClass(), a_2.class, b.class));
    }
}
