package addon;

import java.io.Serializable;

public interface Selectable<T> extends Comparable<T>, Serializable {

    String getDisplayName();

    /**
     * The value is a primitive long, so every selectable has a value and none can be null.
     */
    long getValue();
}
