/*
 * Buffers incoming entity operations and applies them to the database in bounded batches.
 * Producers call enqueue. flush drains up to limit operations inside one database transaction,
 * checks each against its stored timestamp entry, hands the write to one of two processors chosen
 * by operation class, and records a new timestamp. One lock guards the queue, and flush holds it
 * for the whole batch, so enqueue blocks until that batch ends.
 */
package app.entityoperation

import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import app.data.dao.TimestampDao
import app.database.entities.TimestampEntry
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType
import io.crew.android.persistence.sqlite.CrewDatabase
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.max
import logging.Logger
import logging.LoggerProvider
import com.jakewharton.rxrelay3.Relay

class OperationQueue(
    private val database: CrewDatabase,
    private val timestampDao: TimestampDao,
    private val operationExecutor: EntityOperationProcessor,
    private val legacyOperationExecutor: EntityOperationProcessor,
    private val dataProtectionRelay: Relay<EntityOperation>,
    private val appLogger: Logger
) {

    private val lock: Lock = ReentrantLock()

    @GuardedBy("lock")
    private val queue: Queue<EntityOperation> = LinkedList()

    @WorkerThread
    fun enqueue(operation: EntityOperation) {
        try {
            lock.lock()
            queue.add(operation)
        } catch (e: RuntimeException) {
            LoggerProvider.LOGGER.get().error(throwable = e)
        } finally {
            lock.unlock()
        }
    }

    @WorkerThread
    fun flush(limit: Int, initTimeStamp: Long?): FlushResult {
        var maxTimestamp: Long = initTimeStamp ?: -1
        var succeeded = 0
        var failed = 0
        try {
            lock.lock()
            val notifyOperations = mutableListOf<EntityOperation>()
            database.runInTransaction {
                repeat(limit) {
                    // An empty queue ends the whole batch early, because this returns from the
                    // transaction lambda rather than from one repeat iteration.
                    val operation = queue.poll() ?: return@runInTransaction
                    val success = processOperation(operation)
                    // TYPING_USERS and MESSAGE_REACTION_HISTORY operations count as succeeded and
                    // are dispatched even when processOperation returned false.
                    if (success || operation.entityType == EntityType.TYPING_USERS || operation.entityType == EntityType.MESSAGE_REACTION_HISTORY) {
                        succeeded++
                        notifyOperations.add(operation)
                        // The reported maximum tracks version, not timestamp. For example,
                        // versions 5, 9 and 7 with initTimeStamp 6 give 9.
                        maxTimestamp = max(maxTimestamp, operation.version)
                    } else {
                        failed++
                    }
                }
            }

            // Runs only after the transaction block returns, so observers are told only of written
            // changes. If the block throws, nothing is dispatched and empty counts are returned.
            dispatch(notifyOperations) // Send messages to broadcast after successful insertion
        } catch (e: Exception) {
            LoggerProvider.LOGGER.get().error(throwable = e)
            // Any failure, including a rolled-back transaction, discards the batch counts and
            // restores the starting timestamp. Operations already polled are not put back in the
            // queue.
            succeeded = 0
            failed = 0
            maxTimestamp = initTimeStamp ?: -1
        } finally {
            lock.unlock()
        }
        return FlushResult(
            maxTimestamp = maxTimestamp,
            succeeded = succeeded,
            failed = failed
        )
    }

    @WorkerThread
    fun getPendingCount(): Int {
        // The returned size is a snapshot and can change as soon as the lock is released.
        return try {
            lock.lock()
            queue.size
        } catch (e: RuntimeException) {
            LoggerProvider.LOGGER.get().error(throwable = e)
            return 0
        } finally {
            lock.unlock()
        }
    }

    private fun dispatch(operations : Collection<EntityOperation>) {
        // Each operation is sent separately and its failure is logged, so one failing send does
        // not stop the rest.
        operations.forEach { operation ->
            try {
                if (operation is EntityChangeOperation<*, *>) {
                    operationExecutor.enqueue(operation)
                } else {
                    legacyOperationExecutor.enqueue(operation)
                }
            } catch (e : Exception) {
                LoggerProvider.LOGGER.get().error(message = "broadcast operation", throwable = e)
            }
        }
    }

    @WorkerThread
    private fun processOperation(operation: EntityOperation): Boolean {
        // Null means no timestamp entry has been recorded for this id and type.
        val latestTimeStamp = timestampDao.findTimestamp(operation.id, operation.entityType)

        val updateAfterDelete = latestTimeStamp?.operationType == EntityOperationType.DELETE && operation.operationType == EntityOperationType.UPSERT

        if (updateAfterDelete) {
            appLogger.debug(
                "Processing UPDATE for previously deleted entity: ${operation.entityType} ${operation.id}"
            )
        }
        // Skip this operation if the stored version is at least as recent as it
        if (latestTimeStamp?.updatedAt != null && latestTimeStamp.updatedAt >= operation.timestamp) {
            return false
        }
        // An exception from a processor counts as a refusal, so the operation is marked failed
        // instead of aborting the whole transaction.
        val shouldSkip = try {
            if (operation is EntityChangeOperation<*, *>) {
                operationExecutor.shouldSkip(operation)
            } else {
                legacyOperationExecutor.shouldSkip(operation)
            }
        } catch (e: Exception) {
            LoggerProvider.LOGGER.get().error(message = "Exception whilst executing operation", throwable = e)
            false
        }
        // Nothing was applied, so no timestamp entry is written, and a later copy of this
        // operation is not blocked by the check above.
        if (!shouldSkip) {
            return false
        }
        // The data protection relay sees the operation before its timestamp entry is written; a
        // relay failure is only logged and does not stop the recording.
        try {
            @Suppress("TooGenericExceptionCaught")
            dataProtectionRelay.accept(operation)
        }
        catch (e: Exception) {
            LoggerProvider.LOGGER.get().error(message = "dataprotection", throwable = e)
        }
        // After this write, any later operation for the same id and type with an equal or older
        // timestamp is rejected. For example, a stored 100 rejects 100 and 90 but accepts 101.
        timestampDao.insert(
            TimestampEntry(
                id = operation.id,
                updatedAt = operation.timestamp,
                entityType = operation.entityType,
                operationType = operation.operationType
            )
        )
        return true
    }
}
