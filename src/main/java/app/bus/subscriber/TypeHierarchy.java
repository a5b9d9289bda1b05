/*
 * Contract for listing a class together with its supertypes and interfaces.
 */
package app.bus.subscriber;

import java.util.List;

public interface TypeHierarchy {
    public abstract List<Class<?>> getHierarchy(Class<?> cls);
}
