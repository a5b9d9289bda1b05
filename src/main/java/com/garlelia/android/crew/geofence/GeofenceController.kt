/*
 * Keeps the platform geofences in step with the locations stored in the database, with one
 * circular enter/exit geofence per location id. requestUpdate pushes into a relay that start
 * debounces, so updates only run after start has subscribed. Each update runs a remove pass and
 * then an add pass on the io scheduler. currentLocationGroups records what has been registered:
 * the remove pass drops ids whose records no longer match the database, and the add pass registers
 * only new or moved locations. All transitions arrive through one shared PendingIntent at
 * GeofenceBroadcastReceiver.
 */
package com.garlelia.android.crew.geofence

import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import androidx.annotation.WorkerThread
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.util.location.LocationTrackManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Optional
import app.data.dao.LocationDao
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.addTo
import app.location3.LocationManager
import java.util.Collections
import java.util.concurrent.TimeUnit
import location.LocationRecord
import location.describeCoordinates
import location.distanceInMeters
import location.hasSameCoordinates
import logging.Logger
import permissions.PermissionStatus
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.jakewharton.rxrelay3.PublishRelay
import app.rx3.subscribeFlowable
import io.reactivex.rxjava3.schedulers.Schedulers

class GeofenceController(
    private val application: Application,
    private val permissionsChecker: PermissionStatus,
    private val logger: Logger,
    private val locationDao: LocationDao
) {

    companion object {
        private const val TAG = "GeofenceController"
        /**
         * Caps the geofences requested per add pass. Larger sets are cut down to the locations
         * closest to the device.
         */
        private const val MAX_LOCATIONS = 100
    }

    /**
     * A synchronized list that the io-scheduler pipelines write to. The filters iterate over a
     * toList copy rather than the live list.
     */
    private val currentLocationGroups =
        Collections.synchronizedList(mutableListOf<LocationRecord>())
    /**
     * Each value only triggers an update; the Boolean it carries is never read.
     */
    private val updateGeofencesRelay = PublishRelay.create<Boolean>()
    private val disposables = CompositeDisposable()

    /**
     * One shared PendingIntent, so removeAllGeofences matches everything added through it.
     * Mutable (FLAG_MUTABLE, Android 12 and later): location services fill the transition into it.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(application, GeofenceBroadcastReceiver::class.java)
        PendingIntent.getBroadcast(
            application,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * Create geofences to be added to the Google API.
     * Max geofences is 100, so based on proximity to the current device's location, those locations
     * are prioritized.
     *
     */
    private fun getGeofencesToAdd(): Maybe<List<Geofence>> {
        return Observable.fromCallable {
            loadLocationGroups()
        }
            .subscribeOn(Schedulers.io())
            .flatMapSingle {
                createLocationsSingle(it)
            }
            .flatMapIterable {
                it
            }
            .doOnNext {
                logger.debug(TAG, "location found in db: ${it.describeCoordinates()}")
            }
            .filter { item ->
                currentLocationGroups
                    .toList()
                    .firstOrNull { it.id == item.id }
                    ?.let {
                        // A record passes when its id is untracked or its coordinates differ from
                        // the tracked copy. An unchanged tracked location is skipped, so repeated
                        // updates do not add it again.
                        !it.hasSameCoordinates(item)
                    } ?: true
            }
            .doOnNext {
                logger.debug(TAG, "adding geofence ${it.describeCoordinates()}")
            }
            .map {
                // The record is marked as tracked before the coordinate filter runs. A record
                // without latitude or longitude is therefore tracked but produces no geofence.
                currentLocationGroups.add(it)
                it
            }
            .filter { it.latitude != null && it.longitude != null }
            .map { toGeofence(it) }
            .toList()
            .filter { it.isNotEmpty() }
    }

    private fun getGeofencesToAddRequest(): Maybe<GeofencingRequest> {
        return getGeofencesToAdd()
            .map { geofences ->
                LocationTrackManager.instance
                    .log("GeofenceController", "Adding ${geofences.size} geofences")

                // INITIAL_TRIGGER_ENTER makes the platform fire an enter transition right away for
                // any geofence the device is already inside.
                GeofencingRequest.Builder().apply {
                    setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    addGeofences(geofences)
                }.build()
            }
    }

    /**
     *
     * Get geofence ids to remove.
     * We do this by;
     * 1. loading the locations from the db,
     * 2. Compare them with the ones currently registered to get what should be removed.
     *
     */
    private fun getGeofencesToRemove(): Maybe<List<String>> {
        return Observable.fromCallable {
            loadLocationGroups()
        }
            .subscribeOn(Schedulers.io())
            .doOnNext {
                logger.debug(TAG, "${it.size} locations found in db")
            }
            .flatMapIterable {
                // Works on a copy of the tracked list and removes each loaded record that equals a
                // tracked one. Whatever remains is tracked but no longer present in the database
                // in equal form, and its id is emitted.
                currentLocationGroups
                    .toMutableList()
                    .apply {
                        it.map {
                            remove(it)
                        }
                    }
            }
            .doOnNext {
                logger.debug(TAG, "removing existing geofence ${it.describeCoordinates()}")
            }
            .map {
                it.id
            }
            .toList()
            .filter { it.isNotEmpty() }
    }

    private fun getGeofencingClient(): GeofencingClient? {
        // Without all location permissions this returns null, and each caller skips the platform
        // call through its safe call.
        val locationPermission = permissionsChecker.hasAllPermissions(PermissionType.LOCATION)
        if (!locationPermission) {
            logger.debug(TAG, "Oops.. Don't have location permission")
            return null
        }

        return LocationServices.getGeofencingClient(application)
    }

    @WorkerThread
    private fun loadLocationGroups(): List<LocationRecord>{
        return locationDao.allLocations
    }

    private fun createLocationsSingle(locations: List<LocationRecord>): Single<List<LocationRecord>> {
        // With 100 or fewer locations, all are emitted at once. With 150, the single waits for one
        // location callback and keeps the 100 closest, or the first 100 in database order if that
        // location is null.
        return Single.create { emitter ->
            if (locations.size <= MAX_LOCATIONS) {
                emitter.onSuccess(locations)
            } else {
                LocationManager.instance
                    .addLocationListener(object : LocationManager.LocationListener {
                        override fun onLocation(location: Location?) {
                            if (location != null) {
                                emitter.onSuccess(
                                    locations
                                        .asSequence()
                                        .sortedWith(DistanceComparator(location))
                                        .take(MAX_LOCATIONS)
                                        .toList()
                                )
                            } else {
                                emitter.onSuccess(locations.take(MAX_LOCATIONS))
                            }
                        }
                    })
            }
        }
    }

    private fun removeGeofencesAsync(manager: LocationTrackManager, removedGroups: List<String>): Optional<Boolean> {
        var modified: Boolean? = null
        manager
            .log(
                "GeofenceController",
                "Removing ${removedGroups.size} geofences"
            )
        try {
            getGeofencingClient()
                ?.removeGeofences(removedGroups)
                ?.addOnCompleteListener(onCompleteListener)

            // Tracked records are pruned by id right after the removal is requested, without
            // waiting for its completion listener.
            modified = currentLocationGroups.removeAll { removedGroups.contains(it.id) }

        } catch (exception: Exception) {
            logger.warning(
                "exception",
                TAG,
                exception,
                false
            )
        }
        // Absent only when an exception was thrown before removeAll assigned its result.
        return Optional.fromNullable(modified)
    }

    private fun addGeofencesAsync(geofencingRequest: GeofencingRequest): Optional<Task<Void>> {
        var task: Task<Void>? = null
        try {
            // let runs on the possibly null result too, so task stays null when permission is
            // missing and the returned Optional is absent.
            getGeofencingClient()
                ?.addGeofences(geofencingRequest, geofencePendingIntent)
                ?.addOnCompleteListener(onCompleteListener)
                .let {
                    task = it
                }

        } catch (exception: Exception) {
            logger.warning(
                "exception",
                TAG,
                exception,
                false
            )
        }
        return Optional.fromNullable(task)
    }

    private val onCompleteListener = OnCompleteListener<Void> { task ->
        if (!task.isSuccessful) {
            // Only failed tasks are logged, using the message GeofenceErrorMessages builds from
            // the task exception.
            val errorMessage = GeofenceErrorMessages.getErrorMessage(
                application, task.exception
            )

            logger.warning(errorMessage, TAG, null, false)
        }
    }

    private fun toGeofence(it: LocationRecord): Geofence {
        // Latitude and longitude are non-null here because getGeofencesToAdd filters out records
        // missing either one. A null radius becomes 0 metres, and responsiveness is 1000 * 60 ms,
        // which is one minute.
        return Geofence.Builder()
            .setRequestId(it.id)
            .setCircularRegion(
                it.latitude!!.toDouble(),
                it.longitude!!.toDouble(),
                it.radius?.toFloat() ?: 0f
            )
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setNotificationResponsiveness(1000 * 60)

            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
            )
            .build()
    }

    fun removeAllGeofences() {
        logger.debug(TAG, "removeAllGeofences() called")
        // Removing by the shared PendingIntent clears every geofence added through it, but
        // currentLocationGroups is left as it is.
        getGeofencingClient()
            ?.removeGeofences(geofencePendingIntent)
            ?.addOnCompleteListener(onCompleteListener)
    }

    fun start() {
        logger.debug(TAG, "start() called")
        // debounce collapses a burst of requestUpdate calls into one updateGeofences run 2 seconds
        // after the last call. The subscription is held in disposables.
        updateGeofencesRelay
            .debounce(2, TimeUnit.SECONDS)
            .subscribe {
                updateGeofences()
            }
            .addTo(disposables)

        // Queues the first update so that geofences are synced right after start.
        requestUpdate()
    }

    private fun updateGeofences() {
        logger.debug(TAG, "updateGeofences() called")
        val manager = LocationTrackManager.instance

        // concat subscribes to the add pass only after the remove pass completes, so
        // currentLocationGroups has already been pruned when the add filter compares against it.
        // Either pass may be empty, and it is then skipped.
        Maybe.concat(
            getGeofencesToRemove()
                .subscribeOn(Schedulers.io())
                .map { removedGroups ->
                    removeGeofencesAsync(manager, removedGroups)
                },
            getGeofencesToAddRequest()
                .subscribeOn(Schedulers.io())
                .map { request ->
                    addGeofencesAsync(request)
                }
        )
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                manager.log("GeofenceController", "updateGeofences() finished adding/removing geofences")
            }
            .toObservable()
            .subscribeFlowable {}
            .addTo(disposables)
    }

    fun requestUpdate() {
        updateGeofencesRelay.accept(true)
    }

    /**
     * Used to sort locations in the case that there are more than [MAX_LOCATIONS].
     * We sort by distance to prioritize the geofences that are closest to the current device
     * location.
     *
     */
    private class DistanceComparator(private val location: Location) : Comparator<LocationRecord> {
        /**
         * Compares by ascending distance, so sorting puts the nearest locations first and take
         * keeps them.
         */
        override fun compare(o1: LocationRecord, o2: LocationRecord) =
            compareValues(
                o1.distanceInMeters(location),
                o2.distanceInMeters(location)
            )
    }
}
