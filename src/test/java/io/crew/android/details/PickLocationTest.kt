package io.crew.android.details

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.geofence.LocationServicesStandIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.location.LocationActivity
import io.crew.android.details.base.DetailViewItemType
import io.crew.android.details.group.LocationGroupDetailFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A location group's place is changed in the app's place picker, reached through its details' address row
 * ("Details edit location"): once by typing part of a place's name and picking the suggestion, once through the
 * current place with the device beside the other one. Done stays off until a place is picked; the server's location
 * then holds the place's address and coordinates, and the details show its address. At 1080x1920 the picker shows one
 * search field, a back control and the current-location area in words.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, shadows = [LocationServicesStandIn::class], qualifiers = "w360dp-h640dp-xxhdpi")
class PickLocationTest {

    @Test
    fun aLocationGroupsPlaceIsPickedByNameAndByTheCurrentPlace() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        LocationServicesStandIn.deviceLocation = fix(40.7128, -74.0060)
        SignedIn.signIn()
        // the map's places: two shops next door to each other
        place("Rosa's Bakery", "12 Mott St, New York, NY 10013", 40.71500, -74.00000)
        place("Mott Street Books", "14 Mott St, New York, NY 10013", 40.71510, -74.00005)
        // the owner made the location group on the web
        val location = SignedIn.call("POST", "/locations", JSONObject().put("name", "Old shop").put("latitude", 40.7).put("longitude", -74.0)
            .put("radius", 100).put("address", JSONObject().put("formattedAddress", "1 Old Rd, New York, NY"))).getString("id")
        val group = SignedIn.call("POST", "/groups", JSONObject().put("name", "On site").put("locationId", location)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        val home = SignedIn.openHome()
        syncAsOnPush()
        CrewLinkRouter2(home).open("/groups/$group/details")
        val screen = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        // by name: "bakery" typed, the suggestion picked
        var picker = openPicker(screen, "1 Old Rd, New York, NY")
        val shown = laidOut(picker).filter { it.isShown && it.width > 0 && it.height > 0 }
        assertEquals(listOf("Back", "Current location"), listOf(R.id.search_header_back_button, R.id.location_group_layout_current_location_layout)
            .map { id -> (shown.firstOrNull { it.id == id } as? TextView)?.text?.toString() })
        val done = picker.findViewById<TextView>(R.id.search_header_primary_action_button)
        picker.findViewById<EditText>(R.id.search_header_edit_text).setText("bakery")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val list = picker.findViewById<ListView>(R.id.address_list)
        var row: View? = null
        SignedIn.waitFor { laidOut(picker); row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("Rosa's Bakery") }; row != null }
        // under the suggestions no second search field, Done or back
        assertEquals(listOf(1, 1), laidOut(picker).filter { it.isShown && it.width > 0 && it.height > 0 }
            .let { views -> listOf(views.count { it is EditText }, views.count { it.id == R.id.search_header_primary_action_button }) })
        assertFalse(done.isEnabled)
        list.performItemClick(row, list.indexOfChild(row) + list.firstVisiblePosition, 0)
        SignedIn.waitFor { done.isEnabled }
        done.performClick()
        shadowOf(screen).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        held(screen, location, "12 Mott St, New York, NY 10013", 40.71500, -74.00000)

        // by the current place: the device beside the bookshop
        LocationServicesStandIn.deviceLocation = fix(40.71512, -74.00006)
        picker = openPicker(screen, "12 Mott St, New York, NY 10013")
        val done2 = picker.findViewById<TextView>(R.id.search_header_primary_action_button)
        assertFalse(done2.isEnabled)
        picker.findViewById<View>(R.id.location_group_layout_current_location_layout).performClick()
        SignedIn.waitFor { done2.isEnabled }
        done2.performClick()
        shadowOf(screen).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        held(screen, location, "14 Mott St, New York, NY 10013", 40.71510, -74.00005)
    }

    /** The details' address row (reading [address]) tapped, then "Details edit location" in its sheet: the picker it opens. */
    private fun openPicker(screen: EntityDetailActivity, address: String): LocationActivity {
        val rows = details(screen).bindings.recyclerView
        var addressRow: View? = null
        SignedIn.waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            addressRow = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { rows.getChildViewHolder(it).itemViewType == DetailViewItemType.LOCATION_GROUP_ADDRESS.ordinal && texts(it).contains(address) }
            addressRow != null }
        val before = ShadowDialog.getLatestDialog()
        addressRow!!.performClick()
        val edit = RuntimeEnvironment.getApplication().getString(R.string.details_edit_location)
        SignedIn.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true && find(laidOut(it.window!!.decorView), edit) != null } }
        generateSequence(find(ShadowDialog.getLatestDialog().window!!.decorView, edit)) { it.parent as? View }
            .first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        var next: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(LocationActivity::class.java, next).setup().get()
    }

    /** The server's location holds the picked place's address and coordinates, and the details' address row shows it. */
    private fun held(screen: EntityDetailActivity, location: String, address: String, latitude: Double, longitude: Double) {
        SignedIn.waitFor { SignedIn.call("GET", "/locations/$location").let {
            it.optJSONObject("address")?.optString("formattedAddress") == address && it.optDouble("latitude") == latitude && it.optDouble("longitude") == longitude } }
        syncAsOnPush()
        val rows = details(screen).bindings.recyclerView
        SignedIn.waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).map { rows.getChildAt(it) }.any { rows.getChildViewHolder(it).itemViewType == DetailViewItemType.LOCATION_GROUP_ADDRESS.ordinal && texts(it).contains(address) } }
    }

    private fun details(screen: EntityDetailActivity): LocationGroupDetailFragment {
        var details: LocationGroupDetailFragment? = null
        SignedIn.waitFor { details = screen.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .filterIsInstance<LocationGroupDetailFragment>().firstOrNull(); details?.view != null }
        return details!!
    }

    /** A place of the map, as a run seeds the places service's data. */
    private fun place(name: String, address: String, latitude: Double, longitude: Double) {
        val body = JSONObject().put("name", name).put("address", address).put("latitude", latitude).put("longitude", longitude)
        OkHttpClient().newCall(Request.Builder().url(InstalledApplication.server.url() + "/places")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    private fun fix(latitude: Double, longitude: Double) = Location("gps").apply { this.latitude = latitude; this.longitude = longitude; accuracy = 10f }

    /** The picker's window (or a view) laid out at 1080x1920; its views. */
    private fun laidOut(picker: LocationActivity): List<View> = views(laidOut(picker.window.decorView))

    private fun laidOut(view: View): View = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    private fun find(v: View, text: String): View? = views(v).firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * The sync a push starts (PushListenerService.submitSync): the app fetches the entity events it lacks.
     * A fetcher of this test's app: the app's own one outlives the test, bound to the first test's database.
     */
    private fun syncAsOnPush() {
        var done = false
        EntityEventsFetcher().fetchEntityEvents(object : PushListenerService.FinishCallback {
            override fun onFinish() { done = true }
        })
        SignedIn.waitFor { done }
    }
}
