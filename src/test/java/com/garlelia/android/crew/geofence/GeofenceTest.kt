package com.garlelia.android.crew.geofence

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the location permission granted, an organization location becomes a geofence, and
 * entering it (the device's location moved inside) checks the person into that location on the server,
 * the transition reaching the app's GeofenceBroadcastReceiver as the device's location service sends it;
 * one fix that leaves it for a place nearby (EXIT and ENTER together) checks the person out of it and into that place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, shadows = [LocationServicesStandIn::class, JobSchedulerStandIn::class])
class GeofenceTest {

    @Test
    fun enteringALocationChecksIn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // the device starts away from the place (about 10 km off)
        LocationServicesStandIn.deviceLocation = Location("gps").apply { latitude = 40.8; longitude = -74.0; accuracy = 10f }
        SignedIn.signIn()
        val locationId = SignedIn.call("POST", "/locations", JSONObject().put("organizationId", SignedIn.organizationId)
            .put("name", "Corner Cafe").put("latitude", 40.7129).put("longitude", -74.0061).put("radius", 150)).getString("id")
        val officeId = SignedIn.call("POST", "/locations", JSONObject().put("organizationId", SignedIn.organizationId)
            .put("name", "Back Office").put("latitude", 40.7165).put("longitude", -74.0061).put("radius", 150)).getString("id")
        SignedIn.openHome()
        SignedIn.waitFor { LocationServicesStandIn.geofences.any { r -> r.geofences.any { it.requestId == locationId } } }

        // the person walks into the place: the location service sends ENTER through the geofences' PendingIntent
        LocationServicesStandIn.deviceLocation = Location("gps").apply { latitude = 40.7128; longitude = -74.006; accuracy = 10f }

        // What the server now holds under the person's location path.
        val held = InstalledApplication.server.javaClass.getDeclaredField("documents").apply { isAccessible = true }.get(InstalledApplication.server) as Map<*, *>
        val key = "users/${SignedIn.userId}/location"
        SignedIn.waitFor { held[key]?.toString()?.contains(locationId) == true }
        val body = JSONObject(held[key].toString())
        assertEquals(locationId, body.getJSONArray("locations").getString(0))

        // one fix out of the cafe and into the office nearby: both transitions handled, no later fix needed
        LocationServicesStandIn.deviceLocation = Location("gps").apply { latitude = 40.7166; longitude = -74.006; accuracy = 10f }
        SignedIn.waitFor { held[key]?.toString()?.let { it.contains(officeId) && !it.contains(locationId) } == true }
    }
}
