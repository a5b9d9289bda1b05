/*
 * Holds the coworker screen's two navigation arguments and rebuilds them from a `Bundle` or a
 * `SavedStateHandle`. Both factories check the keys in the same order: `scopeEntityType` first,
 * then `scopeEntityId`. For each key they test presence, then read the value and reject null with
 * `IllegalArgumentException`. If `EntityType` is neither `Parcelable` nor `Serializable`, they
 * throw `UnsupportedOperationException` instead.
 */
package io.crew.home.inbox

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.crew.android.models.entity.EntityType
import java.io.Serializable

/**
 * As a data class, two instances are equal when both the type and the id match.
 */
@Suppress("unused", "DEPRECATION")
data class CoworkerFragmentArgs(
    val scopeEntityType: EntityType,
    val scopeEntityId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoworkerFragmentArgs {
            // The bundle is given the app's class loader so that it can unmarshal the custom
            // `EntityType` value stored in it.
            bundle.classLoader = CoworkerFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("scopeEntityType")) {
                throw IllegalArgumentException(
                        "Required argument \"scopeEntityType\" is missing and does not have an android:defaultValue")
            }
            // The test is on classes, not on values, so every call gets the same outcome; Java
            // enums are `Serializable`, which is why an enum passes.
            if (!Parcelable::class.java.isAssignableFrom(EntityType::class.java)
                            && !Serializable::class.java.isAssignableFrom(EntityType::class.java)) {
                throw UnsupportedOperationException(EntityType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The deprecated untyped `get` is why `DEPRECATION` is suppressed. A stored value of
            // another non-null type makes the `as` cast throw `ClassCastException`.
            val scopeEntityType = bundle.get("scopeEntityType") as EntityType?
            if (scopeEntityType == null) {
                throw IllegalArgumentException("Argument \"scopeEntityType\" is marked as non-null but was passed a null value.")
            }
            // Since the type is checked first, a bundle missing both keys reports
            // `scopeEntityType`.
            if (!bundle.containsKey("scopeEntityId")) {
                throw IllegalArgumentException(
                        "Required argument \"scopeEntityId\" is missing and does not have an android:defaultValue")
            }
            // `getString` also returns null when the stored value is not a `String`, so a
            // wrong-typed id is reported as null.
            val scopeEntityId = bundle.getString("scopeEntityId")
                    ?: throw IllegalArgumentException("Argument \"scopeEntityId\" is marked as non-null but was passed a null value.")
            return CoworkerFragmentArgs(scopeEntityType, scopeEntityId)
        }

        /**
         * Mirrors `fromBundle` for state kept in a `SavedStateHandle`, with the same key order and
         * the same exceptions.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CoworkerFragmentArgs {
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
            // A stored null passes the `contains` check above but is rejected here.
            val scopeEntityId = savedStateHandle.get<String>("scopeEntityId")
            if (scopeEntityId == null) {
                throw IllegalArgumentException("Argument \"scopeEntityId\" is marked as non-null but was passed a null value")
            }
            return CoworkerFragmentArgs(scopeEntityType, scopeEntityId)
        }
    }
}
