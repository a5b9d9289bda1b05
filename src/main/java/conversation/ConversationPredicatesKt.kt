/*
 * Extension predicates that read a Conversation's style, location, status and type.
 */
package conversation

import io.crew.android.models.conversation.ConversationType
import io.crew.android.models.core.StatusEnum

fun Conversation.hasBackgroundColor(): Boolean {
        // False for a null style, a null color, or an empty string color.
        return style != null && !style?.backgroundColor.isNullOrEmpty()
    }

    fun Conversation.hasLinkedItem(): Boolean = locationId != null

    /**
     * True for INACTIVE or TOMBSTONED; isTombstoned below accepts only TOMBSTONED.
     */
    val Conversation.isInactiveOrTombstoned: Boolean
        get() = status == StatusEnum.INACTIVE || status == StatusEnum.TOMBSTONED

    val Conversation.isTombstoned: Boolean
        get() = status == StatusEnum.TOMBSTONED

    fun Conversation.isDirect(): Boolean = type == ConversationType.DIRECT
