/*
 * Holds the two required string arguments, entityId and entityType, for a conversation detail
 * screen and rebuilds them from either a Bundle or a SavedStateHandle. Both factories check
 * entityId first and then entityType. They throw IllegalArgumentException when a key is absent or
 * maps to null, so a returned instance always carries two non-null strings.
 */
package app.conversation.navigation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ConversationDetailFragmentArgs(
  public val entityId: String,
  public val entityType: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConversationDetailFragmentArgs {
      // Any unparcelling of the bundle's contents will then use this class's loader.
      bundle.setClassLoader(ConversationDetailFragmentArgs::class.java.classLoader)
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
      // Because entityId is checked first, a bundle missing both keys reports entityId.
      return ConversationDetailFragmentArgs(__entityId, __entityType)
    }

    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ConversationDetailFragmentArgs {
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
      return ConversationDetailFragmentArgs(__entityId, __entityType)
    }
  }
}
