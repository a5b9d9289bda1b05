/*
 * Holds a table of Case entries, each pairing an entity type with the extra JSON fields it needs
 * and a lambda. The lambda runs with the database as receiver and lists the results of the reads
 * expected to see that entity. The main test turns each case into a write, its reads, a delete and
 * the reads again, and keeps any failure as a string so one run reports every faulty case. Types
 * repeat where their reads split by parent or owner, as with groups, memberships and tasks. A
 * second test writes straight to the DAOs outside the sync path.
 */
package io.crew.android.persistence.sqlite

import app.database.entities.DocumentCacheEntity
import app.database.entities.MigrationModalEntry
import app.database.entities.ModalDataEntry
import app.database.entities.TimestampEntry
import app.entityoperation.DaoOperationExecutor
import app.entityoperation.EntityOperation
import app.files.FileInfo
import app.sync.DefaultEntityOperationFactory
import chat.typing.JsonSerializers
import com.google.gson.JsonParser
import com.jakewharton.rxrelay3.PublishRelay
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.entity.EntityType
import io.crew.android.models.entity.EntityType.CONVERSATION
import io.crew.android.models.entity.EntityType.GROUP
import io.crew.android.models.entity.EntityType.ORGANIZATION
import io.crew.android.models.entity.EntityType.USER
import io.crew.android.persistence.core.EntityEventType
import io.crew.android.persistence.operations.EntityOperationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Every DAO the database names reads back what was written: each entity type the sync path stores is
 * built from its JSON by the app's DefaultEntityOperationFactory, written through its DAO by the
 * DaoOperationExecutor, looked up through every read of every DAO over its table, then deleted through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DaoReadBackTest {

    /**
     * Each test instance gets its own database, which is closed after each test.
     */
    private val db = CrewDatabase.create(RuntimeEnvironment.getApplication())
    /**
     * The same Gson builds the operations and serializes the read results for the id search.
     */
    private val gson = JsonSerializers.gson
    private val executor = with(db) {
        // The executor takes the DAOs in its constructor's order plus a new relay that this test
        // never subscribes to.
        DaoOperationExecutor(addonDao(), availabilityDao(), organizationAddonDao(), groupDao(), locationDao(),
                enterpriseDao(), membershipDao4(), inboxEntryDao(), relationshipDao2(), metadataDao(),
                conversationDao(), readReceiptDao(), userDao(), organizationDao(), calendarItemDao(), scheduleDao(),
                weeklyShiftSummaryDao(), weekDefinitionSummaryDao(), recurrenceScheduleDao(), taskDao(), cardDao(),
                messageDao(), documentDao(), taskActionDao(), shiftDao(), experimentDao(), jobDao(), PublishRelay.create<EntityOperation>())
    }

    @After
    fun close() = db.close()

    /**
     * Produces the id object form; for example, ref("user", "u1") gives
     * {"id":"u1","entityType":"user"}.
     */
    private fun ref(type: String, id: String) = """{"id":"$id","entityType":"$type"}"""

    /** One stored entity: its type, its JSON fields besides id and times, and the DAO reads that must find it. */
    private class Case(val type: EntityType, val fields: String, val reads: CrewDatabase.(id: String) -> List<Any?>)

    private val cases = listOf(
        Case(EntityType.ADD_ON, "\"name\":\"Payroll\"") { listOf(addonDao().findById(it), addonDao().getAll()) },
        Case(EntityType.AVAILABILITY, """"parentId":${ref("organization", "o1")},"userId":${ref("user", "u1")},
            "startDate":1,"expirationDate":9000000000000,"approvalStatus":"APPROVED"""") {
            // The expiry of 9000000000000 lies far beyond the current epoch time in milliseconds.
            listOf(availabilityDao().findActiveByOrganization("o1", 5), availabilityDao().findActiveByUser("u1", "o1", 5),
                    availabilityDao().findLatestActive("u1", "o1", 5))
        },
        Case(EntityType.ORGANIZATION_ADD_ON, """"organizationId":${ref("organization", "o1")},"addOnId":${ref("addOn", "a1")}""") {
            listOf(organizationAddonDao().findByOrganizationAndAddOn("o1", "a1"), organizationAddonDao().findByOrganization("o1"))
        },
        Case(EntityType.GROUP, """"parentId":${ref("organization", "o1")},"locationId":${ref("location", "l1")}""") {
            // findAllByEnterpriseOrOrganization runs here with only the organization and in the
            // next case with only the enterprise, so each one-sided form must find its group.
            listOf(groupDao().getAll(), groupDao().findAllByOrganization("o1"), groupDao().findAllByEnterpriseOrOrganization(null, "o1"),
                    groupDao().findByLocationId("l1"), groupDao().findById(it), groupDao().findAllByIds(listOf(it)))
        },
        Case(EntityType.GROUP, """"parentId":${ref("enterpriseAccount", "e1")}""") {
            listOf(groupDao().findAllByEnterprise("e1"), groupDao().findAllByEnterpriseOrOrganization("e1", null))
        },
        Case(EntityType.LOCATION, "\"name\":\"Main St\"") { listOf(locationDao().getLocation(it), locationDao().getAllLocations()) },
        Case(EntityType.ENTERPRISE_ACCOUNT, "\"name\":\"Chain\"") { listOf(enterpriseDao().findById(it), enterpriseDao().getAll()) },
        Case(EntityType.MEMBERSHIP, """"fromId":${ref("organization", "o1")},"toId":${ref("user", "u1")}""") {
            // An organization-to-user membership exercises every read of membershipDao; the next
            // two cases use group and conversation parents for membershipDao2 and membershipDao3.
            with(membershipDao()) {
                listOf(findByTypes(ORGANIZATION, USER), findByFromIdAndTypes(ORGANIZATION, USER, "o1"), findByToId(ORGANIZATION, USER, "u1"),
                        findOne(ORGANIZATION, USER, "o1", "u1"), getMembership(ORGANIZATION, USER, "o1", "u1"),
                        getMembershipsByFromId(ORGANIZATION, "o1"), getMembershipsByFromIds(ORGANIZATION, listOf("o1")),
                        getMemberships(ORGANIZATION, USER, "o1"), getMembershipsByToId(ORGANIZATION, USER, "u1"))
            }
        },
        Case(EntityType.MEMBERSHIP, """"fromId":${ref("group", "g1")},"toId":${ref("user", "u1")}""") {
            listOf(membershipDao2().getMemberships(GROUP, USER, "g1"))
        },
        Case(EntityType.MEMBERSHIP, """"fromId":${ref("conversation", "c1")},"toId":${ref("user", "u1")}""") {
            listOf(membershipDao3().findMemberships(CONVERSATION, USER, "c1"), membershipDao3().findMembership(CONVERSATION, USER, "c1", "u1"))
        },
        Case(EntityType.MEMBERSHIP_METADATA, """"fromId":${ref("conversation", "c2")},"toId":${ref("user", "u1")}""") {
            // Every metadata read asks by the from id, the to id or both, and this single row
            // carries all of them.
            listOf(metadataDao().findMetadata(CONVERSATION, USER, "c2", "u1"), metadataDao2().findByFrom(CONVERSATION, "c2"),
                    metadataQueryDao().findByFromAndToAndFromId(CONVERSATION, USER, "c2"),
                    metadataQueryDao().findByFromAndToAndToId(CONVERSATION, USER, "u1"),
                    metadataQueryDao().findOneByFromToAndIds(CONVERSATION, USER, "c2", "u1"),
                    metadataQueryDao2().getFromMetadata(CONVERSATION, USER, "c2"),
                    metadataQueryDao2().getFromMetadataForIds(CONVERSATION, USER, listOf("c2"), "u1"))
        },
        Case(EntityType.INBOX_ENTRY, """"sortBy":3,"conversationId":${ref("conversation", "c1")},"parentId":${ref("organization", "o1")}""") {
            listOf(inboxEntryDao().findById(it), inboxEntryDao().findByParent("o1", ORGANIZATION), inboxEntryDao().findByConversationId("c1"))
        },
        Case(EntityType.RELATIONSHIP, """"fromId":${ref("user", "u1")},"toId":${ref("conversation", "c1")},"connectionStatus":"ACCEPTED"""") {
            listOf(relationshipDao().findByTypesAndIds(USER, CONVERSATION, "u1", "c1"), relationshipDao().findAllByTypesAndFromId(USER, CONVERSATION, "u1"))
        },
        Case(EntityType.CONVERSATION, """"name":"Kitchen","parentId":${ref("organization", "o1")}""") {
            listOf(conversationDao().getById(it), conversationDao().getAll())
        },
        Case(EntityType.READ_RECEIPT, """"action":1,"conversationId":${ref("conversation", "c1")},"messageId":${ref("message", "m1")},"userId":${ref("user", "u1")}""") {
            listOf(readReceiptDao().getByMessageId("m1"), readReceiptDao().getReadReceiptId("m1", "u1"))
        },
        Case(EntityType.USER, "\"firstName\":\"Ada\"") { listOf(userDao().findById(it), userDao().getAll(), userDao().findByIds(listOf(it))) },
        Case(EntityType.ORGANIZATION, "\"name\":\"Bakery\"") {
            listOf(organizationDao().findById(it), organizationDao().findAllByIds(listOf(it)), organizationDao().getAll())
        },
        Case(EntityType.CALENDAR_ITEM, """"organizationId":${ref("organization", "o1")},"start":100,"end":200,"type":"MEETING","status":"ACTIVE"""") {
            // The item spans 100 to 200 and the window 150 to 300, so the range read must find an
            // item that starts before the window but ends inside it.
            listOf(calendarItemDao().findById(it), calendarItemDao().findByOrganization("o1"),
                    calendarItemDao().findByOrganizationAndType("o1", CalendarItemType.MEETING),
                    calendarItemDao().findByOrganizationAndTimeRange("o1", 150, 300))
        },
        Case(EntityType.SCHEDULE, """"organizationId":${ref("organization", "o1")},"start":100,"active":true""") {
            listOf(scheduleDao().findByOrganizationId("o1"))
        },
        Case(EntityType.WEEKLY_SHIFT_SUMMARY, """"organizationId":${ref("organization", "o1")},"userId":${ref("user", "u1")},"weekId":"w1"""") {
            listOf(weeklyShiftSummaryDao().findByOrganizationWeekAndUser("o1", "w1", "u1"),
                    weeklyShiftSummaryDao().findByOrganizationAndUser("o1", "u1"), weeklyShiftSummaryDao().findByOrganizationAndWeek("o1", "w1"))
        },
        Case(EntityType.WEEK_DEFINITIONS_SUMMARY, """"organizationId":"o1","start":1,"end":2,"timeZoneName":"UTC","weeks":[]""") {
            // organizationId is a plain string here, not an id object as in the other cases.
            listOf(weekDefinitionSummaryDao().findByOrganization("o1"))
        },
        Case(EntityType.RECURRENCE_SCHEDULE, """"organizationId":${ref("organization", "o1")}""") { listOf(recurrenceScheduleDao().getById(it)) },
        Case(EntityType.TASK, """"parentId":${ref("conversation", "c1")},"createdById":${ref("user", "u1")}""") {
            // This case and the next both store tasks: one under a conversation, and one with only
            // a creator for getPersonalTasks of u2.
            listOf(taskDao().getTaskById(it), taskDao().getTasksByParent("c1", CONVERSATION))
        },
        Case(EntityType.TASK, """"createdById":${ref("user", "u2")}""") { listOf(taskDao().getPersonalTasks("u2")) },
        Case(EntityType.TASK_ACTION, """"taskId":${ref("task", "t1")}""") { listOf(taskActionDao().getTaskActions("t1")) },
        Case(EntityType.CALENDAR_ITEM_ACTION, """"calendarItemId":${ref("calendarItem", "ci1")},"text":"Swap?"""") {
            // no DAO reads calendar_item_actions (ShiftDao only writes and deletes): the row is checked by plain SQL
            listOf(query("SELECT id FROM calendar_item_actions WHERE calendar_item_id = ?", arrayOf("ci1")).use { c -> if (c.moveToFirst()) c.getString(0) else null })
        },
        Case(EntityType.CARD, """"organizationId":${ref("organization", "o1")}""") { listOf(cardDao().findById(it), cardDao().findByIds(listOf(it))) },
        Case(EntityType.MESSAGE, """"conversationId":${ref("conversation", "c1")},"text":"Ovens on","image":{"publicId":"p1"}""") {
            // The message carries an image object, so getMessagesWithImages has one to find.
            listOf(messageDao().getMessageById(it), messageDao().getMessagesByIds(listOf(it)),
                    messageDao().getMessagesBefore("c1", 10, 5), messageDao().getMessagesWithImages("c1"))
        },
        Case(EntityType.DOCUMENT, "\"filename\":\"menu.pdf\"") { listOf(documentDao().getById(it), documentDao().getByIds(listOf(it))) },
        Case(EntityType.EXPERIMENT, "\"name\":\"new-inbox\"") { listOf(experimentDao().getAll()) },
        Case(EntityType.JOB, """"parentId":${ref("organization", "o1")}""") { listOf(jobDao().findById(it), jobDao().findByParent("o1", "ORGANIZATION")) },
    )

    @Test
    fun eachDaoReadsBackTheEntityWrittenThroughIt() = onWorker {
        // Each case yields null when it passes or a string of its id and error, so
        // mapIndexedNotNull keeps only the faults.
        val faults = cases.mapIndexedNotNull { i, case ->
            val id = "${case.type.name.lowercase()}-$i"
            runCatching {
                // The id and the times 1 and 2 are put in front of the case's fields to make one
                // JSON object.
                val json = JsonParser.parseString("""{"id":"$id","createdAt":1,"updatedAt":2,${case.fields}}""")
                val operation = DefaultEntityOperationFactory(gson).create(case.type, EntityEventType.CREATE, id, 2, 1, json, null, null)
                // A CREATE event must yield an UPSERT operation and executor.shouldSkip must
                // return true for it; a null operation fails the type comparison.
                check(operation?.operationType == EntityOperationType.UPSERT && executor.shouldSkip(operation)) { "not written" }
                // Each read result, whether one entity, a list or null, is serialized and searched
                // for the quoted id, so a list passes when any element carries it.
                case.reads(db, id).forEachIndexed { read, found ->
                    check(gson.toJson(found).contains("\"$id\"")) { "read #$read found $found" }
                }
                // The DELETE operation is built from the same JSON and handed to the executor; its
                // result is not checked.
                executor.shouldSkip(DefaultEntityOperationFactory(gson).create(case.type, EntityEventType.DELETE, id, 3, 2, json, null, null)!!)
                // After the delete, no read may still show the id; null results and empty lists
                // pass.
                check(case.reads(db, id).none { gson.toJson(it).contains("\"$id\"") }) { "not deleted" }
            }.exceptionOrNull()?.let { "$id: $it" }
        }
        // Comparing with an empty list prints every case's fault in one failure message.
        assertEquals(emptyList<String>(), faults)
    }

    @Test
    fun theDaosOutsideTheSyncPathReadBackTheirRows() = onWorker {
        // The 42 given to FileInfo must come back as fileSize from getById.
        db.documentCacheDao().insert(DocumentCacheEntity("d1", FileInfo("d1", 42, "application/pdf")))
        assertEquals(42L, db.documentCacheDao().getById("d1").fileSize)

        val modal = ModalDataEntry("Move", "Your team moves")
        // One modal entry fills all five slots, and reading blockedModal back checks one slot of
        // the upserted row.
        db.modalMigrationDao().upsert(MigrationModalEntry(ownerMigrationModal = modal, downloadTeamAppMigrationModal = modal,
                blockedModal = modal, activationModal = modal, optOutModal = modal))
        assertEquals("Move", db.modalMigrationDao().get().blockedModal.title)

        // The timestamp is looked up by id and entity type, and its 7 must come back as updatedAt.
        db.timestampDao().insert(TimestampEntry("u1", 7, USER, EntityOperationType.UPSERT))
        assertEquals(7L, db.timestampDao().findTimestamp("u1", USER).updatedAt)
    }

    /**
     * get() blocks the test thread and rethrows a worker failure wrapped in ExecutionException.
     */
    private fun onWorker(block: () -> Unit) {
        Executors.newSingleThreadExecutor().submit(block).get()
    }
}
