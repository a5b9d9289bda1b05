/*
 * Carries the two required string arguments, entityId and entityType, for a navigation
 * destination, and rebuilds them from a Bundle or a SavedStateHandle. Both factories read the same
 * keys in the same order and throw IllegalArgumentException when a key is absent or maps to null.
 * Any instance they return therefore holds both values.
 */
package app.navigation.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupDetailFragmentArgs(
    val entityId: String,
    val entityType: String
) : NavArgs {
    
    companion object {
        
        
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupDetailFragmentArgs {
            // Sets this class's loader on the bundle before any value is read, so values are
            // unparcelled with the app's class loader.
            bundle.classLoader = GroupDetailFragmentArgs::class.java.classLoader
            val __entityId : String?
            if (bundle.containsKey("entityId")) {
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
            // Checked only after entityId has passed. If both keys are missing, only the entityId
            // error is reported.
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
            return GroupDetailFragmentArgs(__entityId, __entityType)
        }
        
        
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GroupDetailFragmentArgs  {
            val __entityId : String?
            if (savedStateHandle.contains("entityId")) {
                // The value is read through the handle's generic getter and typed by the String?
                // variable.
                __entityId = savedStateHandle["entityId"]
                if (__entityId == null) {
                    throw IllegalArgumentException(
                        "Argument \"entityId\" is marked as non-null but was passed a null" +
                                " value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"entityId\" is missing and does not have an android" +
                            ":defaultValue")
            }
            val __entityType : String?
            if (savedStateHandle.contains("entityType")) {
                __entityType = savedStateHandle["entityType"]
                if (__entityType == null) {
                    throw IllegalArgumentException(
                        "Argument \"entityType\" is marked as non-null but was passed a null" +
                                " value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"entityType\" is missing and does not have an android" +
                            ":defaultValue")
            }
            return GroupDetailFragmentArgs(__entityId, __entityType)
        }
    }
}
