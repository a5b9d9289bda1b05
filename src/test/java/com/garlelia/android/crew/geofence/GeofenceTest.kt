package com.garlelia.android.crew.geofence

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.google.android.gms.location.Geofence
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J33: with the location permission granted, an organization location becomes a geofence, and
 * entering it checks the person into that location on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, shadows = [LocationServicesStandIn::class])
class GeofenceTest {

    @Test
    fun enteringALocationChecksIn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val here = Location("gps").apply { latitude = 40.7128; longitude = -74.006; accuracy = 10f }
        LocationServicesStandIn.deviceLocation = here
        SignedIn.signIn()
        val locationId = SignedIn.call("POST", "/locations", JSONObject().put("organizationId", SignedIn.organizationId)
            .put("name", "Corner Cafe").put("latitude", 40.7129).put("longitude", -74.0061).put("radius", 150)).getString("id")
        SignedIn.openHome()
        SignedIn.waitFor { LocationServicesStandIn.geofences.any { r -> r.geofences.any { it.requestId == locationId } } }

        // The event as Play services sends it: the transition, the fences it concerns, and where.
        val fence = LocationServicesStandIn.geofences.flatMap { it.geofences }.first { it.requestId == locationId } as Parcelable
        val parcel = Parcel.obtain().apply { fence.writeToParcel(this, 0) }
        val entered = Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            .putExtra("com.google.android.location.intent.extra.triggering_location", here)
        val service = Robolectric.buildService(GeofenceTransitionsJobIntentService::class.java).create().get()
        GeofenceTransitionsJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, entered)

        // What the server now holds under the person's location path.
        val held = InstalledApplication.server.javaClass.getDeclaredField("documents").apply { isAccessible = true }.get(InstalledApplication.server) as Map<*, *>
        val key = "users/${SignedIn.userId}/location"
        SignedIn.waitFor { held[key] != null }
        val body = JSONObject(held[key].toString())
        assertEquals(locationId, body.getJSONArray("locations").getString(0))
    }
}
