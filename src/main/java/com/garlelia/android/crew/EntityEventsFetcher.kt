package com.garlelia.android.crew

import android.os.Handler
import android.util.Log
import androidx.annotation.WorkerThread
import api.CrewError
import app.buildinfo.BuildInfo
import com.garlelia.android.crew.network.EntityEventNetworkApi
import com.garlelia.android.crew.push.PushListenerService.FinishCallback
import com.google.gson.JsonArray
import com.google.gson.JsonStreamParser
import app.config2.AppConfig2
import chat.typing.AppSessionInitializer
import chat.typing.JsonSerializers
import chat.typing.SubscriptionManager
import app.entityoperation.CompositeOperationFactory
import app.entityoperation.OperationQueue
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.core.EntityEventType
import io.crew.android.persistence.sqlite.CrewDatabase
import java.io.CharArrayReader
import java.io.Reader
import java.net.HttpURLConnection
import java.util.concurrent.ExecutorService
import javax.inject.Inject
import keys.Constants
import app.location3.LocationManager
import logging.Logger
import logging.LoggerProvider
import app.crew.model.CrewRecord
import protection.ProtectionManager
import streams.IoUtils
import app.util3.ExecutorFactory

/**
 * Streams entity events from the network, turns each one into an operation, queues and flushes
 * them in batches of 100, and stores the latest flushed timestamp as the next sync point.
 */
class EntityEventsFetcher(
    private val mEntityEventsNetworkApi: EntityEventNetworkApi,
    private val mConfig: AppConfig2,
    private val mHandler: Handler,
    private val mExecutor: ExecutorService,
    private val mSubscriptionManager: SubscriptionManager,
    private val mLocationManager: LocationManager,
    private val mCacheCleaner: AppSessionInitializer,
    private val mBuildInfo: BuildInfo,
    private val mProtectionManager: ProtectionManager,
    private val mLogger: Logger
) {

    companion object Provider {
        /**
         * Created eagerly with the no-argument constructor, whose init block injects from the
         * Application component, so that component must exist before the companion is first used.
         */
        private val instance: EntityEventsFetcher = EntityEventsFetcher()
        private val gson = JsonSerializers.get()

        fun getInstance() : EntityEventsFetcher {
            return instance
        }

        private fun fetchAllData(
            fetcher: EntityEventsFetcher,
            callback: FinishCallback
        ) {
            val lastTimestamp = fetcher.mConfig.getLastReceivedTimestamp()
            val responseCallback = { reader: Reader?, responseCode: Int, error: CrewError? ->
                onFetchAllDataResponse(fetcher, callback, reader, responseCode, error)
            }
            fetcher.mLogger.debug("Performing network call to sync all data")
            // A stored timestamp below 1 means no sync point has been saved yet, so the full
            // stream is requested instead of a delta.
            if (lastTimestamp < 1) {
                fetcher.mEntityEventsNetworkApi.streamEvents(responseCallback)
            } else {
                fetcher.mEntityEventsNetworkApi.streamEventsSince(lastTimestamp, responseCallback)
            }
        }

        /**
         * Handles a network response for fetching all data
         * @param reader parser for the response
         * @param responseCode response code for the network request
         * @param error an error, if there was one
         */
        private fun onFetchAllDataResponse(
            fetcher: EntityEventsFetcher,
            callback: FinishCallback,
            reader: Reader?,
            responseCode: Int,
            error: CrewError?
        ) {
            fetcher.mLogger.debug("Fetching all data from network finished")
            // HTTP 205 (Reset Content) is treated as a reset: the cache is cleaned and the
            // callback is not invoked.
            val reset = responseCode == HttpURLConnection.HTTP_RESET
            // Protection is resumed on both the error path and the success path, matching the
            // pause in fetchEntityEvents.
            if (fetcher.handleErrorOrReset(reader, error, reset, callback)) {
                fetcher.mLogger.debug("Error or reset found when fetching all data")
                fetcher.endProtection()
                return
            }

            // Subscriptions start only after a usable response and before its events are
            // processed.
            fetcher.mSubscriptionManager.startSubscriptions()

            fetcher.mLogger.debug("Processing all data from network")
            fetcher.processData(reader, callback, true)
            fetcher.endProtection()
        }

        private fun finishOnMain(
            refreshLocation: Boolean,
            fetcher: EntityEventsFetcher,
            callback: FinishCallback
        ) {
            if (refreshLocation) {
                fetcher.mLogger.debug("Calling refreshLocationData()", "EntityEventsFetcher")
                fetcher.mLocationManager.refreshLocationData()
            }

            callback.onFinish()
        }

        private fun cleanCache(fetcher: EntityEventsFetcher) {
            fetcher.mCacheCleaner.clean()
        }

        private fun invokeFinish(callback: FinishCallback) {
            callback.onFinish()
        }

        private fun processReaderAsync(fetcher: EntityEventsFetcher, reader: Reader) {
            fetcher.processData(reader, object : FinishCallback {
                override fun onFinish() {
                    // no-op
                }
            }, false)
        }
    }

    constructor() : this(
        EntityEventNetworkApi(),
        AppConfig2.getInstance(),
        Application.getInstance().handler,
        ExecutorFactory.create("entity-event-fetcher"),
        SubscriptionManager.getInstance(),
        LocationManager.instance,
        AppSessionInitializer(),
        BuildInfo,
        ProtectionManager.instance,
        LoggerProvider.LOGGER.get()
    )

    /**
     * Runs after the primary constructor assigns its properties and fills the lateinit fields
     * below; they must not be read before this.
     */
    init {
        Application.getInstance().component.inject(this)
    }

    @Inject
    lateinit var mEntityOperationService: OperationQueue

    @Inject
    lateinit var mEntityOperationFactory: CompositeOperationFactory

    @Inject
    lateinit var database: CrewDatabase

    /**
     * Handles an error when trying to fetch entities from the network, or if a reset is encountered
     * @param reader parser for the response body
     * @param error an error that may have occurred
     * @param reset true if a reset was encountered
     * @return true if the response should not be processed any further
     */
    private fun handleErrorOrReset(reader: Reader?, error: CrewError?, reset: Boolean, callback: FinishCallback): Boolean {
        // A missing reader counts as an error. The reader is closed here because processResponse
        // will not see it.
        if (reset || error != null || reader == null) {
            reader?.let { IoUtils.close(it) }
            if (reset) {
                scheduleCacheClean()
            } else {
                notifyFinish(callback)
            }
            return true
        }
        return false
    }

    /**
     * Called whenever processing of entity events is finished
     */
    private fun finishAsync(callback: FinishCallback, refreshLocation: Boolean) {
        // With no signed-in user the callback is never invoked and the location is not
        // refreshed.
        if (mConfig.scopeTracker.getUser() == null) {
            return
        }

        mHandler.post { finishOnMain(refreshLocation, this, callback) }
    }

    /**
     * Processes entity events from the given reader.
     * @param reader parser for the response body
     * @param callback finish callback closure
     * @param persist true if the latest event timestamp should be stored
     */
    @WorkerThread
    private fun processResponse(
        reader: Reader?,
        callback: FinishCallback,
        persist: Boolean
    ) {

        if (reader == null) {
            mLogger.debug("No response reader")
            return
        }

        val payloadStream = JsonStreamParser(reader)
        // Remains -1 unless a flush reports a later timestamp, and only values above 0 are
        // persisted.
        var timestamp: Long = -1

        try {
        while (payloadStream.hasNext()) {
            val jsonEntity = payloadStream.next().asJsonObject

            // A failure in one event is logged and parsing continues with the next event.
            try {
                // Get the entity type
                val entityType = gson.fromJson(
                    jsonEntity.get("entityType"),
                    EntityType::class.java
                ) ?: continue
                // Get the event type
                val entityEventType = gson.fromJson(
                    jsonEntity.get("event"),
                    EntityEventType::class.java
                ) ?: continue
                // Get the entity element
                val entityIdElement = jsonEntity.get(Constants.ENTITY_ELEMENT)
                // Get the entity
                val entity = gson.fromJson(
                    entityIdElement,
                    CrewRecord::class.java
                )
                // We can't process an entity without an ID
                if(entity == null || entity.id == null) continue

                // Defaults to -1 when eventTimestamp is missing or is not a primitive.
                val eventTimestamp =
                    if (jsonEntity.has("eventTimestamp") &&
                        jsonEntity["eventTimestamp"].isJsonPrimitive
                    ) {
                        jsonEntity["eventTimestamp"].asLong
                    } else -1L


                val operation = mEntityOperationFactory.create(
                    entityType,
                    entityEventType,
                    entity.id,
                    entity.updatedAt,
                    eventTimestamp,
                    entityIdElement,
                    jsonEntity,
                    null
                )
                if (operation == null) {
                    mLogger.debug("No entity operation")
                    continue
                }
                mEntityOperationService.enqueue(operation)

                // Flush once 100 operations are queued
                if (mEntityOperationService.getPendingCount() >= 100) {
                    mLogger.debug("About to flush 100 operations")
                    val latest = mEntityOperationService.flush(
                        100,
                        timestamp
                    )

                    // Max keeps the sync point from moving backwards. For example, a current value
                    // of 1200 and a flush reporting 1100 leave it at 1200.
                    timestamp = Math.max(timestamp, latest.maxTimestamp)
                }
            } catch (e: Exception) {
                Log.e("EntityEventsFetcher", "Exception whilst parsing entity", e)
            }
        }
        } catch (e: Exception) {
            Log.e("EntityEventsFetcher", "Exception whilst reading entity stream", e)
        }

        // Closed before the final flushes, since no more input is read.
        IoUtils.close(reader)
        mLogger.debug("Operations added, about to perform flushes")
        // Perform flushes as long as there are entity operations to flush.
        while (mEntityOperationService.getPendingCount() > 0) {
            mLogger.debug("Operations still exist, performing flush")
            try {
                val status = mEntityOperationService.flush(100, timestamp)
                timestamp = Math.max(timestamp, status.maxTimestamp)
            } catch (e: Exception) {
                mLogger.warning(throwable = e)
            }
        }

        mLogger.debug("Flushing complete")
        // Only the full sync passes persist=true, so pushed entities never move the stored sync
        // point.
        if (timestamp > 0 && persist) {
            mConfig.setLastReceivedTimestamp(timestamp)
        }

        // Call finish callback
        finishAsync(callback, persist)
    }

    /**
     * Retrieves all entity events from the network
     */
    @WorkerThread
    fun fetchEntityEvents(
        callback: FinishCallback
    ) {
        // Paused before the work is queued and resumed in onFetchAllDataResponse once the response
        // is handled.
        startProtection()
        // Run the network call on a separate thread
        mExecutor.submit {
            fetchAllData(
                this,
                callback
            )
        }
    }

    @WorkerThread
    fun processEntities(
        entities: JsonArray
    ) {
        // Elements are joined with no separator, and JsonStreamParser reads consecutive top-level
        // values. So [{"a":1},{"b":2}] becomes {"a":1}{"b":2}, which is parsed as two events.
        val stringBuilder = StringBuilder()
        for (entityMeta in entities) {
            stringBuilder.append(entityMeta.toString())
        }

        val reader = CharArrayReader(stringBuilder.toString().toCharArray())

        mExecutor.submit {
            // With persist=false, no timestamp is stored and no location refresh is requested, and
            // the callback does nothing.
            processReaderAsync(this, reader)
        }
    }

    /**
     * Posts a cache clean to the handler
     */
    private fun scheduleCacheClean() {
        // Posted to the handler's thread rather than run on the worker.
        mHandler.post {
            cleanCache(this)
        }
    }

    /**
     * Notifies the completion handler that no more work will be performed
     */
    private fun notifyFinish(callback: FinishCallback) {
        // Delivers the callback on the handler's thread.
        mHandler.post {
            invokeFinish(callback)
        }
    }

    /**
     * Processes the given response
     */
    @WorkerThread
    private fun processData(
        reader: Reader?,
        callback: FinishCallback,
        persist: Boolean
    ) {
        processResponse(
                reader,
                callback,
                persist)
    }

    /**
     * Pauses the protection manager while data is pulled from the server
     */
    private fun startProtection() {
        mProtectionManager.pause()
    }

    private fun endProtection() {
        mProtectionManager.resume()
    }
}
