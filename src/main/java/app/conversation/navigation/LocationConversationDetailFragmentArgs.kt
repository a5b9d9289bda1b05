/*
 * Carries the required entityId and entityType strings for the location variant of the
 * conversation detail screen. It rebuilds them from a Bundle or a SavedStateHandle under the same
 * keys and checks as ConversationDetailFragmentArgs. A key that is absent or mapped to null raises
 * IllegalArgumentException, entityId before entityType, so any instance it returns holds two
 * non-null strings.
 */
package app.conversation.navigation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class LocationConversationDetailFragmentArgs(
  public val entityId: String,
  public val entityType: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LocationConversationDetailFragmentArgs {
      // Sets the loader before any key is read, so unparcelling uses this class's loader.
      bundle.setClassLoader(LocationConversationDetailFragmentArgs::class.java.classLoader)
      val __entityId : String?
      if (bundle.containsKey("entityId")) {
        __entityId = bundle.getString("entityId")
        if (__entityId == null) {
          throw IllegalArgumentException("Argument \"entityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entityId\" is missing and does not have an android:defaultValue")
      }
      val __entityType : String?
      if (bundle.containsKey("entityType")) {
        __entityType = bundle.getString("entityType")
        if (__entityType == null) {
          throw IllegalArgumentException("Argument \"entityType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entityType\" is missing and does not have an android:defaultValue")
      }
      return LocationConversationDetailFragmentArgs(__entityId, __entityType)
    }

    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LocationConversationDetailFragmentArgs {
      val __entityId : String?
      if (savedStateHandle.contains("entityId")) {
        __entityId = savedStateHandle["entityId"]
        if (__entityId == null) {
          throw IllegalArgumentException("Argument \"entityId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entityId\" is missing and does not have an android:defaultValue")
      }
      val __entityType : String?
      if (savedStateHandle.contains("entityType")) {
        __entityType = savedStateHandle["entityType"]
        if (__entityType == null) {
          throw IllegalArgumentException("Argument \"entityType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entityType\" is missing and does not have an android:defaultValue")
      }
      // The constructor receives values already checked as non-null by the branches above.
      return LocationConversationDetailFragmentArgs(__entityId, __entityType)
    }
  }
}
