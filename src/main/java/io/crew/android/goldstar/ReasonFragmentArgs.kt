/*
 * Rebuilds the reason screen's navigation arguments from a Bundle or a SavedStateHandle and gives
 * them value semantics. Every key must be present or IllegalArgumentException is thrown, but only
 * conversationId may hold null. A stored null for organizationId or userId also throws, which is
 * what lets those two properties be non-null Strings. Keys are checked in declaration order, so
 * when conversationId is missing, that error wins even if the other keys are absent too.
 */
package io.crew.android.goldstar

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class ReasonFragmentArgs(
    val conversationId: String?,
    val organizationId: String,
    val userId: String
) : NavArgs {
    companion object {

        /**
         * Unlike CustomReasonFragmentArgs, there is no awardId and no separate check before the
         * constructor; each argument validates itself as it is evaluated.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReasonFragmentArgs {
            // Set before any read so the bundle unparcels with this module's class loader.
            bundle.classLoader = ReasonFragmentArgs::class.java.classLoader
            return ReasonFragmentArgs(
                conversationId = if (!bundle.containsKey("conversationId")) {
                    throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
                } else bundle.getString("conversationId"),
                organizationId = if (!bundle.containsKey("organizationId")) {
                    throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
                } else bundle.getString("organizationId") ?: throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value."),
                userId = if (!bundle.containsKey("userId")) {
                    throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
                } else bundle.getString("userId") ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
            )
        }

        /**
         * Mirrors fromBundle's presence and non-null checks against a SavedStateHandle, so both
         * sources reject the same inputs.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReasonFragmentArgs {
            return ReasonFragmentArgs(
                conversationId = if (!savedStateHandle.contains("conversationId")) {
                    throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
                } else {
                    savedStateHandle.get<String?>("conversationId")
                },
                organizationId = if (!savedStateHandle.contains("organizationId")) {
                    throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
                } else {
                    savedStateHandle.get<String?>("organizationId") ?: throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value")
                },
                userId = if (!savedStateHandle.contains("userId")) {
                    throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
                } else {
                    savedStateHandle.get<String?>("userId")
                        ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
                }
            )
        }
    }

    /**
     * Equal when all three ids match; conversationId treats null as equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonFragmentArgs) return false
        if (conversationId != other.conversationId) return false
        if (organizationId != other.organizationId) return false
        if (userId != other.userId) return false
        return true
    }

    /**
     * Only conversationId can be null, and it then counts as 0. For example, with conversationId
     * null, organizationId hash o and userId hash u, the result is 31·o + u.
     */
    override fun hashCode(): Int {
        var result = conversationId?.hashCode() ?: 0
        result = 31 * result + organizationId.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoldStarReasonFragmentArgs(conversationId=$conversationId, organizationId=$organizationId, userId=$userId)"
    }
}
