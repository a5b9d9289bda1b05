package io.crew.tasks.detail

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import app.tasks.attachments.AttachmentListItem
import app.calendar.isRepeating
import io.crew.android.models.entity.EntityType
import io.crew.android.models.task.CompletionProof
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import app.crew.model.EntityReference
import app.store.BaseSubtask
import app.store.isComplete
import app.tasks.avatarFor
import app.tasks.avatarsFor
import app.tasks.completedAgoText
import app.tasks.describeAssignees
import app.tasks.formatDateTimeEvent
import app.tasks.assigneeIds
import app.tasks.getCompletionCheckmark
import app.tasks.imageProof
import app.tasks.location
import tasks.getLocationRefs
import app.tasks.getOrganizationName
import app.tasks.owner
import app.tasks.recurrenceSchedule
import tasks.getReplyText
import app.tasks.getSubtasks
import tasks.getVersion
import app.tasks.hasCompletionProofs
import app.tasks.isActionable
import app.tasks.isEditableBy
import app.tasks.isOverdue
import app.tasks.isPinned
import app.tasks.proofOfCompletionText
import app.model.fullNameOrEmpty
import app.util3.DateTimeHelper

/**
 * Gives a placeholder when there are no targets, one row for a single target, and a grouped row
 * otherwise. It is null only when a single target has no avatar.
 */
private fun createAssigneeItem(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): TaskViewItem? {
    fun createUserItem(ref: EntityReference): TaskViewItem? {
        // Leaves out the row rather than showing an assignee without an avatar.
        val avatarItem = ref.avatarFor(res, parameters)
            ?: return null
        return TaskViewItem.AssignedToSingleItem(
            avatarItem,
            avatarItem.name.orEmpty(),
            null,
            ref,
            canRemove = ref.entityType != EntityType.ORGANIZATION
        )
    }

    val targets = task.getTargets()
    return when {
        // Null and empty targets both count as unassigned. The placeholder is editable only for
        // someone allowed to edit the task.
        targets.isNullOrEmpty() ->
            TaskViewItem.AssignedToNothingItem(
                isEditable = task.isEditableBy(
                    parameters.getCurrentUserId(),
                    parameters.isParentAdmin
                )
            )
        targets.size == 1 -> targets.firstOrNull()?.let { createUserItem(it) }
        else -> {
            // A null avatar list still produces the grouped row, with no members.
            val members = targets.avatarsFor(res, parameters).orEmpty()
            TaskViewItem.AssignedToMultiItem(
                members,
                task.isPinned()
            )
        }
    }
}

private fun createAttachmentsItem(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): TaskViewItem.AttachmentsItem? {
    // Indices are given after unresolved ids are dropped, so they run 0..n-1 without gaps.
    val attachments = task.assigneeIds
        ?.mapNotNull { parameters.documents[it.id] }
        ?.mapIndexed { index, record ->
            AttachmentListItem.AttachmentItem(
                attachmentId = record.id,
                attachmentScreenIndex = index,
                filename = record.filename.toString()
            )
        }

    // An empty list gives no item, and the caller then adds nothing. Attachments here are
    // read-only, with no upload or failure state.
    return when {
        attachments.isNullOrEmpty() -> null
        else -> TaskViewItem.AttachmentsItem(
            attachments = attachments,
            mayChange = false,
            hasUploadFailed = false,
            isImageDownloadFailed = false,
            isImageUploading = false
        )
    }
}

private fun createLocationItems(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): List<TaskViewItem.LocationItem>? {
    val locationRefs = task.getLocationRefs()
    // Null or empty refs give null. Refs with no record in params.locations are dropped.
    if (locationRefs.isNullOrEmpty().not()) {
        // If no ref resolves, takeIf turns the empty list into null, so no header is added.
        return locationRefs!!.mapNotNull { ref ->
            val locationRecord = parameters.locations[ref.id]
                ?: return@mapNotNull null

            // Every location uses the same accent marker colour.
            val markerColorInt = ResourcesCompat.getColor(res, R.color.crew_accent, null)
            val locationName = locationRecord.name.orEmpty()
            val subtitle = locationRecord.address?.formattedAddress.orEmpty()
            TaskViewItem.LocationItem(
                locationId = locationRecord.id,
                name = locationName,
                address = subtitle,
                markerColorInt = markerColorInt,
                isRemovable = true
            )
        }.takeIf { it.any() }
    } else {
        return null
    }
}

private fun createCompletionItem(
    task: BaseSubtask,
    parameters: TaskDetailViewItemParams,
    res: Resources
): TaskViewItem.ProofItem? {
    val completionProofs = task.completionProof()
    // A null proof list counts as nothing requested.
    val isImageRequested = completionProofs?.contains(CompletionProof.IMAGE) ?: false
    val isTextRequested = completionProofs?.contains(CompletionProof.TEXT) ?: false
    val replyText = task.getReplyText()
    val replyPublicId = task.imageProof?.publicId
    // Either reply text or an uploaded image counts as a response.
    val isUserResponseSet = !replyText.isNullOrEmpty() || !replyPublicId.isNullOrEmpty()

    // An existing response always offers Edit, even when no proof type is requested. With neither
    // a response nor a request, there is no proof item.
    val buttonText = when {
        isUserResponseSet ->
            res.getString(R.string.task_edit)
        isImageRequested && isTextRequested ->
            res.getString(R.string.task_upload_photo_and_reply)
        isImageRequested ->
            res.getString(R.string.task_upload_photo)
        isTextRequested ->
            res.getString(R.string.task_upload_reply)
        else -> return null
    }

    val ownerRef = task.owner
    // An owner missing from the user map is shown as an unknown user. The name is used only once a
    // response exists.
    val owner = ownerRef?.id?.let { parameters.getUsers()[it] }
    val ownerName = owner?.fullNameOrEmpty
        ?: res.getString(R.string.an_unknown_user)

    val uploadedBy =
        if (isUserResponseSet) res.getString(R.string.task_uploaded_by, ownerName) else null

    return TaskViewItem.ProofItem(
        instructions = task.proofOfCompletionInstructions(),
        replyText = replyText,
        replyPublicId = replyPublicId,
        buttonText = buttonText,
        uploadedByName = uploadedBy,
        isEnabled = parameters.statusToComplete.isActionable
    )
}

private fun createSubtaskItems(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): List<TaskViewItem.SubtaskItem>? {
    // Completed subtasks are included. A null list gives no section, and an empty one becomes null
    // through takeIf below.
    val subtasks = task.getSubtasks(loadCompleted = true)
        ?: return null

    val subtaskItems = subtasks.map {
        // Describes the parent task's targets, so it is the same on every row.
        val from = task.getTargets()?.let { it.describeAssignees(res) }
        val (statusIcon, iconColor) = it.getCompletionCheckmark(res)
        val to = it.getTargets()?.let { assignees ->
            assignees.avatarsFor(res, parameters)
        }
        TaskViewItem.SubtaskItem(
            id = it.getId(),
            name = it.getTitle().orEmpty(),
            description = it.getDescription(),
            to = to.orEmpty(),
            from = from,
            subtitle = it.proofOfCompletionText(res),
            bottomSubtitle = it.completedAgoText(res),
            iconRes = statusIcon,
            iconColor = iconColor,
            isPinned = it.isPinned(),
            isEditable = parameters.isParentAdmin || it.isPinned()
        )
    }
    return subtaskItems.takeIf { it.any() }
}

/**
 * Builds up the (complex) list of [TaskViewItem]s that represent this task.
 */
internal fun BaseSubtask.buildItems(
    params: TaskDetailViewItemParams,
    resources: Resources,
): MutableList<TaskViewItem> {
    // Sections are appended in display order: core, creator, recurrence, assignees, locations,
    // proof, subtasks, attachments.
    val items = mutableListOf<TaskViewItem>()
    val proofOfCompletion = if (hasCompletionProofs()) {
        resources.getString(R.string.task_detail_proof_of_completion_requested)
    } else {
        null
    }
    val version = getVersion()
    // The version is passed as the time to measure from. Without it, no completed-ago text is
    // shown.
    val completedAgo =
        if (isComplete() && version != null) {
            val timeParsed = DateTimeHelper.friendlyShortDateWithAgo(
                version,
                resources.getString(R.string.ago),
                System.currentTimeMillis()
            )
            resources.getString(R.string.task_completed_ago, timeParsed)
        } else {
            null
        }

    // Completed tasks show no due date. Otherwise the event is formatted with both org and device
    // time zones.
    val dueDate = if (!isComplete()) {
        location?.let { dateTimeEvent ->
            dateTimeEvent.formatDateTimeEvent(
                resources,
                params.orgTimeZone,
                params.deviceTimeZone
            )
        }
    } else {
        null
    }
    // Add the core item to the list
    items.add(
        TaskViewItem.CoreItem(
            getTitle().orEmpty(),
            dueDate,
            isOverdue(params.orgTimeZone),
            proofOfCompletion,
            getDescription().orEmpty(),
            completedAgo
        )
    )

    // A task without a creator reference throws here instead of rendering an empty creator row.
    val createdByRef = getCreatorId()
        ?: throw IllegalStateException("No created by user")

    val createdById = createdByRef.id

    val createdByUser = params.getUsers()[createdById]
    // A creator missing from the user map gets the uppercase unknown-user text.
    val createdByName = createdByUser?.fullNameOrEmpty
        ?: resources.getString(R.string.an_unknown_user_uppercase)
    val memberProfile = params.memberships[createdById]
    val createdByTitle = memberProfile?.getProfile()?.getTitle()
    // True only for a member who is not the current user.
    val isMember = memberProfile != null && createdById != params.getCurrentUserId()

    val creatorAvatar = createdByRef.avatarFor(resources, params)
    // Add the created by header
    items.add(TaskViewItem.CreatedByHeaderItem)

    // Add the user that created the task
    items.add(
        TaskViewItem.CreatedByItem(
            creatorAvatar,
            createdByName,
            createdByTitle,
            createdByRef,
            isMember
        )
    )

    // A recurrence passed in params takes precedence over the task's own schedule.
    val recurrenceSchedule = params.recurrence ?: this.recurrenceSchedule
    // Summary text wins. Otherwise a repeating schedule falls back to its frequency name, and a
    // non-repeating one adds no item.
    val repeatingText =
        recurrenceSchedule?.getRecurrenceSummaryText() ?: if (recurrenceSchedule?.isRepeating() == true) {
            val repeats = this.recurrenceSchedule?.getFrequency()
            resources.getString(R.string.task_repeats_at, repeats?.name)
        } else null

    if (repeatingText != null) {
        items.add(
            TaskViewItem.RecurrenceItem(repeatingText)
        )
    }

    // An unassigned placeholder is dropped when the task has no organization name, and its header
    // goes with it.
    val assignedTo = createAssigneeItem(this, resources, params)?.takeUnless {
        it is TaskViewItem.AssignedToNothingItem && getOrganizationName(true).isNullOrEmpty()
    }
    if (assignedTo != null) {
        // Add the assigned to header
        items.add(TaskViewItem.AssignedToHeaderItem)
        items.add(assignedTo)
    }

    val locations = createLocationItems(this, resources, params)
    if (locations != null) {
        // The header wording follows the number of resolved locations, not the number of
        // references.
        val headerText =
            if (locations.size == 1) {
                resources.getString(R.string.task_location_header)
            } else {
                resources.getString(R.string.task_locations_header)
            }
        items.add(TaskViewItem.LocationHeaderItem(headerText))
        items.addAll(locations)
    }

    val completionItem = createCompletionItem(this, params, resources)
    if (completionItem != null) {
        items.add(completionItem)
    }

    val subtasks = createSubtaskItems(this, resources, params)
    if (subtasks != null) {
        items.add(TaskViewItem.SubtasksHeaderItem)
        items.addAll(subtasks)
    }

    val attachments = createAttachmentsItem(this, resources, params)
    if (attachments != null) {
        items.add(attachments)
    }
    return items
}
