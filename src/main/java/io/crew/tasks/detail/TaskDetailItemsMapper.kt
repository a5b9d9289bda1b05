/*
 * Turns a task or subtask into the ordered list of items the task detail screen shows. buildItems
 * always starts with the core item and the creator section. It then appends recurrence, assignee,
 * location, proof, subtask and attachment sections in that fixed order. Each private builder
 * returns null when its section has nothing to show, and buildItems then adds neither the section
 * nor its header. Every builder resolves references through the lookup maps in
 * TaskDetailViewItemParams, skipping entries whose record is missing or falling back to
 * unknown-user text.
 */
package io.crew.tasks.detail

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import app.tasks.attachments.AttachmentListItem
import app.calendar.isRepeating
import io.crew.android.models.entity.EntityType
import io.crew.android.models.task.CompletionProof
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import app.store.Subtask
import app.store.SubtaskWithParent
import app.store.Task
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
import app.tasks.getOrganizationName
import app.tasks.owner
import app.tasks.recurrenceSchedule
import app.tasks.getSubtasks
import app.tasks.versionNumber
import app.tasks.hasCompletionProofs
import app.tasks.isActionable
import app.tasks.isEditableBy
import app.tasks.isOverdue
import app.tasks.isPinned
import app.tasks.proofOfCompletionText
import app.model.fullNameOrEmpty
import app.util3.DateTimeHelper

/**
 * Picks the assignee item by how many targets the task has: none gives AssignedToNothing, exactly
 * one gives a single avatar row, and two or more give one AssignedToMulti row. The result is null
 * only when the single target cannot be turned into an avatar.
 */
private fun createAssigneeItem(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): TaskDetailViewItem? {
    // Returns null when no avatar can be built for the reference; messaging is offered for any
    // target that is not an organization.
    fun createUserItem(ref: EntityReference): TaskDetailViewItem? {
        val avatarItem = ref.avatarFor(res, parameters)
            ?: return null
        return TaskDetailViewItem.AssignedToSingle(
            avatarItem,
            avatarItem.name.orEmpty(),
            null,
            ref,
            showMessageOption = ref.entityType != EntityType.ORGANIZATION
        )
    }

    val targets = task.targets
    return when {
        targets.isNullOrEmpty() ->
            TaskDetailViewItem.AssignedToNothing(
                isAssigned = task.isEditableBy(
                    parameters.currentUserId,
                    parameters.isParentAdmin
                )
            )
        targets.size == 1 -> targets.firstOrNull()?.let { createUserItem(it) }
        else -> {
            // A null result from avatarsFor becomes an empty list, so the multi row is still
            // built.
            val members = targets.avatarsFor(res, parameters).orEmpty()
            TaskDetailViewItem.AssignedToMulti(
                members,
                task.isPinned
            )
        }
    }
}

private fun createAttachmentsItem(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): TaskDetailViewItem.Attachments? {
    // Keeps only references whose id has a record in params.documents, then numbers them. The
    // index counts kept entries, so ids a, b, c with b missing give a at 0 and c at 1.
    val attachments = task.assigneeIds
        ?.mapNotNull { ref -> parameters.documents[ref.id]?.let { ref.id to it } }
        ?.mapIndexed { index, (documentId, record) ->
            AttachmentListItem.AttachmentItem(
                id = documentId,
                index = index,
                title = record.filename.toString()
            )
        }

    // No references, or none with a document, means no attachments section; the item is always
    // read-only with no add option or pro badge.
    return when {
        attachments.isNullOrEmpty() -> null
        else -> TaskDetailViewItem.Attachments(
            attachments = attachments,
            isEditable = false,
            showProLogo = false,
            hasProEntitlements = false,
            hasAddOption = false
        )
    }
}

private fun createLocationItems(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): List<TaskDetailViewItem.Location>? {
    val locationRefs = locationRefsOf(task)
    if (locationRefs.isNullOrEmpty().not()) {
        // References with no record in params.locations are skipped; if none remain, takeIf turns
        // the empty list into null so the caller adds no header.
        return locationRefs!!.mapNotNull { ref ->
            val locationRecord = parameters.locations[ref.id]
                ?: return@mapNotNull null

            // Every location row shows its address in the accent color with linkify set; a missing
            // name or address becomes an empty string.
            val markerColorInt = ResourcesCompat.getColor(res, R.color.crew_accent, null)
            val locationName = locationRecord.name.orEmpty()
            val subtitle = locationRecord.address?.formattedAddress.orEmpty()
            TaskDetailViewItem.Location(
                id = locationRecord.id,
                title = locationName,
                text = subtitle,
                textColor = markerColorInt,
                linkify = true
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
): TaskDetailViewItem.Proof? {
    val completionProofs = task.completionProof
    // A null proof list counts as neither image nor text requested.
    val isImageRequested = completionProofs?.contains(CompletionProof.IMAGE) ?: false
    val isTextRequested = completionProofs?.contains(CompletionProof.TEXT) ?: false
    val replyText = replyTextOf(task)
    val replyPublicId = task.imageProof?.publicId
    // A response exists once either the reply text or the image public id is non-empty; either one
    // alone is enough.
    val isUserResponseSet = !replyText.isNullOrEmpty() || !replyPublicId.isNullOrEmpty()

    // An existing response always wins and shows the edit label. Otherwise the label follows what
    // is requested: image and text requested with nothing sent yields the photo-and-reply label.
    // With nothing requested and nothing sent there is no proof item.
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
    // A missing owner reference or user record falls back to the unknown-user string.
    val owner = ownerRef?.id?.let { parameters.users[it] }
    val ownerName = owner?.fullNameOrEmpty
        ?: res.getString(R.string.an_unknown_user)

    // The uploaded-by line names the task owner and appears only once a response exists.
    val uploadedBy =
        if (isUserResponseSet) res.getString(R.string.task_uploaded_by, ownerName) else null

    // Whether the user can change the proof depends only on params.statusToComplete.
    return TaskDetailViewItem.Proof(
        instructionText = task.proofInstructions,
        userText = replyText,
        publicImageId = replyPublicId,
        actionText = buttonText,
        uploadedByText = uploadedBy,
        userCanModify = parameters.statusToComplete.isActionable()
    )
}

private fun createSubtaskItems(
    task: BaseSubtask,
    res: Resources,
    parameters: TaskDetailViewItemParams
): List<TaskDetailViewItem.Subtask>? {
    // Subtasks are collected recursively; a null list means no section, and an empty one is turned
    // into null at the end.
    val subtasks = task.getSubtasks(recurse = true)
        ?: return null

    val subtaskItems = subtasks.map {
        // This describes the parent task's assignees, so every subtask row carries the same text
        // avatar.
        val from = task.targets?.let { it.describeAssignees(res) }
        val (statusIcon, iconColor) = it.getCompletionCheckmark(res)
        val to = it.targets?.let { assignees ->
            assignees.avatarsFor(res, parameters)
        }
        // isPinned feeds both the assigned flag and, together with parent-admin rights, whether
        // the row may be completed.
        TaskDetailViewItem.Subtask(
            id = it.id,
            title = it.title.orEmpty(),
            description = it.description,
            avatarEntities = to.orEmpty(),
            textAvatarIcon = from,
            proofText = it.proofOfCompletionText(res),
            completedText = it.completedAgoText(res),
            statusIcon = statusIcon,
            statusIconColor = iconColor,
            currentUserIsAssigned = it.isPinned,
            canComplete = parameters.isParentAdmin || it.isPinned
        )
    }
    return subtaskItems.takeIf { it.any() }
}

/**
 * Builds up the (complex) list of [TaskDetailViewItem]s that represent this task.
 */
internal fun BaseSubtask.buildItems(
    params: TaskDetailViewItemParams,
    resources: Resources,
): MutableList<TaskDetailViewItem> {
    val items = mutableListOf<TaskDetailViewItem>()
    // The core item only notes that proof is requested; the proof section itself is built later by
    // createCompletionItem.
    val proofOfCompletion = if (hasCompletionProofs) {
        resources.getString(R.string.task_detail_proof_of_completion_requested)
    } else {
        null
    }
    val version = versionNumber
    // Only a completed task with a version number gets completed-ago text; versionNumber is passed
    // as the moment compared against the current time.
    val completedAgo =
        if (isComplete && version != null) {
            val timeParsed = DateTimeHelper.friendlyShortDateWithAgo(
                version,
                resources.getString(R.string.ago),
                System.currentTimeMillis()
            )
            resources.getString(R.string.task_completed_ago, timeParsed)
        } else {
            null
        }

    // A due date is shown only while the task is open; the location value is formatted as a
    // date-time event using both the organization and device time zones.
    val dueDate = if (!isComplete) {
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
        TaskDetailViewItem.Core(
            title.orEmpty(),
            dueDate,
            isOverdue(params.orgTimeZone),
            proofOfCompletion,
            description.orEmpty(),
            completedAgo
        )
    )

    // Every task must have a creator; a missing createdBy aborts the whole build with
    // IllegalStateException.
    val createdByRef = createdBy
        ?: throw IllegalStateException("No created by user")

    val createdById = createdByRef.id

    val createdByUser = params.users[createdById]
    val createdByName = createdByUser?.fullNameOrEmpty
        ?: resources.getString(R.string.an_unknown_user_uppercase)
    val memberProfile = params.memberships[createdById]
    val createdByTitle = memberProfile?.profile?.companyTitle
    // isMember is true only when the creator has a membership record and is not the current user.
    val isMember = memberProfile != null && createdById != params.currentUserId

    val creatorAvatar = createdByRef.avatarFor(resources, params)
    // Add the created by header
    items.add(TaskDetailViewItem.CreatedByHeaderItem)

    // Add the user that created the task
    items.add(
        TaskDetailViewItem.CreatedBy(
            creatorAvatar,
            createdByName,
            createdByTitle,
            createdByRef,
            isMember
        )
    )

    // A recurrence passed in params takes precedence over the task's own schedule.
    val recurrenceSchedule = params.recurrence ?: this.recurrenceSchedule
    // The schedule's summary text is used when present. Otherwise a repeating schedule falls back
    // to the repeats-at string with the frequency's enum name. A non-repeating or absent schedule
    // gives no recurrence item.
    val repeatingText =
        recurrenceSchedule?.recurrenceSummaryText ?: if (recurrenceSchedule?.isRepeating() == true) {
            val repeats = recurrenceSchedule?.frequency
            resources.getString(R.string.task_repeats_at, repeats?.name)
        } else null

    if (repeatingText != null) {
        items.add(
            TaskDetailViewItem.Recurrence(repeatingText)
        )
    }

    // An unassigned task still shows the section when it has an organization name; without one,
    // the AssignedToNothing item is dropped along with its header.
    val assignedTo = createAssigneeItem(this, resources, params)?.takeUnless {
        it is TaskDetailViewItem.AssignedToNothing && getOrganizationName(true).isNullOrEmpty()
    }
    if (assignedTo != null) {
        // Add the assigned to header
        items.add(TaskDetailViewItem.AssignedToHeaderItem)
        items.add(assignedTo)
    }

    val locations = createLocationItems(this, resources, params)
    if (locations != null) {
        // locations is never empty here, so exactly one gives the singular header and two or more
        // give the plural.
        val headerText =
            if (locations.size == 1) {
                resources.getString(R.string.task_location_header)
            } else {
                resources.getString(R.string.task_locations_header)
            }
        items.add(TaskDetailViewItem.LocationHeader(headerText))
        items.addAll(locations)
    }

    // The proof and attachment items are added without a header of their own, unlike the subtask
    // section.
    val completionItem = createCompletionItem(this, params, resources)
    if (completionItem != null) {
        items.add(completionItem)
    }

    val subtasks = createSubtaskItems(this, resources, params)
    if (subtasks != null) {
        items.add(TaskDetailViewItem.SubtasksHeaderItem)
        items.addAll(subtasks)
    }

    val attachments = createAttachmentsItem(this, resources, params)
    if (attachments != null) {
        items.add(attachments)
    }
    return items
}

/**
 * Locations a task is tied to; a wrapped subtask follows its parent task. Other kinds have none.
 */
private fun locationRefsOf(task: BaseSubtask): Set<EntityReference>? = when (task) {
    is Task -> task.locationIds
    is SubtaskWithParent -> task.parentTask.locationIds
    else -> null
}

/**
 * The text the assignee sent as proof, if any.
 */
private fun replyTextOf(task: BaseSubtask): String? = when (task) {
    is Task -> task.latestTextProof
    is Subtask -> task.latestTextProof
    is SubtaskWithParent -> task.subtask.latestTextProof
    else -> null
}
