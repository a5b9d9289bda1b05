/*
 * Models the rows of a list as a sealed hierarchy in which each subclass is tagged with a fixed
 * UpsertViewItemType. Items sort by that type's ordinal and count as the same row when their types
 * match. They count as having the same contents when they are equal. Subtask rows override this
 * identity rule, so several can coexist and be told apart by a generated uuid.
 */
package io.crew.tasks.upsert

import app.resourceids.StringIds
import app.tasks.attachments.AttachmentListItem
import app.tasks.attachments.AttachmentsHolder
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.extendedui.avatar.AvatarEntity
import java.util.UUID
import app.addons.Orderable

sealed class UpsertViewItem(
    val type: UpsertViewItemType
) : Orderable<UpsertViewItem> {

    /**
     * Order depends only on the declaration order of UpsertViewItemType, so two items of one type
     * compare as 0. For example, subtasks with index 1 and 5 tie here.
     */
    override fun compareTo(other: UpsertViewItem): Int {
        return type.ordinal.compareTo(other.type.ordinal)
    }

    /**
     * Data subclasses are equal when their constructor properties match, while the objects and
     * RemoveSubtask compare by reference. So two RemoveSubtask instances with the same title never
     * match.
     */
    override fun hasSameContents(another: UpsertViewItem): Boolean {
        return this == another
    }

    override fun isSameItem(another: UpsertViewItem): Boolean {
        return type == another.type
    }

    data class Core(
        val title: String, val description: String
    ) : UpsertViewItem(UpsertViewItemType.CORE)

    data class Attachments(
        override val attachments: List<AttachmentListItem>,
        override val isEditable: Boolean,
        override val showProLogo: Boolean,
        override val hasProEntitlements: Boolean,
        override val hasAddOption: Boolean,
    ) : UpsertViewItem(UpsertViewItemType.ATTACHMENTS), AttachmentsHolder

    data class Execution protected constructor(
        val text: String? = null
    ) : UpsertViewItem(UpsertViewItemType.EXECUTION)

    data class AssignedTo(
        val unassigned: Boolean,
        val text: String,
        val avatars: List<AvatarEntity>
    ) : UpsertViewItem(UpsertViewItemType.ASSIGNED_TO)

    data class Repeats(
        val supportEnabled: Boolean,
        val enabled: Boolean,
        val recurrentText: String?,
        val recurrence: RecurrenceSchedule?
    ) : UpsertViewItem(UpsertViewItemType.REPEATS)

    data class Due(
        val supportEnabled: Boolean,
        val timeSupportEnabled: Boolean,
        val dateEnabled: Boolean,
        val dateValue: String?,
        val timeEnabled: Boolean,
        val timeValue: String?,
        val timeZoneValue: String?
    ) : UpsertViewItem(UpsertViewItemType.DUE)

    data class Proof(
        val hasImageProof: Boolean,
        val hasTextProof: Boolean,
        val instructions: String
    ) : UpsertViewItem(UpsertViewItemType.PROOF)

    object SubtaskHeader : UpsertViewItem(UpsertViewItemType.SUBTASK_HEADER) {
        val titleResId: Int = StringIds.task_subtasks_header
    }

    /**
     * Each construction without an explicit uuid draws a fresh random one. copy() keeps it, but
     * rebuilding from the same fields changes both identity and equality.
     */
    data class Subtask(
        val id: String,
        val index: Int,
        val title: String,
        val status: String?,
        val avatars: List<AvatarEntity>,
        val textAvatarIcon: String?,
        val uuid: String = UUID.randomUUID().toString()
    ) : UpsertViewItem(UpsertViewItemType.SUBTASK) {
        // Subtasks are identified by their uuid rather than by item type
        override fun isSameItem(another: UpsertViewItem): Boolean {
            // Against any other subclass this falls back to the type check, which yields false
            // because no other shown subclass uses SUBTASK.
            return when (another) {
                is Subtask -> uuid == another.uuid
                else -> super.isSameItem(another)
            }
        }
    }

    object AddSubtask : UpsertViewItem(UpsertViewItemType.ADD_SUBTASK)

    class RemoveSubtask(
        val title: String
    ) : UpsertViewItem(UpsertViewItemType.REMOVE_SUBTASK)
}
