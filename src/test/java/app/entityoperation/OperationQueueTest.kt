/*
 * Checks that OperationQueue writes an entity upsert into a CrewDatabase through
 * DaoOperationExecutor, publishes it on the relay, and counts a second upsert with the same
 * updatedAt as failed. The database, relay, executor and queue are fields built for each test
 * instance, and close() releases the database after each test.
 */
package app.entityoperation

import app.database.entities.UserEntity
import app.model.User
import com.google.gson.Gson
import com.jakewharton.rxrelay3.PublishRelay
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType
import io.crew.android.persistence.sqlite.CrewDatabase
import logging.LoggerProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** Entity events from the sync path are written through the DAOs and relayed to observers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OperationQueueTest {

    private val db = CrewDatabase.create(RuntimeEnvironment.getApplication())
    private val relay = PublishRelay.create<EntityOperation>()
    /**
     * The executor receives every DAO it writes through plus the relay that observers watch; the
     * same executor object fills two of the queue's constructor slots.
     */
    private val executor = with(db) {
        DaoOperationExecutor(addonDao(), availabilityDao(), organizationAddonDao(), groupDao(), locationDao(),
                enterpriseDao(), membershipDao4(), inboxEntryDao(), relationshipDao2(), metadataDao(),
                conversationDao(), readReceiptDao(), userDao(), organizationDao(), calendarItemDao(), scheduleDao(),
                weeklyShiftSummaryDao(), weekDefinitionSummaryDao(), recurrenceScheduleDao(), taskDao(), cardDao(),
                messageDao(), documentDao(), taskActionDao(), shiftDao(), experimentDao(), jobDao(), relay)
    }
    private val queue = OperationQueue(db, db.timestampDao(), executor, executor, PublishRelay.create(),
            LoggerProvider.LOGGER.get())

    @After
    fun close() = db.close()

    /**
     * The operation's timestamp is updatedAt while version is passed separately; the User comes
     * from JSON, so only id, createdAt and updatedAt are set.
     */
    private fun userUpsert(updatedAt: Long, version: Long): EntityOperation {
        val user = Gson().fromJson("""{"id":"u1","createdAt":1,"updatedAt":$updatedAt}""", User::class.java)
        return EntityChangeOperation(id = "u1", timestamp = updatedAt, entityType = EntityType.USER,
                entityOperationType = EntityOperationType.UPSERT, entry = UserEntity("u1", user), version = version)
    }

    @Test
    fun newerEventsLandInTheDatabaseAndReachObserversStaleOnesAreDropped() {
        val relayed = relay.test()
        // The queue work runs on its own single-thread executor, and get() blocks until it ends,
        // so an assertion failing inside surfaces here as an ExecutionException.
        Executors.newSingleThreadExecutor().submit {
            queue.enqueue(userUpsert(updatedAt = 5, version = 7))
            // maxTimestamp comes out as 7, the version, not the updatedAt of 5.
            assertEquals(FlushResult(maxTimestamp = 7, succeeded = 1, failed = 0), queue.flush(10, null))
            assertEquals(5L, db.userDao().findById("u1").updatedAt)

            // Same updatedAt of 5 with a higher version of 8: the flush counts it as failed and
            // relays nothing, so the relay holds exactly one value.
            queue.enqueue(userUpsert(updatedAt = 5, version = 8))
            assertEquals(1, queue.flush(10, null).failed)
        }.get()
        relayed.assertValueCount(1)
    }
}
