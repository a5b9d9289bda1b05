/*
 * Extension functions and properties over BaseSubtask that read and rewrite fields across its six
 * kinds: tasks, task templates, subtasks, subtask templates, and subtasks or subtask templates
 * wrapped together with their parent task. Readers dispatch with `when` on the concrete type,
 * either unwrapping a wrapper to its inner subtask or deferring to its parent task. Writers return
 * a copy through data-class copy, rebuilding a wrapper around a copied inner subtask. Subtask
 * lists go in through withSubtasks, which stores a map plus an id order, and come back out through
 * getSubtasks, which the count, lookup and completion checks build on. Several members throw
 * IllegalStateException for kinds they don't handle, so callers must know the kind first.
 */
package app.tasks

import app.calendar.DateTimeEvent
import app.crew.model.EntityReference
import app.message.model.MessageImage
import app.store.BaseSubtask
import app.store.SealedSubtask
import app.store.Subtask
import app.store.SettingsStore
import app.store.SubtaskTemplate
import app.store.SubtaskTemplateWithParent
import app.store.SubtaskWithParent
import app.store.Task
import app.store.TaskTemplate
import app.store.isComplete
import app.tasks.title as latestTextProofTitle
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.entity.EntityType
import io.crew.android.models.task.CompletionProof
import io.crew.android.models.task.CompletionRequirement
import io.crew.tasks.proof.ProofOptions
import java.util.UUID

/**
 * Only a SubtaskWithParent is handled, and its result is its parent task's isComplete; any other
 * kind throws IllegalStateException.
 */
fun BaseSubtask.isRecurringChild(): Boolean = if (this is SubtaskWithParent) {
    parentTask.isComplete
} else {
    error("Unsupported")
}

/**
 * The value is read from proofUploadedById, taken from the inner subtask for a wrapper; the three
 * template kinds always give null.
 */
val BaseSubtask.owner: EntityReference?
    get() = when (this) {
        is Subtask -> proofUploadedById
        is SubtaskWithParent -> subtask.proofUploadedById
        is Task -> proofUploadedById
        is SubtaskTemplate -> null
        is SubtaskTemplateWithParent -> null
        is TaskTemplate -> null
    }

/**
 * Only the two root kinds carry a schedule: a Task reads its recurrence field and a TaskTemplate
 * its own recurrenceSchedule, while every subtask kind gives null.
 */
val BaseSubtask.recurrenceSchedule: RecurrenceSchedule?
    get() = when (this) {
        is Task -> this.recurrence
        is TaskTemplate -> this.recurrenceSchedule
        is SubtaskWithParent -> null
        is Subtask -> null
        is SubtaskTemplate -> null
        is SubtaskTemplateWithParent -> null
    }

/**
 * Only a Task yields a value, its recurrenceScheduleId; every other kind gives null.
 */
val BaseSubtask.templateRef: EntityReference?
    get() = when (this) {
        is Task -> this.recurrenceScheduleId
        is Subtask -> null
        is TaskTemplate -> null
        is SubtaskTemplate -> null
        is SubtaskTemplateWithParent -> null
        is SubtaskWithParent -> null
    }

/**
 * A null proof set and an empty one both count as false.
 */
val BaseSubtask.hasCompletionProofs: Boolean
    get() = completionProof?.isNotEmpty() == true

/**
 * Any receiver that is not a SettingsStore gives null. With recurse true the result follows
 * subtaskOrder, skipping ids missing from the map and repeating an item whose id is listed twice.
 * With recurse false it is the map's values in iteration order, keeping items whose own id is null
 * or empty plus those listed in subtaskOrder. Each branch gives null when the field it starts from
 * is null.
 */
fun BaseSubtask.getSubtasks(recurse: Boolean = false): List<SealedSubtask>? {
    if (this !is SettingsStore) {
        return null
    }
    return if (recurse) {
        subtaskOrder?.mapNotNull { subtasks?.get(it) }
    } else {
        subtasks?.values?.toList()?.filter { it.id.isNullOrEmpty() || subtaskOrder?.contains(it.id) == true }
    }
}

/**
 * Every kind yields true; because the when lists each subtype without an else, adding a subtype
 * makes this fail to compile until it is listed here.
 */
val BaseSubtask.isSupportedType: Boolean
    get() = when (this) {
        is Task -> true
        is TaskTemplate -> true
        is Subtask -> true
        is SubtaskWithParent -> true
        is SubtaskTemplate -> true
        is SubtaskTemplateWithParent -> true
    }

/**
 * Same result as isTaskOnly: true for Task alone and false even for TaskTemplate.
 */
val BaseSubtask.isRootTask: Boolean
    get() = when (this) {
        is Task -> true
        is TaskTemplate -> false
        is Subtask -> false
        is SubtaskWithParent -> false
        is SubtaskTemplate -> false
        is SubtaskTemplateWithParent -> false
    }

/**
 * A wrapped subtask or wrapped template is unlinked only when its parent task has no recurrence
 * according to hasRecurrence; every unwrapped kind counts as unlinked.
 */
val BaseSubtask.isUnlinked: Boolean
    get() = when (this) {
        is Task -> true
        is TaskTemplate -> true
        is Subtask -> true
        is SubtaskWithParent -> this.parentTask.hasRecurrence().not()
        is SubtaskTemplate -> true
        is SubtaskTemplateWithParent -> this.parentTask.hasRecurrence().not()
    }

val BaseSubtask.isTaskOnly: Boolean
    get() = when (this) {
        is Task -> true
        is TaskTemplate -> false
        is Subtask -> false
        is SubtaskWithParent -> false
        is SubtaskTemplate -> false
        is SubtaskTemplateWithParent -> false
    }

/**
 * Reads latestTextProof rather than the title field, so the three template kinds give null;
 * hasTextProof imports this property under the alias latestTextProofTitle.
 */
val BaseSubtask.title: String?
    get() = when (this) {
        is Task -> latestTextProof
        is TaskTemplate -> null
        is Subtask -> latestTextProof
        is SubtaskWithParent -> subtask.latestTextProof
        is SubtaskTemplate -> null
        is SubtaskTemplateWithParent -> null
    }

/**
 * photoRequired adds IMAGE and signatureRequired adds TEXT, so with both flags false the set is
 * empty, which hasCompletionProofs treats as no proof required.
 */
private fun ProofOptions.toCompletionProofs(): Set<CompletionProof> {
    return buildSet {
        if (photoRequired) {
            add(CompletionProof.IMAGE)
        }
        if (signatureRequired) {
            add(CompletionProof.TEXT)
        }
    }
}

/**
 * For the two wrapper kinds the inner subtask is copied and the wrapper rebuilt with its
 * parentTask unchanged, while other kinds are copied directly; withDocumentIds, withProof,
 * withTargets and withName follow the same pattern.
 */
fun BaseSubtask.withNotes(notes: String?): BaseSubtask {
    return when (this) {
        is Subtask -> copy(description = notes)
        is SubtaskWithParent -> copy(subtask = this.subtask.copy(description = notes))
        is Task -> copy(description = notes)
        is SubtaskTemplate -> copy(description = notes)
        is SubtaskTemplateWithParent -> copy(subtask = this.subtask.copy(description = notes))
        is TaskTemplate -> copy(description = notes)
    }
}

fun BaseSubtask.withDocumentIds(documentIds: List<EntityReference>): BaseSubtask {
    return when (this) {
        is Task -> copy(documentIds = documentIds)
        is Subtask -> copy(documentIds = documentIds)
        is SubtaskWithParent -> copy(subtask = this.subtask.copy(documentIds = documentIds))
        is TaskTemplate -> copy(documentIds = documentIds)
        is SubtaskTemplate -> copy(documentIds = documentIds)
        is SubtaskTemplateWithParent -> copy(subtask = this.subtask.copy(documentIds = documentIds))
    }
}

/**
 * Only a Task is accepted, and the event is stored as its dueDate, which location and hasLocation
 * read back; any other kind throws IllegalStateException.
 */
fun BaseSubtask.withLocation(location: app.calendar.DateTimeEvent?): Task {
    if (this !is Task) {
        error("Unsupported")
    }
    return copy(dueDate = location)
}

/**
 * For Task and TaskTemplate the value is stored in parentId, which creator and isEnterpriseTask
 * read. The result is typed Any, so callers must cast it, and subtask kinds throw.
 */
fun BaseSubtask.withAssignee(assigneee: EntityReference?): Any {
    return when (this) {
        is Task -> copy(parentId = assigneee)
        is TaskTemplate -> copy(parentId = assigneee)
        else -> error("Unsupported")
    }
}

/**
 * The proof set and proofInstructions are overwritten together, so options with no flags clear the
 * required proofs and the note replaces any earlier instructions.
 */
fun BaseSubtask.withProof(proof: ProofOptions): BaseSubtask {
    return when (this) {
        is Subtask -> copy(completionProof = proof.toCompletionProofs(), proofInstructions = proof.note)
        is SubtaskWithParent -> copy(subtask = this.subtask.copy(completionProof = proof.toCompletionProofs(), proofInstructions = proof.note))
        is Task -> copy(completionProof = proof.toCompletionProofs(), proofInstructions = proof.note)
        is SubtaskTemplate -> copy(completionProof = proof.toCompletionProofs(), proofInstructions = proof.note)
        is SubtaskTemplateWithParent -> copy(subtask = this.subtask.copy(completionProof = proof.toCompletionProofs(), proofInstructions = proof.note))
        is TaskTemplate -> copy(completionProof = proof.toCompletionProofs(), proofInstructions = proof.note)
    }
}

/**
 * Only Task is accepted; a null schedule clears the recurrence.
 */
fun BaseSubtask.withRecurrence(schedule: RecurrenceSchedule?): Task {
    if (this !is Task) {
        error("Unsupported")
    }
    return copy(recurrence = schedule)
}

// Subtasks are keyed by their id (generated if missing); only subtasks with a real id go into the order.
@Suppress("UNCHECKED_CAST")
fun <T : BaseSubtask> T.withSubtasks(subtasks: List<SealedSubtask>): T {
    // For example, subtasks A (id "a"), B (id null) and C (id "c") give a Task the map {"a": A,
    // random UUID: B, "c": C} and the order ["a", "c"]. getSubtasks(true) then returns A and C,
    // while getSubtasks(false) also keeps B because B's own id stays null. With duplicate ids the
    // map keeps the last item, but the id appears twice in the order. An item of the wrong subtype
    // throws ClassCastException, and any other receiver kind throws IllegalStateException.
    return when (this) {
        is Task -> copy(
            subtasks = subtasks.map { it as Subtask }.associateBy { it.ensureId() },
            subtaskOrder = subtasks.mapNotNull { subtask -> (subtask as Subtask).id.takeUnless { it.isNullOrEmpty() } },
        )

        is TaskTemplate -> copy(
            subtasks = subtasks.map { it as SubtaskTemplate }.associateBy { it.ensureId() },
            subtaskOrder = subtasks.mapNotNull { subtask -> (subtask as SubtaskTemplate).id.takeUnless { it.isNullOrEmpty() } },
        )

        else -> error("Subtasks are only supported on Tasks and Template Tasks")
    } as T
}

fun BaseSubtask.withTargets(targets: Set<EntityReference>): BaseSubtask {
    return when (this) {
        is Subtask -> copy(targets = targets)
        is SubtaskWithParent -> copy(subtask = subtask.copy(targets = targets))
        is Task -> copy(targets = targets)
        is SubtaskTemplate -> copy(targets = targets)
        is SubtaskTemplateWithParent -> copy(subtask = subtask.copy(targets = targets))
        is TaskTemplate -> copy(targets = targets)
    }
}

/**
 * This writes the title field, which the title property and hasTextProof do not read; both read
 * latestTextProof instead.
 */
fun BaseSubtask.withName(name: String?): BaseSubtask {
    return when (this) {
        is Subtask -> copy(title = name)
        is SubtaskWithParent -> copy(subtask = this.subtask.copy(title = name))
        is Task -> copy(title = name)
        is SubtaskTemplate -> copy(title = name)
        is SubtaskTemplateWithParent -> copy(subtask = this.subtask.copy(title = name))
        is TaskTemplate -> copy(title = name)
    }
}

/**
 * Only the root kinds have a location, their dueDate, which matches what hasLocation tests.
 */
val BaseSubtask.location: DateTimeEvent?
    get() = when (this) {
        is Task -> this.dueDate
        is TaskTemplate -> this.dueDate
        is SubtaskWithParent -> null
        is Subtask -> null
        is SubtaskTemplateWithParent -> null
        is SubtaskTemplate -> null
    }

/**
 * Unwraps a wrapper to its inner subtask and returns every other kind itself; because it is typed
 * Any, callers need a cast.
 */
val BaseSubtask.actual: Any
    get() = when (this) {
        is Subtask -> this
        is SubtaskWithParent -> this.subtask
        is Task -> this
        is SubtaskTemplate -> this
        is SubtaskTemplateWithParent -> this.subtask
        is TaskTemplate -> this
    }

/**
 * Works like actual but is typed SealedSubtask, and it throws IllegalStateException for Task and
 * TaskTemplate instead of returning them.
 */
val BaseSubtask.asItem: SealedSubtask
    get() = when (this) {
        is Subtask -> this
        is SubtaskWithParent -> this.subtask
        is SubtaskTemplate -> this
        is SubtaskTemplateWithParent -> this.subtask
        is TaskTemplate -> error("not supported")
        is Task -> error("not supported")
    }

/**
 * Searches the non-recursive list, so a receiver that is not a SettingsStore, or that has no
 * subtasks map, gives null; the first item with an equal id wins.
 */
fun BaseSubtask.findSubtaskById(id: String): SealedSubtask? {
    val subtasks = this.getSubtasks() ?: return null
    return subtasks.find { it.id == id }
}

@Suppress("unused")
fun BaseSubtask.isProofComplete(): Boolean {
    return completionProof?.all {
        when (it) {
            CompletionProof.TEXT -> hasTextProof
            CompletionProof.IMAGE -> hasImageProof
        }
    } ?: false
}

@Suppress("unused")
fun BaseSubtask.hasTextOrImageProof(): Boolean {
    // True only when at least one proof is required and either kind was supplied, whichever kind
    // was actually required.
    return hasCompletionProofs && (hasTextProof || hasImageProof)
}

val BaseSubtask.hasLocation: Boolean
    get() = when (this) {
        is Task -> this.dueDate != null
        is TaskTemplate -> this.dueDate != null
        is SubtaskWithParent -> false
        is Subtask -> false
        is SubtaskTemplateWithParent -> false
        is SubtaskTemplate -> false
    }

val BaseSubtask.hasImageProof: Boolean
    get() = imageProof != null

val BaseSubtask.allSubtasksComplete: Boolean
    get() {
        return when (this) {
            is Task -> {
                val subtasks = this.getSubtasks()
                if (subtasks.isNullOrEmpty()) {
                    false
                } else {
                    subtasks.all { it.isComplete }.not()
                }
            }

            else -> false
        }
    }

/**
 * Any one of three checks grants visibility: the admin flag, assignmentDetails.assigned through
 * isPinned, or a match on the creator id through isOwnedBy.
 */
fun BaseSubtask.isVisibleTo(currentUserId: String, isAdmin: Boolean): Boolean {
    return isAdmin || isPinned || isOwnedBy(currentUserId)
}

/**
 * Only root kinds can report subtasks, and only when getSubtasks() returns a non-empty list, so a
 * root kind that is not a SettingsStore reads as false.
 */
val BaseSubtask.hasSubtasks: Boolean
    get(): Boolean {
        return when (this) {
            is Task -> getSubtasks().isNullOrEmpty().not()
            is TaskTemplate -> getSubtasks().isNullOrEmpty().not()
            is SubtaskWithParent -> false
            is Subtask -> false
            is SubtaskTemplate -> false
            is SubtaskTemplateWithParent -> false
        }
    }

/**
 * Template kinds never carry an image proof, and a wrapper reads its inner subtask's proof.
 */
val BaseSubtask.imageProof: MessageImage?
    get(): MessageImage? {
        return when (this) {
            is Subtask -> latestImageProof
            is SubtaskWithParent -> subtask.latestImageProof
            is Task -> latestImageProof
            is SubtaskTemplate -> null
            is SubtaskTemplateWithParent -> null
            is TaskTemplate -> null
        }
    }

/**
 * True when the aliased title, that is latestTextProof, is non-null and non-empty, so templates
 * are always false.
 */
val BaseSubtask.hasTextProof: Boolean
    get() = latestTextProofTitle.isNullOrEmpty().not()

/**
 * A missing or empty id yields a fresh random UUID on every call, and the id is not written back,
 * so two calls on the same id-less item return different values.
 */
fun BaseSubtask.ensureId(): String {
    val id = this.id
    if (id.isNullOrEmpty()) {
        return UUID.randomUUID().toString()
    } else {
        return id
    }
}

/**
 * Counts the non-recursive list: 49 subtasks gives false, 50 or more gives true, and a null list
 * counts as 0.
 */
val BaseSubtask.hasTooManySubtasks: Boolean
    get() = (this.getSubtasks()?.size ?: 0) >= 50

val BaseSubtask.isPinned: Boolean
    get(): Boolean {
        // A null assignmentDetails or a null assigned flag is treated as not pinned.
        return this.assignmentDetails?.assigned ?: false
    }

fun BaseSubtask.isOwnedBy(userId: String): Boolean {
    return this.createdBy?.id == userId
}

/**
 * Wrappers check their parent task's parentId, while a bare Subtask or SubtaskTemplate throws
 * IllegalStateException.
 */
val BaseSubtask.isEnterpriseTask: Boolean
    get(): Boolean {
        return when (this) {
            is Task -> this.parentId?.entityType == EntityType.ENTERPRISE_ACCOUNT
            is TaskTemplate -> this.parentId?.entityType == EntityType.ENTERPRISE_ACCOUNT
            is SubtaskWithParent -> this.parentTask.parentId?.entityType == EntityType.ENTERPRISE_ACCOUNT
            is SubtaskTemplateWithParent -> this.parentTask.parentId?.entityType == EntityType.ENTERPRISE_ACCOUNT
            else -> error("Unknown")
        }
    }

/**
 * Wrapped kinds defer to their parent task, and a bare Subtask or SubtaskTemplate never counts as
 * recurring; isUnlinked negates this result.
 */
fun BaseSubtask.hasRecurrence(): Boolean {
    return when (this) {
        is Task -> this.recurrenceSchedule != null
        is TaskTemplate -> this.recurrenceSchedule != null
        is SubtaskWithParent -> parentTask.recurrenceSchedule != null
        is Subtask -> false
        is SubtaskTemplate -> false
        is SubtaskTemplateWithParent -> parentTask.recurrenceSchedule != null
    }
}

/**
 * This is the complement of isTaskOnly except for TaskTemplate, which is false in both.
 */
val BaseSubtask.isSubtaskOnly: Boolean
    get() = when (this) {
        is Task -> false
        is TaskTemplate -> false
        is SubtaskWithParent -> true
        is Subtask -> true
        is SubtaskTemplate -> true
        is SubtaskTemplateWithParent -> true
    }

/**
 * Read from lastCompletedAt, taken from the inner subtask for a wrapper; templates, or a null
 * lastCompletedAt, give null.
 */
val BaseSubtask.versionNumber: Long?
    get(): Long? {
        return when (this) {
            is Subtask -> lastCompletedAt
            is SubtaskWithParent -> subtask.lastCompletedAt
            is Task -> lastCompletedAt
            is SubtaskTemplate -> null
            is SubtaskTemplateWithParent -> null
            is TaskTemplate -> null
        }
    }

/**
 * Read from lastCompletedById, taken from the inner subtask for a wrapper; templates give null.
 */
val BaseSubtask.assignee: EntityReference?
    get() {
        return when (this) {
            is Subtask -> lastCompletedById
            is SubtaskWithParent -> subtask.lastCompletedById
            is Task -> lastCompletedById
            is SubtaskTemplate -> null
            is SubtaskTemplateWithParent -> null
            is TaskTemplate -> null
        }
    }

/**
 * Only a Task and a SubtaskWithParent yield values, their locationIds, with the wrapper reading
 * its parent task's; this reads locationIds, not the targets field that withTargets sets.
 */
val BaseSubtask.targets: Set<EntityReference>?
    get() {
        return when (this) {
            is Subtask -> null
            is SubtaskWithParent -> parentTask.locationIds
            is Task -> locationIds
            is SubtaskTemplate -> null
            is SubtaskTemplateWithParent -> null
            is TaskTemplate -> null
        }
    }

/**
 * This is the same parentId that withAssignee writes, taken from the parent task for wrappers; a
 * bare Subtask or SubtaskTemplate throws IllegalStateException.
 */
val BaseSubtask.creator: EntityReference?
    get() {
        return when (this) {
            is Task -> this.parentId
            is SubtaskWithParent -> this.parentTask.parentId
            is TaskTemplate -> this.parentId
            is SubtaskTemplateWithParent -> this.parentTask.parentId
            else -> error("Unknown")
        }
    }

/**
 * Returns documentIds, the list that withDocumentIds replaces.
 */
val BaseSubtask.assigneeIds: List<EntityReference>?
    get() {
        return this.documentIds
    }

fun BaseSubtask.isEditableBy(userId: String, isAdmin: Boolean): Boolean {
    // An owner or an admin may edit; a TaskTemplate or SubtaskTemplateWithParent is editable by
    // anyone, while a bare SubtaskTemplate is not.
    return isOwnedBy(userId) || isAdmin || this is TaskTemplate || this is SubtaskTemplateWithParent
}

/**
 * A task the server marked deleted counts as archived; a wrapped subtask follows its parent. Other
 * kinds are never archived.
 */
fun BaseSubtask.isArchived(): Boolean = when (this) {
    is Task -> deleted == true
    is SubtaskWithParent -> parentTask.deleted == true
    else -> false
}

/**
 * A task anyone may complete is collaborative; a wrapped subtask follows its parent.
 */
fun BaseSubtask.isCollaborative(): Boolean = when (this) {
    is Task -> completionRequirement == CompletionRequirement.ANYONE
    is SubtaskWithParent -> parentTask.completionRequirement == CompletionRequirement.ANYONE
    else -> false
}
