/*
 * Models the rows of a task detail screen as a sealed family of view items that can be ordered and
 * diffed through Orderable. Items sort first by the ordinal of their TaskDetailViewItemType, then
 * by compareWithinType. isSameItem treats two items as the same row when their types match, while
 * hasSameContents falls back to equals. Data classes therefore compare on every constructor
 * property. Location and Subtask narrow row identity to their own id field.
 */
package io.crew.tasks.detail

import app.tasks.attachments.AttachmentListItem
import app.tasks.attachments.AttachmentsHolder
import io.crew.extendedui.avatar.AvatarEntity
import app.crew.model.EntityReference
import app.resourceids.StringIds
import app.addons.Orderable

sealed class TaskDetailViewItem constructor(open val type: TaskDetailViewItemType?) : Orderable<TaskDetailViewItem> {
    override fun compareTo(other: TaskDetailViewItem): Int {
        // Both items must carry a non-null type: the !! turns a null type, as on Notes, into a
        // NullPointerException. For example, ordinals 2 and 5 give a negative result, so the first
        // item sorts earlier; equal ordinals defer to compareWithinType.
        return if (type!!.ordinal == other.type!!.ordinal) {
            compareWithinType(other)
        } else {
            type!!.ordinal.compareTo(other.type!!.ordinal)
        }
    }

    /**
     * No subclass shown overrides this, so items of the same type compare as equal and keep
     * whatever relative order the sort leaves them in.
     */
    open fun compareWithinType(other: TaskDetailViewItem): Int {
        return 0
    }

    override fun hasSameContents(another: TaskDetailViewItem): Boolean {
        // Data classes compare all constructor properties here. Plain classes such as
        // AssignedToNothing and LocationHeader use reference equality, so two separately built
        // instances never report the same contents.
        return this == another
    }

    override fun isSameItem(another: TaskDetailViewItem): Boolean {
        // Two items whose type is null, as with Notes, also count as the same row.
        return type == another.type
    }

    data class Core constructor(
            val title: String,
            val dueDate: String?,
            val isOverDue: Boolean,
            val proofStatus: String?,
            val description: String?,
            val completedText: String?
    ) : TaskDetailViewItem(TaskDetailViewItemType.CORE)

    /**
     * Each header carries a string resource id for its label. The concrete headers are singleton
     * objects, so identity-based equals still matches each header with itself.
     */
    abstract class TaskDetailHeaderItem(val id: Int, type: TaskDetailViewItemType, val isExpandable: Boolean = false) : TaskDetailViewItem(type)

    // Notes has no view item type of its own
    class Notes protected constructor() : TaskDetailViewItem(null) {
        /**
         * Reading notes before it is assigned throws UninitializedPropertyAccessException, and
         * equals, hashCode and toString below all read it.
         */
        lateinit var notes: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Notes) {
                return false
            }
            // Equality rests on the notes text alone, matching hashCode so equal items hash alike.
            return notes == other.notes
        }

        override fun hashCode(): Int {
            return notes.hashCode()
        }

        override fun toString(): String {
            return "Notes(notes=$notes)"
        }
    }

    data class Recurrence constructor(
            val recurrenceText: String?
    ) : TaskDetailViewItem(TaskDetailViewItemType.RECURRENCE)

    object CreatedByHeaderItem : TaskDetailHeaderItem(StringIds.task_detail_created_by, TaskDetailViewItemType.CREATED_BY_HEADER)

    data class CreatedBy constructor(
            override val entityAvatar: AvatarEntity?,
            override val name: String,
            override val title: String?,
            override val entityReference: EntityReference,
            override val showMessageOption: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.CREATED_BY), TaskDetailData

    object AssignedToHeaderItem : TaskDetailHeaderItem(StringIds.task_detail_assigned_to, TaskDetailViewItemType.ASSIGNED_TO_HEADER)

    data class AssignedToSingle constructor(
            override val entityAvatar: AvatarEntity?,
            override val name: String,
            override val title: String?,
            override val entityReference: EntityReference,
            override val showMessageOption: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.ASSIGNED_TO_SINGLE), TaskDetailData

    data class AssignedToMulti constructor(
            val targets: List<AvatarEntity>,
            val youAreAssigned: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.ASSIGNED_TO_MULTI)

    class AssignedToNothing constructor(
            val isAssigned: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.ASSIGNED_TO_NOTHING)

    data class Location constructor(
            private val id: String,
            val title: String,
            val text: String,
            val textColor: Int,
            private val linkify: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.LOCATION) {
        override fun isSameItem(another: TaskDetailViewItem): Boolean {
            // When another is a Location, only the private id decides identity, so a row whose
            // text or color changed is still the same row. For any other item, the base type
            // comparison decides.
            return (another as? Location)?.let {
                id == it.id
            } ?: super.isSameItem(another)
        }
    }

    class LocationHeader constructor(
            val title: String
    ) : TaskDetailViewItem(TaskDetailViewItemType.LOCATION_HEADER)

    data class Proof constructor(
            val instructionText: String?,
            val userText: String?,
            val publicImageId: String?,
            val actionText: String,
            val uploadedByText: String?,
            val userCanModify: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.PROOF)

    data class Attachments constructor(
            override val attachments: List<AttachmentListItem.AttachmentItem>,
            override val isEditable: Boolean,
            override val showProLogo: Boolean,
            override val hasProEntitlements: Boolean,
            override val hasAddOption: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.ATTACHMENTS), AttachmentsHolder

    object SubtasksHeaderItem : TaskDetailHeaderItem(StringIds.task_subtasks_header, TaskDetailViewItemType.SUBTASK_HEADER)

    data class Subtask constructor(
            val id: String,
            val title: String,
            private val description: String?,
            val avatarEntities: List<AvatarEntity>,
            private val textAvatarIcon: String?,
            val proofText: String?,
            val completedText: String?,
            val statusIcon: String,
            val statusIconColor: Int,
            val currentUserIsAssigned: Boolean,
            val canComplete: Boolean
    ) : TaskDetailViewItem(TaskDetailViewItemType.SUBTASK) {
        override fun isSameItem(another: TaskDetailViewItem): Boolean {
            // Two Subtask rows with ids "a" and "b" are separate rows even though both have the
            // SUBTASK type. Without this override every subtask would match every other, and a
            // list diff would treat them as one changing row.
            return (another as? Subtask)?.let {
                id == it.id
            } ?: super.isSameItem(another)
        }
    }
}
