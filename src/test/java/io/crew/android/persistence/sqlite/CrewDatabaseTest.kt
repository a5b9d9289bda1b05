/*
 * Writes rows through the DAOs of a fresh CrewDatabase and reads them back on a worker thread. A
 * user is found by id and is gone after delete, and a relationship is found only by its exact from
 * and to ends.
 */
package io.crew.android.persistence.sqlite

import org.robolectric.RuntimeEnvironment
import app.database.entities.RelationshipEntity
import app.database.entities.UserEntity
import app.model.User
import com.google.gson.Gson
import conversation.Connection
import io.crew.android.models.entity.EntityType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrewDatabaseTest {

    /**
     * Each test instance gets a new database, which is closed after each test.
     */
    private val db = CrewDatabase.create(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /** The database refuses the main thread, as in the app. */
    private fun onWorker(block: () -> Unit) {
        // get() blocks and rethrows a failure from the block wrapped in ExecutionException, so
        // assertions on the worker still fail the test.
        Executors.newSingleThreadExecutor().submit(block).get()
    }

    @Test
    fun usersAreReadBackAsWrittenAndDeleted() = onWorker {
        // Gson fills the model from JSON, so the updatedAt of 2 checked below comes from this
        // literal.
        val user = Gson().fromJson("""{"id":"u1","createdAt":1,"updatedAt":2}""", User::class.java)
        db.userDao().insert(UserEntity("u1", user))

        assertEquals(listOf("u1"), db.userDao().getAll().map { it.id })
        assertEquals(2L, db.userDao().findById("u1").updatedAt)

        db.userDao().delete("u1")
        assertNull(db.userDao().findById("u1"))
    }

    @Test
    fun relationshipsAreFoundByTheirEndsAndReadAsConversationConnections() = onWorker {
        val json = """{"id":"r1","createdAt":1,"updatedAt":2,"fromId":{"id":"u1","entityType":"user"},
            "toId":{"id":"c1","entityType":"conversation"},"connectionStatus":"ACCEPTED"}"""
        val connection = Gson().fromJson(json, Connection::class.java)
        // The row is written through relationshipDao2, with types, ids and status as separate
        // arguments, but it is read through relationshipDao.
        db.relationshipDao2().insert(RelationshipEntity("r1", connection, EntityType.USER,
                EntityType.CONVERSATION, "u1", "c1", "ACCEPTED", null))

        val found = db.relationshipDao().findByTypesAndIds(EntityType.USER, EntityType.CONVERSATION, "u1", "c1")
        assertEquals("c1", found?.conversationId)
        // Changing only the to-id, c2 for c1, must find nothing.
        assertNull(db.relationshipDao().findByTypesAndIds(EntityType.USER, EntityType.CONVERSATION, "u1", "c2"))
    }
}
