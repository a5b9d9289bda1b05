/*
 * Finds the device's position with the fused location client and tells the server which stored
 * location records it lies within. requestLocationCheck moves to a background thread, returns
 * early without location permission or stored records, then asks the client for availability: it
 * uses the last known fix when one exists, otherwise it requests one fresh high-accuracy fix. A
 * fresh fix that passes isValidLocation, or any non-null cached fix, is matched against every
 * record's radius, and the matching ids are put to "/users/{userId}/location" with the permission
 * state, the reason and foreground state. Fresh fetches are shared: callers queue listeners in
 * pendingListeners, and fetchInProgress keeps a single request outstanding until its result or the
 * 30 second timeout.
 */
package app.location3

import android.location.Location
import android.os.Looper
import androidx.annotation.WorkerThread
import app.config2.AppConfig2
import app.data.dao.LocationDao
import app.model.User
import app.rx.addTo
import app.rx3.RxUtils
import app.util3.BackgroundRunner
import api.CrewError
import chat.typing.NetworkTracker
import chat.typing.LocalStore
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.util.location.LocationTrackManager
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import location.LocationRecord
import location.distanceInMeters
import logging.Logger
import logging.LoggerProvider
import permissions.PermissionStatus
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * The constructor is private, so the companion's instance is the only object, and all callers
 * share its queue and fetch state.
 */
class LocationManager private constructor() {
    companion object {
        private const val TAG = "LocationManager"
        private val logger: Logger = LoggerProvider.LOGGER.get()
        /**
         * These two values are sent as locationPermissions, chosen only by whether
         * LocationAvailabilityChecker.isLocationEnabled returns true.
         */
        private const val permissionAlways = "ALWAYS"
        private const val permissionDisabled = "DISABLED"
        private const val locationUpdatePath = "user/location/update"
        /**
         * A fresh fetch that gets no result within this time ends with a null location for every
         * waiting listener.
         */
        private const val freshLocationTimeoutMs = 30_000L
        val instance = LocationManager()

        /**
         * Rejects a fix whose latitude or longitude is within 0.0001 degrees of zero or whose
         * accuracy is not above 0.0001. For example, latitude 0.00005 fails, while latitude 52.1
         * and longitude 4.3 with accuracy 12 passes. In this class only the fresh-fix path calls
         * it.
         */
        fun isValidLocation(location: Location): Boolean {
            val longitude = location.longitude
            val latitude = location.latitude
            return Math.abs(latitude) > 0.0001 && Math.abs(longitude) > 0.0001 &&
                    location.accuracy > 0.0001
        }
    }

    /**
     * True from the start of a fetch until its result or timeout. It is written from background
     * threads and from the main looper callback, so it is volatile.
     */
    @Volatile private var fetchInProgress = false
    private val handler = Application.getInstance().handler
    /**
     * Holds listeners waiting for the current or next fetch. Copy-on-write lets the result
     * callback take a snapshot while background callers keep adding.
     */
    private val pendingListeners = CopyOnWriteArrayList<LocationListener>()
    @Inject lateinit var locationDao: LocationDao
    private val fusedClient =
        LocationServices.getFusedLocationProviderClient(Application.getInstance())
    /**
     * Holds check-in subscriptions until each one completes and removes itself.
     */
    private val disposables = CompositeDisposable()
    val locationsById: MutableMap<String, LocationRecord> = ConcurrentHashMap()
    private val permissionHelper = PermissionStatus()

    interface LocationListener {
        fun onLocation(location: Location?)
    }

    /**
     * Injection has to finish before any DAO read. Because instance is built when the companion
     * initializes, the Application component must already exist by then.
     */
    init {
        Application.getInstance().component.inject(this)
    }

    /**
     * A missing distance counts as 0 m, and a missing radius counts as 0. The bound is inclusive,
     * so a record 120 m away with radius 150 matches, and one exactly 150 m away also matches.
     */
    private fun isWithinRadius(userLocation: Location, location: LocationRecord): Boolean {
        val distanceInMeters = location.distanceInMeters(userLocation) ?: 0.0
        return distanceInMeters <= location.radius ?: 0
    }

    private fun getLocationId(location: LocationRecord): String {
        return location.id
    }

    /**
     * The DAO is read on the subscribing thread, afresh on each subscription. An exception thrown
     * by the read reaches subscribers as an error.
     */
    private fun getAllLocations(): Single<MutableList<LocationRecord>> {
        return Single.create { emitter -> emitter.onSuccess(locationDao.getAllLocations()) }
    }

    /**
     * A null listener only triggers a fetch, and a real one receives the next fetched location or
     * null.
     */
    fun addLocationListener(listener: LocationListener?) {
        BackgroundRunner.runInBackground {
            requestFreshLocation(listener)
        }
    }

    /**
     * Synchronized so that queuing the listener and checking and setting fetchInProgress happen
     * atomically across background callers. The listener is queued before the permission check, so
     * a call that returns early still leaves it waiting for a later fetch.
     */
    @WorkerThread
    @Synchronized
    private fun requestFreshLocation(listener: LocationListener?) {
        if (listener != null) {
            pendingListeners.add(listener)
        }

        if (!hasLocationPermission()) {
            return
        }

        // fetchInProgress is reset only in onLocationResult, which the timeout below also calls
        // with no location. Until then, further calls only add their listener.
        if (fetchInProgress) {
            return
        }

        this.fetchInProgress = true

        // One update, requested at once with high accuracy, so the callback fires at most once
        // apart from the timeout path.
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            numUpdates = 1
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 0L
        }

        fusedClient.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                // A fetch with no result in time ends with none, so later requests start a new one.
                private val timeout = Runnable {
                    // Removing the updates keeps a late fix from producing a second result after
                    // the timeout has already reported none.
                    fusedClient.removeLocationUpdates(this)
                    onLocationResult(LocationResult.create(emptyList()))
                }
                // The timer starts when the callback object is built, before the request is
                // registered, so the 30 seconds include setup time.
                init { handler.postDelayed(timeout, freshLocationTimeoutMs) }

                // This only logs. Waiting listeners are released solely by onLocationResult or the
                // timeout.
                override fun onLocationAvailability(availability: LocationAvailability) {
                    if (null == availability || !availability.isLocationAvailable) {
                        logger.debug("getFreshLocation() did not find a location", TAG)
                    }
                }

                override fun onLocationResult(result: LocationResult) {
                    // Cancelling the timer stops a real result from being followed by the empty
                    // timeout result.
                    handler.removeCallbacks(timeout)
                    if (null != result) {
                        logger.debug("getFreshLocation() found location ${result.lastLocation}", TAG)
                    } else {
                        logger.debug("getFreshLocation() did not find a location", TAG)
                    }

                    // Every queued listener receives the same location, or null when the result has
                    // none. Those listeners are then removed; any queued meanwhile get a new fetch.
                    val notifiedListeners = pendingListeners.toList()
                    for (listener in notifiedListeners) {
                        listener.onLocation(result?.lastLocation)
                    }

                    // Only the snapshot is removed, so listeners that arrive while others are
                    // being notified stay queued for the follow-up fetch.
                    notifiedListeners.forEach { pendingListeners.remove(it) }
                    // This is cleared before any re-request, so the follow-up call passes the
                    // fetchInProgress check.
                    fetchInProgress = false
                    if (pendingListeners.isNotEmpty()) {
                        BackgroundRunner.runInBackground {
                            requestFreshLocation(null)
                        }
                    }
                }
            },
            Looper.getMainLooper()
        )

    }

    /**
     * This is the public entry point. All the work runs off the caller's thread via
     * BackgroundRunner.
     */
    fun requestLocationCheck(locationTrackType: LocationTrackManager.LocationTrackType) {
        BackgroundRunner.runInBackground {
            scheduleLocationCheck(locationTrackType)
        }
    }

    @WorkerThread
    private fun scheduleLocationCheck(type: LocationTrackManager.LocationTrackType) {
        val trackManager = LocationTrackManager.instance

        if (!hasLocationPermission()) {
            trackManager.log("Updating location skip",
                "No location permissions")
            return
        }

        // Filtering the Single gives a Maybe that completes empty when no records exist, so no
        // location lookup starts. The list itself is discarded and read again at check-in.
        val handledLocationsIfFound = getAllLocations()
            .filter(::hasLocations)
        RxUtils.subscribeMaybe(handledLocationsIfFound) {
            getLocationAndCheckIntoGroups(type)
        }
    }

    private fun hasLocations(locations: List<LocationRecord>): Boolean {
        val neverMatches = locations.isEmpty()
        if (neverMatches) {
            logger.debug("getLocationAndCheckIntoGroups() - skipping" +
                    " - no location groups found", TAG)
        }

        return !neverMatches
    }

    /**
     * Asks the client whether location is available, then routes to the cached or fresh path. A
     * failed availability query also ends in a fresh fetch.
     */
    private fun getLocationAndCheckIntoGroups(
        type: LocationTrackManager.LocationTrackType) {
        val trackManager = LocationTrackManager.instance
        logger.debug("Called getLocationAndCheckIntoGroups", TAG)

        // Shares the single fetch through requestFreshLocation and reacts only to the fix it
        // delivers.
        val getFreshLocation: () -> Unit = {
            logger.debug("Did not find cached location.." +
                    " calling getFreshLocation()", TAG)
            requestFreshLocation(object: LocationListener {
                override fun onLocation(location: Location?) {
                    // A null value means the fetch timed out or returned no fix.
                    if (null == location) {
                        trackManager.log("Updating location skip",
                            "No locations")
                    } else if (isValidLocation(location)) {
                        dispatchLocation(location, type)
                    } else {
                        trackManager.log("Updating location skip",
                            "Invalid location info")
                    }
                }
            })
        }

        val errorHandler: (Exception) -> Unit = {
            onFreshLocationError(getFreshLocation, it)
        }

        val onLocationAvailability: (LocationAvailability) -> Unit = {
            onAvailabilityResult(getFreshLocation, trackManager, type, it)
        }

        fusedClient.locationAvailability
            .addOnSuccessListener(onLocationAvailability)
            .addOnFailureListener(errorHandler)
    }

    /**
     * fusedClient.lastLocation is a Task rather than the fix. The fix inside it can still be null,
     * and onCachedLocation handles that case.
     */
    private fun onAvailabilityResult(getFreshLocation: () -> Unit,
                                     trackManager: LocationTrackManager,
                                     type: LocationTrackManager.LocationTrackType,
                                     result: LocationAvailability) {
        if (result.isLocationAvailable) {
            val lastLocation = fusedClient.lastLocation
            if (null == lastLocation) {
                getFreshLocation()
            } else {
                lastLocation
                    .addOnSuccessListener {
                        onCachedLocation(
                            trackManager, type, getFreshLocation, it)
                    }
            }
        } else {
            getFreshLocation()
        }
    }

    /**
     * A non-null cached fix is dispatched without the isValidLocation check that fresh fixes go
     * through.
     */
    private fun onCachedLocation(trackManager: LocationTrackManager,
                                 type: LocationTrackManager.LocationTrackType,
                                 getFreshLocation: () -> Unit,
                                 location: Location?) {
        if (null != location) {
            trackManager.log("getLocationAndCheckIntoGroups()",
                "using a cached location $location")
            dispatchLocation(location, type)
        } else {
            trackManager.log(TAG,
                "getLocationAndCheckIntoGroups() is skipping cached location.. getting fresh location")
            getFreshLocation()
        }
    }

    /**
     * The exception is dropped, and any failure of the availability query falls back to a fresh
     * fetch.
     */
    private fun onFreshLocationError(getFreshLocation: () -> Unit, e: Exception) {
        getFreshLocation()
    }

    /**
     * Moves the DAO read and matching off the thread that delivered the fix.
     */
    private fun dispatchLocation(location: Location,
                                 type: LocationTrackManager.LocationTrackType) {
        BackgroundRunner.runInBackground {
            checkIntoLocationGroups(location, type)
        }
    }

    /**
     * Requires a signed-in user from the scope tracker. Otherwise it logs and stops, and nothing
     * is posted.
     */
    @WorkerThread
    private fun checkIntoLocationGroups(location: Location,
                                         type: LocationTrackManager.LocationTrackType) {
        val user: User? = AppConfig2.getInstance()
            .getScopeTracker().getUser()
        if (user == null) {
            logger.error("no user for LocationManager#checkIntoLocationGroups", TAG)
            return
        }

        val trackManager = LocationTrackManager.instance
        val logCheckIn: (String) -> Unit = {
            logCheckIn(trackManager, it)
        }
        // Flattens the stored list into records, keeps those within radius, maps each to its id
        // and logs it, then collects the ids. For example, record A (radius 100, 50 m away) and
        // record B (radius 100, 300 m away) give ["A"]. An empty result is still posted.
        val singleCheckIn = getAllLocations()
            .toObservable()
            .flatMapIterable(this::toIterable)
            .filter { isWithinRadius(location, it) }
            .map(::getLocationId)
            .doOnNext(logCheckIn)
            .toList()
        // A var lets the completion callback remove its own subscription from disposables. The
        // ?.let covers a result that arrives before checkIn is assigned.
        var checkIn: Disposable? = null
        checkIn = RxUtils.subscribeSingle(singleCheckIn) { locations ->
            postLocationUpdate(user.id, locations, type)
            checkIn?.let { disposables.delete(it) }
        }
        checkIn.addTo(disposables)
    }

    /**
     * The identity function lets flatMapIterable emit the list's records one by one.
     */
    private fun toIterable(it: MutableList<LocationRecord>): MutableIterable<LocationRecord> {
        return it
    }

    private fun logCheckIn(trackManager: LocationTrackManager, it: String) {
        trackManager.log(TAG,
            "checkIntoLocationGroups() checking into $it ")
    }

    /**
     * Only logs and asks the application's geofence manager to update. The stored records are not
     * touched here.
     */
    fun refreshLocationData() {
        val trackManager = LocationTrackManager.instance
        trackManager.log("refreshLocationData()",
            "refreshLocationData() called. Updating geo fences")

        // need to refetch geo fence monitors
        Application.getInstance().geofenceManager.requestUpdate()
    }

    /**
     * Builds a body such as
     * {"locations":["A"],"locationPermissions":"ALWAYS","updateReason":"<type>","applicationStatus":"FOREGROUND"}
     * and hands it to the local store's putRequest for the user's location path.
     */
    private fun postLocationUpdate(userId: String,
                                   locationIds: MutableList<String>,
                                   locationTrackType: LocationTrackManager.LocationTrackType) {
        val trackManager = LocationTrackManager.instance
        val application = Application.getInstance()
        val isInBackground = !application.isInForeground
        val updateLocationPath = "/users/$userId/location"
        val locationEnabled = LocationAvailabilityChecker.isLocationEnabled(application)
        val postParams = JsonObject()
        val jsonLocationIds = JsonArray()
        locationIds.forEach(jsonLocationIds::add)
        postParams.add("locations", jsonLocationIds)
        postParams.addProperty("locationPermissions",
            if (locationEnabled) permissionAlways else permissionDisabled)
        postParams.addProperty("updateReason", locationTrackType.toString())
        postParams.addProperty("applicationStatus",
            if (isInBackground) "BACKGROUND" else "FOREGROUND")

        val params = postParams.toString()
        val networkTracker = NetworkTracker.getInstance().getLocalStore()
        trackManager.log(
            TAG, "checkIntoLocationGroups() checking into ${jsonLocationIds.size()} groups")
        networkTracker.putRequest(updateLocationPath,
            params,
            LocationUploadCallback(
                trackManager, jsonLocationIds, isInBackground, locationTrackType))
    }

    private class LocationUploadCallback(private val manager: LocationTrackManager,
                                         private val locations: JsonArray,
                                         private val isBackground: Boolean,
                                         private val type: LocationTrackManager.LocationTrackType)
        : LocalStore.RestResultCallback {
        // The upload result is not handled.
        override fun onResult(response: String?, error: CrewError?) {
        }
    }

    /**
     * This checks the same thing as isLocationEnabled: the permission plus at least one enabled
     * provider. It logs an error when that check fails.
     */
    private fun hasLocationPermission(): Boolean {
        val application = Application.getInstance()
        if (!LocationAvailabilityChecker.isLocationEnabled(application)) {
            logger.error("Unable to use location services", TAG)
            return false
        }

        return true
    }

}
