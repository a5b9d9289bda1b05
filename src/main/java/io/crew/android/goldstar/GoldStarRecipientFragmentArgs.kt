/*
 * Navigation arguments carrying a required conversation id, rebuilt either from a Bundle or from a
 * SavedStateHandle. Both factories read the single key "conversationId" and reject a missing key
 * and a null value with separate IllegalArgumentException messages, so a constructed instance
 * always holds a non-null id.
 */
package io.crew.android.goldstar

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class GoldStarRecipientFragmentArgs(
  val conversationId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GoldStarRecipientFragmentArgs {
      // Sets the class loader before any read so the bundle's contents unparcel with this app's
      // classes.
      bundle.setClassLoader(GoldStarRecipientFragmentArgs::class.java.classLoader)
      return if (bundle.containsKey("conversationId")) {
        val conversationId : String?
        conversationId = bundle.getString("conversationId")
        // A key that is present but null is rejected here: a bundle mapping "conversationId" to
        // null throws, while one mapping it to "c1" yields args with conversationId "c1".
        if (conversationId == null) {
          throw IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.")
        }
        GoldStarRecipientFragmentArgs(conversationId!!
            )
      } else {
        throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
      }
    }

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GoldStarRecipientFragmentArgs {
      val __conversationId : String?
      if (savedStateHandle.contains("conversationId")) {
        __conversationId = savedStateHandle["conversationId"]
        if (__conversationId == null) {
          throw IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
      }
      return GoldStarRecipientFragmentArgs(__conversationId!!
          )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GoldStarRecipientFragmentArgs) return false

    if (conversationId != other.conversationId) return false

    return true
  }

  /**
   * The hash depends only on conversationId, matching equals.
   */
  override fun hashCode(): Int {
    var result = conversationId.hashCode()
    return result
  }

  override fun toString(): String {
    return "GoldStarRecipientFragmentArgs(conversationId=$conversationId)"
  }
}
