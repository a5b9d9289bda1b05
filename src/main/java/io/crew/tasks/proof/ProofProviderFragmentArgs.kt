/*
 * Reads the required taskKey navigation argument from a Bundle and fails fast. A missing key or a
 * null value throws IllegalArgumentException, and a TaskKey type that is neither Parcelable nor
 * Serializable throws UnsupportedOperationException.
 */
package io.crew.tasks.proof

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.tasks.util.TaskKey
import java.io.Serializable

data class ProofProviderFragmentArgs(
    val taskKey: TaskKey
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProofProviderFragmentArgs {
            // Using this class's loader lets the bundle unparcel TaskKey when bundle.get runs.
            bundle.classLoader = ProofProviderFragmentArgs::class.java.classLoader
            val __taskKey : TaskKey?
            if (bundle.containsKey("taskKey")) {
                // Only Parcelable or Serializable types can come back from the untyped bundle.get,
                // so any other type is rejected here.
                if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
                        Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
                    __taskKey = bundle.get("taskKey") as TaskKey?
                    if (__taskKey == null) {
                        throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TaskKey::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
            }
            return ProofProviderFragmentArgs(__taskKey)
        }
    }
}
