package com.garlelia.android.crew.geofence

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * STAND-IN (GUIDE §6) for Google Play services' location service, which a test JVM lacks. The
 * fused client has no cached fix (availability fails) and answers a location request with
 * [deviceLocation]; the geofencing client accepts every request and keeps it in [geofences].
 */
@Implements(LocationServices::class)
class LocationServicesStandIn {
    companion object {
        var deviceLocation: Location? = null
        val geofences = mutableListOf<GeofencingRequest>()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = standIn { name, args ->
            when (name) {
                "requestLocationUpdates" -> {
                    val callback = args[1] as LocationCallback
                    Handler(args[2] as Looper).post { callback.onLocationResult(LocationResult.create(listOfNotNull(deviceLocation))) }
                    Tasks.forResult(null)
                }
                else -> Tasks.forException<Any>(IllegalStateException("no Google Play services"))
            }
        }

        @JvmStatic @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient = standIn { name, args ->
            if (name == "addGeofences") geofences.add(args[0] as GeofencingRequest)
            Tasks.forResult(null)
        }

        private inline fun <reified T> standIn(crossinline answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
                answer(method.name, args ?: emptyArray())
            } as T
    }
}
