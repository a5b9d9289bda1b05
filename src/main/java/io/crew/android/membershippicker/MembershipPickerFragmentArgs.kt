/*
 * Reads the picker's navigation arguments from either a Bundle or a SavedStateHandle, and both
 * paths apply the same rules. All three keys must be present. parentId and parentType must also be
 * non-null, while jobId may hold null. A missing key, or a null value for parentId or parentType,
 * throws IllegalArgumentException naming that argument.
 */
package io.crew.android.membershippicker

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MembershipPickerFragmentArgs(
    val parentId: String,
    val parentType: String,
    val jobId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MembershipPickerFragmentArgs {
            var jobId: String?
            bundle.classLoader = MembershipPickerFragmentArgs::class.java.classLoader
            val __parentId : String?
            if (bundle.containsKey("parentId")) {
                __parentId = bundle.getString("parentId")
                if (__parentId == null) {
                    throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
            }
            val __parentType : String?
            if (bundle.containsKey("parentType")) {
                __parentType = bundle.getString("parentType")
                if (__parentType == null) {
                    throw IllegalArgumentException("Argument \"parentType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentType\" is missing and does not have an android:defaultValue")
            }
            // The key is required even though its value may be null. A bundle holding jobId mapped
            // to null gives args with a null jobId, while a bundle without the key throws.
            if (bundle.containsKey("jobId")) {
                jobId = bundle.getString("jobId")
            } else {
                throw IllegalArgumentException("Required argument \"jobId\" is missing and does not have an android:defaultValue")
            }
            return MembershipPickerFragmentArgs(__parentId, __parentType, jobId)
        }

        /**
         * Applies the same checks as fromBundle, reading values through the handle's get operator.
         * No class loader step is needed here.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MembershipPickerFragmentArgs {
            var jobId: String?
            val __parentId : String?
            if (savedStateHandle.contains("parentId")) {
                __parentId = savedStateHandle["parentId"]
                if (__parentId == null) {
                    throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
            }
            val __parentType : String?
            if (savedStateHandle.contains("parentType")) {
                __parentType = savedStateHandle["parentType"]
                if (__parentType == null) {
                    throw IllegalArgumentException("Argument \"parentType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentType\" is missing and does not have an android:defaultValue")
            }
            // As in fromBundle, a stored null is accepted for jobId, but an absent key throws.
            if (savedStateHandle.contains("jobId")) {
                jobId = savedStateHandle["jobId"]
            } else {
                throw IllegalArgumentException("Required argument \"jobId\" is missing and does not have an android:defaultValue")
            }
            return MembershipPickerFragmentArgs(__parentId, __parentType, jobId)
        }
    }
}
