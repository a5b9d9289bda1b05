/*
 * Builds the group list screen's single required argument, organizationId, from either a Bundle or
 * a SavedStateHandle. Both paths reject an absent key and a key mapped to null with
 * IllegalArgumentException, so an instance always holds a non-null id.
 */
package io.crew.android.groups.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupListFragmentArgs(
  val organizationId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupListFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it, so values come back
      // through the app's class loader.
      bundle.setClassLoader(GroupListFragmentArgs::class.java.classLoader)
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        __organizationId = bundle.getString("organizationId")
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return GroupListFragmentArgs(__organizationId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupListFragmentArgs {
      // Same checks as fromBundle, except that the handle lookup is an unchecked cast to String?.
      val __organizationId : String?
      if (savedStateHandle.contains("organizationId")) {
        __organizationId = savedStateHandle["organizationId"]
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return GroupListFragmentArgs(__organizationId)
    }
  }
}
