/*
 * Carries the inbox screen's two navigation arguments and parses them from a `Bundle` or a
 * `SavedStateHandle`, in the same shape as the coworker screen's arguments. Each factory checks
 * `scopeEntityType` before `scopeEntityId`. It throws `IllegalArgumentException` for a missing or
 * null value. It throws `UnsupportedOperationException` when `EntityType` is neither `Parcelable`
 * nor `Serializable`.
 */
package io.crew.home.inbox

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.crew.android.models.entity.EntityType
import java.io.Serializable

/**
 * Equality and `copy` cover both fields.
 */
@Suppress("unused", "DEPRECATION")
data class InboxFragmentArgs(
        val scopeEntityType: EntityType,
        val scopeEntityId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxFragmentArgs {
            // Without the app's class loader, the bundle could not unmarshal the custom
            // `EntityType` value.
            bundle.classLoader = InboxFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("scopeEntityType")) {
                throw IllegalArgumentException("Required argument \"scopeEntityType\" is missing and does not have an android:defaultValue")
            }
            // This depends only on the class, so it passes or fails the same way on every call;
            // enums pass as `Serializable`.
            if (!Parcelable::class.java.isAssignableFrom(EntityType::class.java)
                            && !Serializable::class.java.isAssignableFrom(EntityType::class.java)) {
                throw UnsupportedOperationException(EntityType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A non-null value of another type fails the cast with `ClassCastException` instead of
            // reaching the null check.
            val scopeEntityType = bundle.get("scopeEntityType") as EntityType?
            if (scopeEntityType == null) {
                throw IllegalArgumentException("Argument \"scopeEntityType\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("scopeEntityId")) {
                throw IllegalArgumentException(
                        "Required argument \"scopeEntityId\" is missing and does not have an android:defaultValue")
            }
            // A value that is present but not a `String` comes back null here and is reported as a
            // null argument.
            val scopeEntityId = bundle.getString("scopeEntityId")
                    ?: throw IllegalArgumentException("Argument \"scopeEntityId\" is marked as non-null but was passed a null value.")
            return InboxFragmentArgs(scopeEntityType, scopeEntityId)
        }

        /**
         * Applies the same checks in the same order as `fromBundle`, reading the keys from the
         * handle.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InboxFragmentArgs {
            if (!savedStateHandle.contains("scopeEntityType")) {
                throw IllegalArgumentException(
                    "Required argument \"scopeEntityType\" is missing and does not have an android:defaultValue"
                )
            }
            if (
                !Parcelable::class.java.isAssignableFrom(EntityType::class.java) &&
                !Serializable::class.java.isAssignableFrom(EntityType::class.java)
            ) {
                throw UnsupportedOperationException(
                    "${EntityType::class.java.name} must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
            }
            val scopeEntityType = savedStateHandle.get<EntityType>("scopeEntityType")
            if (scopeEntityType == null) {
                throw IllegalArgumentException("Argument \"scopeEntityType\" is marked as non-null but was passed a null value")
            }
            if (!savedStateHandle.contains("scopeEntityId")) {
                throw IllegalArgumentException(
                    "Required argument \"scopeEntityId\" is missing and does not have an android:defaultValue"
                )
            }
            // A key stored with a null value passes `contains` but fails this check.
            val scopeEntityId = savedStateHandle.get<String>("scopeEntityId")
            if (scopeEntityId == null) {
                throw IllegalArgumentException("Argument \"scopeEntityId\" is marked as non-null but was passed a null value")
            }
            return InboxFragmentArgs(scopeEntityType, scopeEntityId)
        }
    }
}
