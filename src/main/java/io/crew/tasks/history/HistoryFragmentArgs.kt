/*
 * Holds the single required task key for the history screen and rebuilds it from a navigation
 * Bundle. fromBundle first sets the bundle's class loader, then checks that the key is present and
 * that TaskKey can be stored in a bundle, and finally rejects a null value, throwing a distinct
 * exception for each failure.
 */
package io.crew.tasks.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.tasks.util.TaskKey
import java.io.Serializable

data class HistoryFragmentArgs(val taskKey: TaskKey) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryFragmentArgs {
            // Points unmarshalling at this class's loader so a parcelled TaskKey can be read back
            // from the bundle.
            bundle.classLoader = HistoryFragmentArgs::class.java.classLoader
            // A key that is present but holds null passes both checks and reaches the elvis throw
            // at the end, which keeps it apart from the missing-key error.
            return HistoryFragmentArgs(bundle.run {
                if (containsKey("taskKey")) {
                    if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
                        Serializable::class.java.isAssignableFrom(TaskKey::class.java)
                    ) {
                        get("taskKey") as TaskKey?
                    } else {
                        throw UnsupportedOperationException(TaskKey::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
                }
            } ?: throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value."))
        }
    }
}
