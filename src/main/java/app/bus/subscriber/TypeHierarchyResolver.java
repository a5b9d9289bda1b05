/*
 * Lists a class, then its interfaces and their superinterfaces, then each superclass with its
 * interfaces in turn, and caches the list per class. Lookups and inserts run under a lock on the
 * cache map, and every caller asking for a class receives the same cached List instance.
 */
package app.bus.subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeHierarchyResolver implements TypeHierarchy {
    private final Map<Class<?>, List<Class<?>>> cache = new HashMap();

    private void addTypes(List<Class<?>> result, Class<?>[] types) {
        for (Class<?> type : types) {
            if (!result.contains(type)) {
                result.add(type);
                addTypes(result, type.getInterfaces());
            }
        }
    }

    @Override
    public List<Class<?>> getHierarchy(Class<?> postClass) {
        synchronized (this.cache) {
            List<Class<?>> types = (List) this.cache.get(postClass);
            if (types == null) {
                types = new ArrayList();
                Class current = postClass;
                while (current != null) {
                    types.add(current);
                    addTypes(types, current.getInterfaces());
                    current = current.getSuperclass();
                }
                this.cache.put(postClass, types);
            }
            return types;
        }
    }
}
