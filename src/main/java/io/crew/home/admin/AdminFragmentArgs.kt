/*
 * Rebuilds the admin screen's navigation arguments, a scope entity type and a scope entity id,
 * from either a Bundle or a SavedStateHandle. Both factories follow the same steps for each key:
 * check that it is present, read it, then reject a null value. A missing key or a null value
 * throws IllegalArgumentException. A type that can't be stored throws
 * UnsupportedOperationException.
 */
package io.crew.home.admin

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.crew.android.models.entity.EntityType
import java.io.Serializable

public data class AdminFragmentArgs(
  public val scopeEntityType: EntityType,
  public val scopeEntityId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AdminFragmentArgs {
      // Values are unmarshalled with the app's class loader, so a Parcelable or Serializable
      // EntityType stored in the bundle can be resolved.
      bundle.classLoader = AdminFragmentArgs::class.java.classLoader
      val __scopeEntityType : EntityType?
      if (bundle.containsKey("scopeEntityType")) {
        // This check depends only on the class, so its result never changes at runtime. An enum
        // always passes because java.lang.Enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(EntityType::class.java) ||
            Serializable::class.java.isAssignableFrom(EntityType::class.java)) {
          // If the stored value is of some other type, this cast throws ClassCastException instead
          // of the errors below.
          __scopeEntityType = bundle.get("scopeEntityType") as EntityType?
        } else {
          throw UnsupportedOperationException(EntityType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected the same way as a missing key.
        if (__scopeEntityType == null) {
          throw IllegalArgumentException("Argument \"scopeEntityType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scopeEntityType\" is missing and does not have an android:defaultValue")
      }
      val __scopeEntityId : String?
      if (bundle.containsKey("scopeEntityId")) {
        // Bundle.getString returns null when the stored value is not a String, so a mistyped value
        // ends in the null-value error below.
        __scopeEntityId = bundle.getString("scopeEntityId")
        if (__scopeEntityId == null) {
          throw IllegalArgumentException("Argument \"scopeEntityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scopeEntityId\" is missing and does not have an android:defaultValue")
      }
      return AdminFragmentArgs(__scopeEntityType, __scopeEntityId)
    }

    /**
     * Uses the same present, read, non-null rules as fromBundle, but sets no class loader, because
     * the handle already holds live objects.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdminFragmentArgs {
      val __scopeEntityType : EntityType?
      if (savedStateHandle.contains("scopeEntityType")) {
        if (Parcelable::class.java.isAssignableFrom(EntityType::class.java) ||
            Serializable::class.java.isAssignableFrom(EntityType::class.java)) {
          __scopeEntityType = savedStateHandle.get<EntityType?>("scopeEntityType")
        } else {
          throw UnsupportedOperationException(EntityType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__scopeEntityType == null) {
          throw IllegalArgumentException("Argument \"scopeEntityType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scopeEntityType\" is missing and does not have an android:defaultValue")
      }
      val __scopeEntityId : String?
      if (savedStateHandle.contains("scopeEntityId")) {
        __scopeEntityId = savedStateHandle.get<String?>("scopeEntityId")
        if (__scopeEntityId == null) {
          throw IllegalArgumentException("Argument \"scopeEntityId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scopeEntityId\" is missing and does not have an android:defaultValue")
      }
      return AdminFragmentArgs(__scopeEntityType, __scopeEntityId)
    }
  }
}
