/*
 * Writes entity change operations through per-type DAOs and republishes them on a relay. A fixed
 * map keyed by entity type picks the DAO. shouldSkip does the write: insert for UPSERT, delete by
 * payload id for DELETE. Its result reads as "handled", and enqueue only publishes the operation
 * to the relay's subscribers. Both methods accept only EntityChangeOperation and throw
 * InvalidClassException for any other operation, so callers must route other operations elsewhere.
 */
package app.entityoperation

import android.util.Log
import app.data.dao.AddonDao
import app.data.dao.AvailabilityDao
import app.data.dao.BaseDao
import app.data.dao.ShiftDao
import app.data.dao.CalendarItemDao
import app.data.dao.CardDao
import app.data.dao.ConversationDao
import app.data.dao.DocumentDao
import app.data.dao.EnterpriseDao
import app.data.dao.ExperimentDao
import app.data.dao.GroupDao
import app.data.dao.InboxEntryDao
import app.data.dao.JobDao
import app.data.dao.LocationDao
import app.data.dao.MembershipDao4
import app.data.dao.MessageDao
import app.data.dao.MetadataDao
import app.data.dao.OrganizationAddonDao
import app.data.dao.OrganizationDao
import app.data.dao.ReadReceiptDao
import app.data.dao.RecurrenceScheduleDao
import app.data.dao.RelationshipDao2
import app.data.dao.ScheduleDao
import app.data.dao.TaskActionDao
import app.data.dao.TaskDao
import app.data.dao.UserDao
import app.data.dao.WeekDefinitionSummaryDao
import app.data.dao.WeeklyShiftSummaryDao
import app.database.entities.EntityBase
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType
import java.io.InvalidClassException
import com.jakewharton.rxrelay3.PublishRelay

class DaoOperationExecutor(
    private val addOnDao: AddonDao,
    private val availabilityDao: AvailabilityDao,
    private val organizationAddOnDao: OrganizationAddonDao,
    private val groupDao: GroupDao,
    private val locationDao: LocationDao,
    private val enterpriseDao: EnterpriseDao,
    private val membershipDao: MembershipDao4,
    private val inboxEntryDao: InboxEntryDao,
    private val relationshipDao: RelationshipDao2,
    private val metadataDao: MetadataDao,
    private val conversationDao: ConversationDao,
    private val readReceiptDao: ReadReceiptDao,
    private val userDao: UserDao,
    private val organizationDao: OrganizationDao,
    private val calendarItemDao: CalendarItemDao,
    private val scheduleDao: ScheduleDao,
    private val weeklyShiftSummaryDao: WeeklyShiftSummaryDao,
    private val weekDefinitionsSummaryDao: WeekDefinitionSummaryDao,
    private val recurrenceScheduleDao: RecurrenceScheduleDao,
    private val taskDao: TaskDao,
    private val cardDao: CardDao,
    private val messageDao: MessageDao,
    private val documentDao: DocumentDao,
    private val taskActionDao: TaskActionDao,
    private val calendarItemActionDao: ShiftDao,
    private val experimentDao: ExperimentDao,
    private val jobDao: JobDao,
    private val entityEventRelay: PublishRelay<EntityOperation>,
) : EntityOperationProcessor() {

    /**
     * The cast on the first entry makes the map's value type BaseDao<*, *>, so DAOs for different
     * entity classes fit in one map. Types absent here, such as TYPING_USERS, have no DAO, and
     * shouldSkip returns false for them.
     */
    private val daoByType = mapOf(
        EntityType.ADD_ON to addOnDao as BaseDao<*, *>,
        EntityType.AVAILABILITY to availabilityDao,
        EntityType.ORGANIZATION_ADD_ON to organizationAddOnDao,
        EntityType.GROUP to groupDao,
        EntityType.LOCATION to locationDao,
        EntityType.ENTERPRISE_ACCOUNT to enterpriseDao,
        EntityType.MEMBERSHIP to membershipDao,
        EntityType.INBOX_ENTRY to inboxEntryDao,
        EntityType.RELATIONSHIP to relationshipDao,
        EntityType.MEMBERSHIP_METADATA to metadataDao,
        EntityType.CONVERSATION to conversationDao,
        EntityType.READ_RECEIPT to readReceiptDao,
        EntityType.USER to userDao,
        EntityType.ORGANIZATION to organizationDao,
        EntityType.CALENDAR_ITEM to calendarItemDao,
        EntityType.SCHEDULE to scheduleDao,
        EntityType.WEEKLY_SHIFT_SUMMARY to weeklyShiftSummaryDao,
        EntityType.WEEK_DEFINITIONS_SUMMARY to weekDefinitionsSummaryDao,
        EntityType.RECURRENCE_SCHEDULE to recurrenceScheduleDao,
        EntityType.TASK to taskDao,
        EntityType.TASK_ACTION to taskActionDao,
        EntityType.CALENDAR_ITEM_ACTION to calendarItemActionDao,
        EntityType.CARD to cardDao,
        EntityType.MESSAGE to messageDao,
        EntityType.DOCUMENT to documentDao,
        EntityType.EXPERIMENT to experimentDao,
        EntityType.JOB to jobDao
    ).toMap()

    @Throws(InvalidClassException::class)
    override fun enqueue(entityOperation: EntityOperation) {
        if (entityOperation is EntityChangeOperation<*, *>) {
            entityEventRelay.accept(entityOperation)
        } else {
            // A non-change operation raises an exception instead of being dropped silently, so the
            // caller sees the misrouting.
            throw InvalidClassException("EntityOperation required")
        }
    }

    @Throws(InvalidClassException::class)
    override fun shouldSkip(entityOperation: EntityOperation): Boolean {
        if (entityOperation is EntityChangeOperation<*, *>) {
            // An entry that is not an EntityBase cannot be passed to the DAOs. It returns true,
            // the same result as a completed write, and nothing is stored.
            if (entityOperation.entry !is EntityBase<*>) return true
            // A null result means the entity type has no DAO and leads to the false branch below.
            val entityDao = daoByType[entityOperation.entityType]
            return if (entityDao != null) {
                val dbEntry = entityOperation.entry as EntityBase<*>
                val payload = entityOperation.payload
                when (entityOperation.operationType) {
                    EntityOperationType.UPSERT -> {
                        // The wildcard DAO needs this cast to accept dbEntry. It relies on the
                        // entry's class matching the DAO chosen by entityType, which nothing here
                        // checks.
                        @Suppress("UNCHECKED_CAST")
                        (entityDao as BaseDao<*, EntityBase<*>>).insert(dbEntry)
                    }

                    EntityOperationType.DELETE -> {
                        // DELETE uses only the payload's id; the entry's other fields are ignored.
                        entityDao.delete(payload.id)
                    }

                    else -> { /* Do Nothing */
                    }
                }
                // Any operation whose type has a DAO counts as handled, including operation types
                // that fall to the else branch and write nothing.
                true
            } else {
                Log.w("OperationExecutor", "operation executor: no support for: ${entityOperation.entityType.name}")
                // False tells the caller the operation was not applied.
                false
            }
        } else {
            throw InvalidClassException("EntityOperation required")
        }
    }

}
