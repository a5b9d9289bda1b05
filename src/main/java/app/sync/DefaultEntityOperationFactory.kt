/*
 * Turns one incoming sync event into a change operation that can be written to the local database,
 * or into null when the event should be ignored. create first reduces the event kind to UPSERT or
 * DELETE. It then takes the ready-made model when one is passed, or parses entityMeta with Gson.
 * It checks the model with isValidEntity and wraps it in a database entity that copies selected
 * fields into their own columns. buildOperation finishes every branch that produces a result: it
 * may force the operation to DELETE and stamps the id, timestamp and version. The Gson instance is
 * the only state, and it is shared across calls.
 */
package app.sync

import android.util.Log

import app.org.Organization

import addon.OrganizationAddOn

import app.store.Task

import app.store.TaskAction

import com.google.gson.Gson

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.android.persistence.core.EntityEventType
import io.crew.android.persistence.operations.EntityOperationType

import addon.AddOn

import availability.Availability

import app.calendar.CalendarItem
import app.calendar.CalendarItemNote
import app.calendar.Shoutout
import app.calendar.WeekTimeStats
import app.calendar.WorkPeriod
import app.calendar.assigneeUserId
import app.calendar.endMillis
import app.calendar.startMillis
import app.calendar.getStatusOrUnknown
import app.calendar.getTypeOrUnknown

import app.crew.model.TimestampedItem

import app.database.entities.AddonEntity
import app.database.entities.AvailabilityEntity
import app.database.entities.CalendarItemActionEntity
import app.database.entities.CalendarItemEntity
import app.database.entities.CardEntity
import app.database.entities.ConversationEntity
import app.database.entities.DataHolder
import app.database.entities.DataWrapper
import app.database.entities.DocumentEntity
import app.database.entities.EnterpriseEntity
import app.database.entities.ExperimentEntity
import app.database.entities.GroupEntity
import app.database.entities.InboxEntryEntity
import app.database.entities.JobEntity
import app.database.entities.LocationEntity
import app.database.entities.MembershipEntity
import app.database.entities.MessageEntity
import app.database.entities.MetadataEntity
import app.database.entities.OrganizationAddonEntity
import app.database.entities.OrganizationEntity
import app.database.entities.ReadReceiptEntity
import app.database.entities.RecurrenceScheduleEntity
import app.database.entities.RelationshipEntity
import app.database.entities.ScheduleEntity
import app.database.entities.TaskActionEntity
import app.database.entities.TaskEntity
import app.database.entities.SimpleDataHolder
import app.database.entities.UserEntity
import app.database.entities.WeekDefinitionSummaryEntity
import app.database.entities.WeeklyShiftSummaryEntity

import app.entityoperation.EntityChangeOperation
import app.entityoperation.EntityOperation
import app.entityoperation.EntityOperationFactory

import app.model.User

import app.typing.TypingState
import app.typing.UsersResponse

import app.files.FileRecord

import content.theme.Enterprise

import app.experiment.Experiment

import app.group.Group

import app.inbox.model.InboxEntry

import app.job.model.Job

import location.LocationRecord

import app.membership.MembershipModel

import app.entity.metadata.Membership

import app.messages.ops.MessageReaction
import app.messages.ops.ReadReceipt

import conversation.Connection
import conversation.Conversation

/**
 * Keeps nothing between calls except the Gson instance, which is used only when a branch has no
 * prebuilt model and must parse entityMeta.
 */
class DefaultEntityOperationFactory(
    private val gson: Gson,
) : EntityOperationFactory {

    /**
     * Returns null in three cases: the type is one this factory skips, the model cannot be
     * obtained, or the model fails validation. A non-null prebuiltEntity takes priority over
     * entityMeta. It must be of the model class for that entityType, because the `as T?` casts
     * below throw ClassCastException on any other class. extra is read only by the typing branch.
     */
    override fun create(
        entityType: EntityType,
        entityEvent: EntityEventType,
        entityId: String,
        timestamp: Long,
        version: Long,
        entityMeta: JsonElement?,
        extra: JsonObject?,
        prebuiltEntity: Any?
    ): EntityOperation? {
        // Example: UPDATE maps to UPSERT. Every event kind other than CREATE or UPDATE becomes
        // DELETE. A deletion event still parses and wraps the full model, so the stored operation
        // carries the last known data.
        val originalType: EntityOperationType = when (entityEvent) {
            EntityEventType.CREATE, EntityEventType.UPDATE -> EntityOperationType.UPSERT
            else -> EntityOperationType.DELETE
        }

        // The when has no else, so it must list every EntityType case. A new EntityType constant
        // fails to compile here until a branch is added for it.
        return when (entityType) {
            // Shared shape of most branches: cast the prebuilt model, or parse entityMeta when it
            // is absent. Gson returns null for a null JsonElement, and the ?. chain then yields
            // null. takeIf drops invalid models. The id!! is reached only after isValidEntity has
            // required a non-null id. The document id fills both the primary key and documentId.
            EntityType.DOCUMENT -> (prebuiltEntity as FileRecord?
                ?: gson.fromJson(entityMeta, FileRecord::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    DocumentEntity(
                        id = it.id!!,
                        documentId = it.id,
                        data = it,
                        status = it.status
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // This branch parses with Card.parse on the JSON text of entityMeta rather than with
            // Gson. A card without an organization reference gets an empty string in that column
            // instead of null.
            EntityType.CARD -> (prebuiltEntity as Card?

                ?: Card.parse(entityMeta.toString()))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    CardEntity(
                        id = it.id!!,
                        data = it,
                        organizationId = it.organizationId?.id ?: "",
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // Stores the parent's id and the name of its entity type as separate columns. When the
            // job has no parent, both are null.
            EntityType.JOB -> (prebuiltEntity as Job?
                ?: gson.fromJson(entityMeta, Job::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    JobEntity(
                        id = it.id!!,
                        data = it,
                        parentId = it.parentId?.id,
                        parentType = it.parentId?.entityType?.name,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // This and the following cases produce no operation, so events of these types are
            // dropped without a log entry.
            EntityType.RECURRING_ENTITY_MEMBERSHIP -> null
            EntityType.RENDERABLE_TEMPLATE -> null
            EntityType.NEW_INVITABLE_USER -> null
            EntityType.RECEIPT -> null
            EntityType.OPT_IN_POLICY -> null
            EntityType.MESSAGE_FEED_STORY -> null
            EntityType.LOCATION_TRACK_OBJECT -> null
            EntityType.TIMESTAMP -> null
            EntityType.CONNECTED_USER -> null

            // A location is stored with only its id and the model. The same holds for users,
            // add-ons, enterprises and organizations below.
            EntityType.LOCATION -> (prebuiltEntity as LocationRecord?
                ?: gson.fromJson(entityMeta, LocationRecord::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    LocationEntity(
                        id = it.id!!,
                        data = it,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // Both references are forced with !!. An add-on link that passes validation but lacks
            // an organization or add-on id throws NullPointerException out of create instead of
            // returning null.
            EntityType.ORGANIZATION_ADD_ON -> (prebuiltEntity as OrganizationAddOn?
                ?: gson.fromJson(entityMeta, OrganizationAddOn::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    OrganizationAddonEntity(
                        id = it.id!!,
                        data = it,
                        organizationId = it.organizationId?.id!!,
                        addOnId = it.addOnId?.id!!,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // This branch has no isValidEntity step. An experiment that is not visible is still
            // wrapped and handed to buildOperation.
            EntityType.EXPERIMENT -> (prebuiltEntity as Experiment?
                ?: gson.fromJson(entityMeta, Experiment::class.java))
                .let {
                    ExperimentEntity(
                        id = it.id!!,
                        data = it,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // Copies organization, assignee, start and end milliseconds, status and type into
            // columns. The last five come through the app.calendar helpers imported above, so
            // range and status queries need not parse the stored JSON.
            EntityType.CALENDAR_ITEM -> (prebuiltEntity as CalendarItem?
                ?: gson.fromJson(entityMeta, CalendarItem::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    CalendarItemEntity(
                        id = it.id!!,
                        data = it,
                        organizationId = it.organizationId?.id,
                        assigneeId = it.assigneeUserId,
                        startTimeMs = it.startMillis,
                        endTimeMs = it.endMillis,
                        status = it.getStatusOrUnknown(),
                        type = it.getTypeOrUnknown(),
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // userId is read without a safe call, so the summary model must always carry a user
            // reference. weekId is copied as it stands.
            EntityType.WEEKLY_SHIFT_SUMMARY -> (prebuiltEntity as WeekTimeStats?
                ?: gson.fromJson(entityMeta, WeekTimeStats::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    WeeklyShiftSummaryEntity(
                        id = it.id!!,
                        data = it,
                        organizationId = it.organizationId?.id,
                        userId = it.userId.id,
                        weekId = it.weekId,
                    )
                }
                ?.let {
                    buildOperation(
                        it,
                        entityType,
                        originalType,
                        version
                    )
                }

            // The reaction model is not validated and has no index columns. SimpleDataHolder only
            // carries it to buildOperation, which still requires the model to have an id.
            EntityType.MESSAGE_REACTION_HISTORY -> (prebuiltEntity as MessageReaction?
                ?: gson.fromJson(entityMeta, MessageReaction::class.java))
                .let { SimpleDataHolder(it) }
                .let { buildOperation(it, entityType, originalType, version) }

            // Unlike the other branches, organizationId is copied directly from WorkPeriod rather
            // than through an id reference.
            EntityType.WEEK_DEFINITIONS_SUMMARY -> (prebuiltEntity as WorkPeriod?
                ?: gson.fromJson(entityMeta, WorkPeriod::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    WeekDefinitionSummaryEntity(
                        id = it.id!!,
                        data = it,
                        organizationId = it.organizationId,
                    )
                }
                ?.let {
                    buildOperation(
                        it,
                        entityType,
                        originalType,
                        version
                    )
                }

            EntityType.CALENDAR_ITEM_MEMBERSHIP -> null

            // Calendar item actions arrive as CalendarItemNote. A note without a calendar item
            // reference gets an empty string in calendarItemId.
            EntityType.CALENDAR_ITEM_ACTION -> (prebuiltEntity as CalendarItemNote?
                ?: gson.fromJson(entityMeta, CalendarItemNote::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    CalendarItemActionEntity(
                        id = it.id!!,
                        data = it,
                        calendarItemId = it.calendarItemId?.id ?: "",
                    )
                }
                ?.let {
                    buildOperation(
                        it,
                        entityType,
                        originalType,
                        version
                    )
                }

            EntityType.UNDEFINED -> null

            EntityType.USER -> (prebuiltEntity as User?
                ?: gson.fromJson(entityMeta, User::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    UserEntity(
                        id = it.id!!,
                        data = it,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            EntityType.SCHEDULE_REQUEST -> null

            // Both endpoints are stored as a type and id pair, so connections can be looked up
            // from either side. The connection and block statuses are stored as enum names, and
            // either is null when its value is absent.
            EntityType.RELATIONSHIP -> (prebuiltEntity as Connection?
                ?: gson.fromJson(entityMeta, Connection::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    RelationshipEntity(
                        id = it.id!!,
                        data = it,
                        fromType = it.fromId.entityType,
                        toType = it.toId.entityType,
                        fromId = it.fromId.id,
                        toId = it.toId.id,
                        connectionStatus = it.connectionStatus?.name,
                        blockedStatus = it.blocked?.status?.name,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // conversationId is forced with !!. A visible message without a conversation reference
            // throws NullPointerException rather than being dropped.
            EntityType.MESSAGE -> (prebuiltEntity as Message?
                ?: gson.fromJson(entityMeta, Message::class.java))
                .takeIf { isValidEntity(it) }
                ?.let {
                    MessageEntity(
                        id = it.id!!,
                        data = it,
                        conversationId = it.conversationId!!.id,
                        createdAt = it.createdAt,
                        image = it.image,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // A missing hasAppearedInConnections flag is stored as false, so the column never
            // holds null.
            EntityType.CONVERSATION -> (prebuiltEntity as Conversation?
                ?: gson.fromJson(entityMeta, Conversation::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    ConversationEntity(
                        id = it.id!!,
                        data = it,
                        parentId = it.parentId?.id,
                        parentType = it.parentId?.entityType?.name,
                        hasAppearedInConnections = it.hasAppearedInConnections ?: false,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }


            EntityType.ADD_ON -> (prebuiltEntity as AddOn?
                ?: gson.fromJson(entityMeta, AddOn::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    AddonEntity(
                        id = it.id!!,
                        data = it,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            EntityType.ENTERPRISE_ACCOUNT -> (prebuiltEntity as Enterprise?
                ?: gson.fromJson(entityMeta, Enterprise::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    EnterpriseEntity(
                        id = it.id!!,
                        data = it,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // Invalid groups are still passed through for deletions
            EntityType.GROUP -> (prebuiltEntity as Group?
                ?: gson.fromJson(entityMeta, Group::class.java))
                ?.takeIf { isValidEntity(it) || originalType == EntityOperationType.DELETE }
                ?.let {
                    // The id!! here can also be reached through the deletion path of the takeIf
                    // above, not only after a successful isValidEntity check. Parent and location
                    // references are flattened into nullable columns.
                    GroupEntity(
                        id = it.id!!,
                        data = it,
                        parentId = it.parentId?.id,
                        parentType = it.parentId?.entityType?.name,
                        locationId = it.locationId?.id,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // Uses the same from/to layout as relationships: the profile is the from side and the
            // membership is the to side.
            EntityType.MEMBERSHIP_METADATA -> (prebuiltEntity as Membership?
                ?: gson.fromJson(entityMeta, Membership::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    MetadataEntity(
                        id = it.id!!,
                        data = it,
                        fromType = it.profileId.entityType,
                        toType = it.membershipId.entityType,
                        fromId = it.profileId.id,
                        toId = it.membershipId.id,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // Uses the same from/to layout as MEMBERSHIP_METADATA. A missing isTransitive is
            // stored as false.
            EntityType.MEMBERSHIP -> (prebuiltEntity as MembershipModel?
                ?: gson.fromJson(entityMeta, MembershipModel::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    MembershipEntity(
                        id = it.id!!,
                        data = it,
                        fromType = it.profileId.entityType,
                        toType = it.membershipId.entityType,
                        fromId = it.profileId.id,
                        toId = it.membershipId.id,
                        isTransitive = it.isTransitive ?: false,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            EntityType.ORGANIZATION -> (prebuiltEntity as Organization?
                ?: gson.fromJson(entityMeta, Organization::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    OrganizationEntity(
                        id = it.id!!,
                        data = it,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // The organization column is filled from parentId. approvalStatus is forced with !!,
            // so an availability without one throws NullPointerException.
            EntityType.AVAILABILITY -> (prebuiltEntity as Availability?
                ?: gson.fromJson(entityMeta, Availability::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    AvailabilityEntity(
                        id = it.id!!,
                        data = it,
                        organizationId = it.parentId.id,
                        userId = it.userId.id,
                        startTimeMs = it.startDate,
                        // no expiration date (never, not sure) never ends, as the repository's predicates read it
                        endTimeMs = it.expirationDate ?: Long.MAX_VALUE,
                        approvalStatus = it.approvalStatus!!.name,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            EntityType.RECONCILIATION_ANOMALY -> null


            // Stores conversation, message and user ids as separate columns. All three references
            // are read without safe calls.
            EntityType.READ_RECEIPT -> (prebuiltEntity as ReadReceipt?
                ?: gson.fromJson(entityMeta, ReadReceipt::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    ReadReceiptEntity(
                        id = it.id!!,
                        data = it,
                        conversationId = it.conversationId.id,
                        messageId = it.messageId.id,
                        userId = it.userId.id,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // The organization column is nullable here, unlike the empty-string fallback used for
            // cards.
            EntityType.RECURRENCE_SCHEDULE -> (prebuiltEntity as RecurrenceSchedule?
                ?: gson.fromJson(entityMeta, RecurrenceSchedule::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    RecurrenceScheduleEntity(
                        id = it.id!!,
                        data = it,
                        organizationId = it.organizationId?.id,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // SCHEDULE events are parsed as Shoutout. Only the active flag, organization and start
            // time are copied into columns.
            EntityType.SCHEDULE -> (prebuiltEntity as Shoutout?
                ?: gson.fromJson(entityMeta, Shoutout::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    ScheduleEntity(
                        id = it.id!!,
                        data = it,
                        active = it.isActive,
                        organizationId = it.organizationId?.id,
                        startTimeMs = it.start,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            EntityType.TASK -> (prebuiltEntity as Task?
                ?: gson.fromJson(
                    entityMeta,
                    Task::class.java
                ))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    // Normalizes nullable fields for the columns. complete is true only for an
                    // explicit true. Missing completion timestamps become 0L. isAssignedToYou is
                    // false when assignmentDetails or its assigned flag is absent.
                    TaskEntity(
                        id = it.id!!,
                        data = it,
                        complete = it.complete == true,
                        lastCompletedAt = it.lastCompletedAt ?: 0L,
                        lastMarkedIncomplete = it.lastMarkedIncomplete ?: 0L,
                        parentId = it.parentId?.id,
                        parentType = it.parentId?.entityType,
                        isAssignedToYou = it.assignmentDetails?.assigned ?: false,
                        createdById = it.createdBy?.id,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // A task action without a task reference gets an empty string in taskId.
            EntityType.TASK_ACTION -> (prebuiltEntity as TaskAction?
                ?: gson.fromJson(entityMeta, TaskAction::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    TaskActionEntity(
                        id = it.id!!,
                        data = it,
                        taskId = it.taskId?.id ?: "",
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            // getParentId is called twice, once for the parent id and once for its entity type.
            // Both columns are null when there is no parent.
            EntityType.INBOX_ENTRY -> (prebuiltEntity as InboxEntry?
                ?: gson.fromJson(entityMeta, InboxEntry::class.java))
                ?.takeIf { isValidEntity(it) }
                ?.let {
                    InboxEntryEntity(
                        id = it.id!!,
                        data = it,
                        sortBy = it.getSortBy(),
                        conversationId = it.getConversationId()?.id,
                        parentId = it.getParentId()?.id,
                        parentType = it.getParentId()?.entityType,
                    )
                }
                ?.let { buildOperation(it, entityType, originalType, version) }

            EntityType.USER_TIP -> null

            // Typing events are only kept when the extra payload names their conversation
            EntityType.TYPING_USERS -> (prebuiltEntity as UsersResponse?
                ?: gson.fromJson(entityMeta, UsersResponse::class.java))
                .let { usersResponse ->
                    val conversationId: String? = try {
                        // asString throws for non-string shapes such as a JSON object, an array or
                        // an explicit JSON null. The catch turns those cases into a missing id
                        // rather than a failure.
                        extra?.get("conversationId")?.asString
                    } catch (e: Exception) {
                        null
                    }
                    // TypingState pairs the conversation id with the parsed users response.
                    // DataWrapper is the holder given to buildOperation, so the operation's id and
                    // timestamp come from the TypingState.
                    conversationId
                        ?.let {
                            TypingState(
                                conversationId = it,
                                typingUsers = usersResponse
                            )
                        }
                        ?.let { DataWrapper(it) }
                }?.let {
                    buildOperation(
                        it,
                        entityType,
                        originalType,
                        version
                    )
                }

            EntityType.WEEK_DEFINITION -> null
        }
    }


    /**
     * Finishes every non-null branch. The holder becomes the entry unchanged, id and timestamp are
     * read from the wrapped model, and version is passed through from the event. The generic
     * bounds tie the holder to the model type, so the returned EntityChangeOperation keeps both
     * types.
     */
    private fun <T : TimestampedItem, U : DataHolder<T>> buildOperation(
        holder: U,
        entityType: EntityType,
        originalType: EntityOperationType,
        version: Long
    ): EntityChangeOperation<T, U> {
        val entity: T = holder.data
        // Soft-deleted entities are always stored as a deletion
        val operationType = if (entity.isEditable()) {
            // A warning is logged only when the type actually changes. For example, an incoming
            // UPSERT is rewritten to DELETE and logged, while an incoming DELETE stays DELETE
            // silently.
            if (originalType != EntityOperationType.DELETE)
                Log.w(
                    "EntityOperationType",
                    "Handling soft deleted entity update as DELETE: $entityType"
                )
            EntityOperationType.DELETE
        } else {
            originalType
        }
        // The id is forced with !!. Branches that skip isValidEntity depend on their model having
        // an id here.
        return EntityChangeOperation(
            id = entity.id!!,
            timestamp = entity.timestamp,
            entityType = entityType,
            entityOperationType = operationType,
            entry = holder,
            version = version
        )
    }

    // ==================== Validation Helper ====================

    private fun isValidEntity(entity: TimestampedItem): Boolean {
        // An entity needs an id and isVisible to be valid. A rejection logs the class's simple
        // name, not the entity id, and the caller then drops the record.
        val valid = entity.id != null && entity.isVisible()
        // Uses the same log tag as buildOperation, so rejections and forced deletions appear
        // together when filtering on that tag.
        if (!valid) {
            Log.w(
                "EntityOperationType",
                "Rejecting invalid entity: ${entity::class.java.simpleName}",
            )
        }
        return valid
    }
}
