/*
 * Rebuilds the entityId and entityType string arguments for a location group destination from a
 * Bundle or a SavedStateHandle. It follows the same steps as GroupDetailFragmentArgs. Each factory
 * checks entityId first and then entityType. It throws IllegalArgumentException for a key that is
 * missing or holds null, so any instance it returns has both strings set.
 */
package app.navigation.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LocationGroupDetailFragmentArgs(
    val entityId: String,
    val entityType: String
) : NavArgs {
    
    companion object {
        
        
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationGroupDetailFragmentArgs {
            // Points the bundle at this class's loader before reading, so values are unparcelled
            // with it.
            bundle.classLoader =
                    LocationGroupDetailFragmentArgs::class.java.classLoader
            val __entityId : String?
            if (bundle.containsKey("entityId")) {
                // A present key can still hold null, for example after putString("entityId",
                // null). That case fails here, separately from the missing-key branch below.
                __entityId = bundle.getString("entityId")
                if (__entityId == null) {
                    throw IllegalArgumentException(
                        "Argument \"entityId\" is marked as non-null but was passed a null" +
                                " value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"entityId\" is missing and does not have an android" +
                            ":defaultValue"
                )
            }
            // Evaluated only when entityId was found and non-null, so a bundle missing both keys
            // reports only entityId.
            val __entityType : String?
            if (bundle.containsKey("entityType")) {
                __entityType = bundle.getString("entityType")
                if (__entityType == null) {
                    throw IllegalArgumentException(
                        "Argument \"entityType\" is marked as non-null but was passed a null" +
                                " value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"entityType\" is missing and does not have an android" +
                            ":defaultValue"
                )
            }
            return LocationGroupDetailFragmentArgs(__entityId, __entityType)
        }
        
        
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LocationGroupDetailFragmentArgs  {
            val __entityId : String?
            if (savedStateHandle.contains("entityId")) {
                __entityId = savedStateHandle["entityId"]
                if (__entityId == null) {
                    throw IllegalArgumentException("Argument \"entityId\" is marked as non-null" +
                            " but was passed a null value")
                }
            } else {
                // A handle without the key fails here before entityType is looked at.
                throw IllegalArgumentException(
                    "Required argument \"entityId\" is missing and does not have an android" +
                            ":defaultValue")
            }
            val __entityType : String?
            if (savedStateHandle.contains("entityType")) {
                __entityType = savedStateHandle["entityType"]
                if (__entityType == null) {
                    throw IllegalArgumentException("Argument \"entityType\" is marked as non-null" +
                            " but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"entityType\" is missing and does not have an android" +
                            ":defaultValue")
            }
            return LocationGroupDetailFragmentArgs(__entityId, __entityType)
        }
    }
}
