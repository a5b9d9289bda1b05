/*
 * Immutable bundle of both user IDs, the admin flag and the conversation type.
 */
package app.entity

import io.crew.android.models.conversation.ConversationType

internal data class VoipMetadata(
    val userId: String,
    val otherUserId: String,
    val currentUserIsAdmin: Boolean,
    val conversationType: ConversationType
)
