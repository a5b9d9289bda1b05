/*
 * Holds the two required navigation arguments of CalendarFragment, the scope entity type and id,
 * and rebuilds them from either a Bundle or a SavedStateHandle. Both factories read the type first
 * and then the id. They throw IllegalArgumentException when a key is absent or holds null, so a
 * returned instance always has non-null values.
 */
package io.crew.home.calendar

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.crew.android.models.entity.EntityType
import java.io.Serializable

/**
 * Arguments for CalendarFragment.
 *
 * @property scopeEntityType The type of the scope entity
 * @property scopeEntityId The ID of the scope entity
 */
data class CalendarFragmentArgs(
    val scopeEntityType: EntityType,
    val scopeEntityId: String
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CalendarFragmentArgs {
            // The class loader is set before reading so that the bundle can unpack the EntityType
            // value.
            bundle.setClassLoader(CalendarFragmentArgs::class.java.classLoader)
            val __scopeEntityType : EntityType?
            if (bundle.containsKey("scopeEntityType")) {
                // This checks the EntityType class, not the stored value. Every enum is
                // Serializable, so an enum type passes. A type that is neither Parcelable nor
                // Serializable fails with UnsupportedOperationException before any value is read.
                if (Parcelable::class.java.isAssignableFrom(EntityType::class.java) ||
                        Serializable::class.java.isAssignableFrom(EntityType::class.java)) {
                    // The deprecated untyped Bundle.get result is cast to EntityType?, which is
                    // why deprecation is suppressed. A stored value of another type fails this
                    // cast with ClassCastException.
                    __scopeEntityType = bundle.get("scopeEntityType") as EntityType?
                } else {
                    throw UnsupportedOperationException(EntityType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with its own message, separate
                // from the missing-key case.
                if (__scopeEntityType == null) {
                    throw IllegalArgumentException("Argument \"scopeEntityType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scopeEntityType\" is missing and does not have an android:defaultValue")
            }
            val __scopeEntityId : String?
            if (bundle.containsKey("scopeEntityId")) {
                // getString returns null both for a stored null and for a value that is not a
                // String, and either case is rejected below.
                __scopeEntityId = bundle.getString("scopeEntityId")
                if (__scopeEntityId == null) {
                    throw IllegalArgumentException("Argument \"scopeEntityId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scopeEntityId\" is missing and does not have an android:defaultValue")
            }
            return CalendarFragmentArgs(__scopeEntityType, __scopeEntityId)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle with the same order and the same missing and
         * null checks. No class loader step is taken here.
         */
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CalendarFragmentArgs {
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
            return CalendarFragmentArgs(__scopeEntityType, __scopeEntityId)
        }
    }
}
