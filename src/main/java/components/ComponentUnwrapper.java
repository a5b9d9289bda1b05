package components;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ComponentUnwrapper
{
    /**
     * Follows generatedComponent() recursively until it reaches a GeneratedComponent. Any other type throws, and a null holder
     * fails in getClass.
     */
    public static <T> T resolveComponent(Object n, Class<T> cls)
    {
        if (n instanceof GeneratedComponent)
            return cls.cast(n);
        if (n instanceof GeneratedComponentManager)
            return resolveComponent(((GeneratedComponentManager<?>) n).generatedComponent(), cls);
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", n.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
    }
}
