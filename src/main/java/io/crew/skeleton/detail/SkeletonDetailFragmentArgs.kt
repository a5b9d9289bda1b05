/*
 * Builds the detail screen's navigation arguments from a Bundle and requires both addOnId and
 * organizationId as non-null strings.
 */
package io.crew.skeleton.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The Args for the detail screen.
 */
data class SkeletonDetailFragmentArgs(val addOnId: String, val organizationId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SkeletonDetailFragmentArgs {
            // Set before reading so the bundle unparcels with this class's loader.
            bundle.classLoader = SkeletonDetailFragmentArgs::class.java.classLoader
            val addOnId: String
            // A missing key and a key mapped to null fail with different messages, and in either
            // case no args object is created.
            if (bundle.containsKey("addOnId")) {
                addOnId = bundle.getString("addOnId") ?: throw IllegalArgumentException("Argument \"addOnId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"addOnId\" is missing and does not have an android:defaultValue")
            }
            val organizationId: String
            if (bundle.containsKey("organizationId")) {
                organizationId = bundle.getString("organizationId") ?: throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle holding only organizationId fails at addOnId before
            // organizationId is checked.
            return SkeletonDetailFragmentArgs(addOnId, organizationId)
        }
    }
}
