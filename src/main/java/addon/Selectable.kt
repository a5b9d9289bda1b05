package addon

import java.io.Serializable

interface Selectable<T> : Comparable<T?>, Serializable {

    val displayName: String

    /**
     * The value is a non-null Long, so every selectable has a value and none can be null.
     */
    val value: Long
}
