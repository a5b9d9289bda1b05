package app.sync

import android.content.Context
import android.util.Log
import io.crew.android.persistence.sqlite.CrewDatabase
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Session(
    private val crewDatabase: CrewDatabase,
    private val executor: Executor,
    private val context: Context
) {
    /**
     * If removing the file throws, the tables are emptied instead, and that step logs and swallows
     * its own failure.
     */
    private fun deleteDatabaseFile() {
        try {
            // Closed first: its connections would go on with the removed file, and each one it opened
            // after would open an empty file with none of its tables. Its next use opens it anew.
            crewDatabase.close()
            context.deleteDatabase("crew_main.db")
            Log.v(TAG, "Room db tables dropped")
        } catch (throwable: Exception) {
            Log.e(TAG, "Error while deleting db, falling back to wiping data", throwable)

            // Fall back to wiping the tables
            clearAllTables()
        }
    }
    fun clearAllTables() {
        try {
            crewDatabase.clearAllTables()
        } catch (e: Exception) {
            Log.e("delete all", "failed to clear room state", e)
        }
    }

    /**
     * Blocks the caller until the executor has run the delete. With the single-thread executor
     * from create, calling this on that thread never returns.
     */
    fun clearDataSync() {
        val latch = CountDownLatch(1)

        executor.execute {
            try {
                deleteDatabaseFile()
                Log.v(TAG, "Room db tables wiped")
            } catch (e: Exception) {
                Log.e(TAG, "clear data exception", e)
            } finally {
                // In finally so await is released even when deletion throws.
                latch.countDown()
            }
        }

        latch.await()
    }


    companion object {
        private const val TAG: String = "RoomPersistenceHelper"

        fun create(context: Context): Session {
            return Session(
                CrewDatabase.create(context),
                Executors.newSingleThreadExecutor(),
                context
                )
            }
    }

}
