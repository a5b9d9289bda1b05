package api2;

import json.ExclusionStrategy;
import json.FieldAttributes;
import app.crew.model.FieldAnnotation;

/**
 * No class is ignored. A field qualifies only when it carries FieldAnnotation.
 */
public class ClassFilter implements ExclusionStrategy {
    @Override
    public boolean isIgnoredClass(Class<?> aClass) {
        return false;
    }

    @Override
    public boolean hasRequiredAnnotation(FieldAttributes fieldAttributes) {
        return fieldAttributes.getAnnotation(FieldAnnotation.class) != null;
    }
}
