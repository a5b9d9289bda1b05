/*
 * Gson exclusion rule that keeps every class but drops any field carrying FieldAnnotation from
 * serialization and deserialization.
 */
package api2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import app.crew.model.FieldAnnotation;

public class ClassFilter implements ExclusionStrategy {
    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // Presence of the annotation alone decides; its values are never read.
        return fieldAttributes.getAnnotation(FieldAnnotation.class) != null;
    }
}
