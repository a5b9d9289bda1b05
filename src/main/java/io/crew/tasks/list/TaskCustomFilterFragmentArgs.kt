/*
 * Rebuilds the custom filter screen's navigation argument from a Bundle. fromBundle reads the
 * "customFilter" key and checks that CustomFilter is Parcelable or Serializable. A missing key or
 * a null value throws IllegalArgumentException; otherwise the value is wrapped in the data class.
 */
package io.crew.tasks.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class TaskCustomFilterFragmentArgs(
  val customFilter: CustomFilter
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TaskCustomFilterFragmentArgs {
      // The class loader is set first so that a Parcelable CustomFilter can be read back with this
      // app's classes.
      bundle.setClassLoader(TaskCustomFilterFragmentArgs::class.java.classLoader)
      val __customFilter : CustomFilter?
      if (bundle.containsKey("customFilter")) {
        if (Parcelable::class.java.isAssignableFrom(CustomFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(CustomFilter::class.java)) {
          __customFilter = bundle.get("customFilter") as CustomFilter?
        } else {
          throw UnsupportedOperationException(CustomFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__customFilter == null) {
          throw IllegalArgumentException("Argument \"customFilter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customFilter\" is missing and does not have an android:defaultValue")
      }
      return TaskCustomFilterFragmentArgs(__customFilter)
    }
  }
}
