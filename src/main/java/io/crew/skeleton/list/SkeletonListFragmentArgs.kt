/*
 * Reads the required organizationId navigation argument from a Bundle and rejects it when it is
 * absent or null.
 */
package io.crew.skeleton.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class SkeletonListFragmentArgs(
  val organizationId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SkeletonListFragmentArgs {
      // The bundle's class loader is set before any value is read from it.
      bundle.classLoader = SkeletonListFragmentArgs::class.java.classLoader
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        __organizationId = bundle.getString("organizationId")
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return SkeletonListFragmentArgs(__organizationId)
    }
  }
}
