/*
 * Carries the two required navigation arguments of the linked-accounts screen and rebuilds them
 * from a Bundle or a SavedStateHandle. Both readers apply the same rules: each key must be present
 * and non-null, or an IllegalArgumentException names the argument. userId is checked before
 * organizationId, so when both are missing only the userId error is reported.
 */
package io.crew.android.linkedaccounts

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LinkedAccountsFragmentArgs(
    val userId: String,
    val organizationId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LinkedAccountsFragmentArgs {
            // Sets the class loader before any read, so values unparcelled from the bundle resolve
            // classes through this class's loader.
            bundle.setClassLoader(LinkedAccountsFragmentArgs::class.java.classLoader)
            val __userId: String
            if (bundle.containsKey("userId")) {
                val userId = bundle.getString("userId")
                // A key that is present but holds null fails with a different message than an
                // absent key, so the error shows which case happened.
                if (userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                }

                __userId = userId
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }

            val __organizationId: String
            // Same present-and-non-null check as userId, applied only after userId has passed.
            if (bundle.containsKey("organizationId")) {
                val organizationId = bundle.getString("organizationId")
                if (organizationId == null) {
                    throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
                }

                __organizationId = organizationId
            } else {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            }

            return LinkedAccountsFragmentArgs(__userId, __organizationId)
        }

        /**
         * Same key rules as fromBundle, with no class-loader setup.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LinkedAccountsFragmentArgs {

            val __userId: String
            if (savedStateHandle.contains("userId")) {
                // The as String? cast throws ClassCastException rather than
                // IllegalArgumentException if the stored value has another type.
                val userId = savedStateHandle["userId"] as String?
                if (userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
                }

                __userId = userId
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }

            val __organizationId: String
            if (savedStateHandle.contains("organizationId")) {
                val organizationId = savedStateHandle["organizationId"] as String?
                if (organizationId == null) {
                    throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value")
                }

                __organizationId = organizationId
            } else {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            }

            return LinkedAccountsFragmentArgs(__userId, __organizationId)
        }
    }
}
