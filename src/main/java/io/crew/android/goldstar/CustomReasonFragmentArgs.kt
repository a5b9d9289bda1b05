/*
 * Rebuilds the four navigation arguments of the custom-reason screen from either a Bundle or a
 * SavedStateHandle, and gives them value semantics. Both factories treat every key as required: a
 * missing key throws IllegalArgumentException, while a key present with a null value is accepted,
 * so all four properties may end up null. Checks run in declaration order, so the first missing
 * key is the one reported.
 */
package io.crew.android.goldstar

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class CustomReasonFragmentArgs(
    val awardId: String?,
    val conversationId: String?,
    val organizationId: String?,
    val userId: String?
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomReasonFragmentArgs {
            // Setting the class loader before any read lets the bundle unparcel its contents with
            // this module's classes.
            bundle.classLoader = CustomReasonFragmentArgs::class.java.classLoader
            // awardId is checked up front, ahead of the constructor call; the remaining keys are
            // checked inline as each argument is evaluated.
            if (!bundle.containsKey("awardId")) {
                throw IllegalArgumentException("Required argument \"awardId\" is missing and does not have an android:defaultValue")
            }
            return CustomReasonFragmentArgs(
                awardId = bundle.getString("awardId"),
                conversationId = if (!bundle.containsKey("conversationId")) {
                    throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
                } else bundle.getString("conversationId"),
                organizationId = if (!bundle.containsKey("organizationId")) {
                    throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
                } else bundle.getString("organizationId"),
                userId = if (!bundle.containsKey("userId")) {
                    throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
                } else bundle.getString("userId")
            )
        }

        /**
         * Applies the same rules as fromBundle to a SavedStateHandle, with no class loader setup;
         * get returns the stored value, which may be null.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            CustomReasonFragmentArgs {
            if (!savedStateHandle.contains("awardId")) {
                throw IllegalArgumentException("Required argument \"awardId\" is missing and does not have an android:defaultValue")
            }
            return CustomReasonFragmentArgs(
                awardId = savedStateHandle.get<String?>("awardId"),
                conversationId = if (!savedStateHandle.contains("conversationId")) {
                    throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
                } else {
                    savedStateHandle.get<String?>("conversationId")
                },
                organizationId = if (!savedStateHandle.contains("organizationId")) {
                    throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
                } else {
                    savedStateHandle.get<String?>("organizationId")
                },
                userId = if (!savedStateHandle.contains("userId")) {
                    throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
                } else {
                    savedStateHandle.get<String?>("userId")
                }
            )
        }
    }

    /**
     * Two instances are equal when all four ids match, with null equal to null; the identity check
     * short-circuits the field comparisons.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomReasonFragmentArgs) return false
        if (awardId != other.awardId) return false
        if (conversationId != other.conversationId) return false
        if (organizationId != other.organizationId) return false
        if (userId != other.userId) return false
        return true
    }

    /**
     * Combines the ids with the usual 31-multiplier scheme, counting null as 0. All-null args hash
     * to 0, and with only awardId set to hash a, the result is a·31·31·31 = 29791a, with Int
     * overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = awardId?.hashCode() ?: 0
        result = 31 * result + (conversationId?.hashCode() ?: 0)
        result = 31 * result + (organizationId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GoldStarCustomReasonFragmentArgs(awardId=$awardId, conversationId=$conversationId, organizationId=$organizationId, userId=$userId)"
    }
}
