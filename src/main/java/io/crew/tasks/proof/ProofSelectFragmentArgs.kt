/*
 * Holds the arguments passed to the proof selection screen and rebuilds them from a Bundle.
 * fromBundle requires both keys to be present. taskKey must also be non-null, while proofOptions
 * may be stored as null. A missing key or a null taskKey raises IllegalArgumentException, and a
 * type that is neither Parcelable nor Serializable raises UnsupportedOperationException.
 */
package io.crew.tasks.proof

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.tasks.util.TaskKey
import java.io.Serializable

data class ProofSelectFragmentArgs(
    val taskKey: TaskKey,
    val proofOptions: ProofOptions?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProofSelectFragmentArgs {
            // The bundle needs this class loader to unmarshal Parcelable or Serializable values of
            // the app's own classes.
            bundle.setClassLoader(ProofSelectFragmentArgs::class.java.classLoader)
            val __taskKey : TaskKey?
            if (bundle.containsKey("taskKey")) {
                // The check tests the class, not the stored value, so it gives the same answer on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
                        Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
                    __taskKey = bundle.get("taskKey") as TaskKey?
                } else {
                    throw UnsupportedOperationException(TaskKey::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__taskKey == null) {
                    throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
            }
            val __proofOptions : ProofOptions?
            if (bundle.containsKey("proofOptions")) {
                if (Parcelable::class.java.isAssignableFrom(ProofOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(ProofOptions::class.java)) {
                    // A present key that holds null gives a null proofOptions, which is allowed
                    // here, unlike taskKey.
                    __proofOptions = bundle.get("proofOptions") as ProofOptions?
                } else {
                    throw UnsupportedOperationException(ProofOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"proofOptions\" is missing and does not have an android:defaultValue")
            }
            return ProofSelectFragmentArgs(__taskKey, __proofOptions)
        }
    }
}
