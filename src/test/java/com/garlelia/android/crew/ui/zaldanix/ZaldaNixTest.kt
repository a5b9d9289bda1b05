/*
 * Creates a PHONE team resource on the server and opens the team-resources route, then builds the
 * activity that the route started. After a 1080x1920 layout, the test finds the row that holds the
 * resource's title and checks the name and number texts. The number must sit below the name, each
 * text must fit on one line, and the list and the row must both span the full width. Tapping the
 * row must start a dial intent, and the server must then answer the resource's acted-on endpoint.
 */
package com.garlelia.android.crew.ui.zaldanix

import android.content.Intent
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The team resources link opens the list of the organization's resources, a phone entry's name above its number; the entry dials. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ZaldaNixTest {

    @Test
    fun aPhoneResourceIsListedAndDials() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // The id the server returns is kept for the acted-on check at the end.
        val resource = SignedIn.call("POST", "/organizations/$org/team-resources", JSONObject().put("type", "PHONE")
            .put("content", JSONObject().put("title", "Front desk").put("value", "5550199"))).getString("id")
        val app = RuntimeEnvironment.getApplication()
        // The router is given the application, so the started intent is read from the
        // application's shadow, not from an activity.
        CrewLinkRouter2(app).open("/organizations/$org/team-resources")
        val screen = Robolectric.buildActivity(ZaldaNixActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.zaldaNixRecyclerView)
        var row: android.view.View? = null
        // Laid out at 1080x1920, the list spans the screen under the header, and the row shows the resource's name above its number, each whole.
        SignedIn.waitFor { screen.window.decorView.let { it.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
            // shows searches each row's whole view tree, so the title may sit at any depth inside
            // the row.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { v -> shows(v, "Front desk") }
            row != null }
        val (name, number) = listOf(R.id.contactName, R.id.contactValue).map { row!!.findViewById<TextView>(it) }
        // number.top >= name.bottom places the number under the name, and widths of 1080 mean the
        // list and the row fill the laid-out width.
        assertEquals(listOf("Front desk", "5550199", true, 1080, 1080), listOf(name.text.toString(), number.text.toString(), number.width > 0 && number.top >= name.bottom, list.width, row!!.width))
        // A lineCount of 1 means neither text wraps.
        assertEquals(listOf(1, 1), listOf(name, number).map { it.lineCount })
        row!!.performClick()
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel: 5550199", dial.dataString)
        // runCatching turns a failing call into another try, so the wait ends once the server
        // accepts the acted-on request.
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/organizations/$org/team-resources/$resource/acted-on") }.isSuccess }
    }

    /**
     * Depth-first: true for a TextView whose text equals text exactly, or for a ViewGroup with
     * such a descendant; any other view gives false.
     */
    private fun shows(v: android.view.View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) || (v is android.view.ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })
}
