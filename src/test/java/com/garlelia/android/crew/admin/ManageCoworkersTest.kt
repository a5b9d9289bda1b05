package com.garlelia.android.crew.admin

import android.view.View
import android.widget.TextView
import app.coworkers.ActionableCoworkerAdapter
import app.databinding.EmptyStateListBinding
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The manage-users route lists the organization's members as the server holds them; a row's Make admin makes its member an admin, its Remove takes the member off the list, which then shows its empty state, whose button opens add to everyone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ManageCoworkersTest {

    @Test
    fun membersOfTheOrganizationAreListed() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        val membership = SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", grace)
            .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", grace).put("entityType", "user")).put("isAdmin", false)).getString("id")
        CrewLinkRouter2(home).open("/internal/app/organizations/${SignedIn.organizationId}/users/manage")
        val screen = Robolectric.buildActivity(ManageCoworkersActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val fragment = screen.supportFragmentManager.findFragmentByTag("tagManageCoworkers")!!
        val binding = fragment.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(fragment) as EmptyStateListBinding
        val list = binding.itemList
        // Laid out at 1080x1920: with coworkers their rows show alone; with none, the empty words and the add button, one under the other.
        val shown = { screen.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            listOf(list, binding.emptyText, binding.primaryButton).map { it.isShown && it.width > 0 } }
        val rows = (list.adapter as ActionableCoworkerAdapter).viewStates
        SignedIn.waitFor(20) { (0 until rows.size()).any { rows[it].viewData.name == "Grace Hopper" } }
        // A tap on the row shows its buttons; its Make admin makes Grace an admin on the server.
        val row = { list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition((0 until rows.size()).first { rows[it].viewData.name == "Grace Hopper" })!!.itemView }
        SignedIn.waitFor { row().hasOnClickListeners() && row().findViewById<View>(R.id.primary_action).visibility == View.GONE }
        assertEquals(listOf(true, false, false), shown())
        // Grace's row shows her avatar 40dp square, her name beside it.
        row().let { r -> r.findViewById<View>(R.id.avatar).let { a -> assertEquals(listOf(120, 120, true), listOf(a.width, a.height, r.findViewById<View>(R.id.actionable_coworker_name).left >= a.right)) } }
        row().findViewById<View>(R.id.container).performClick()
        SignedIn.waitFor { row().findViewById<TextView>(R.id.primary_action).let { it.visibility == View.VISIBLE && it.text.toString() == "Make admin" } }
        row().findViewById<View>(R.id.primary_action).performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/memberships/$membership").optBoolean("isAdmin") }
        // Its Remove takes Grace out of the organization: she leaves the open list.
        SignedIn.waitFor { row().findViewById<TextView>(R.id.secondary_action).let { it.isShown && it.text.toString() == "Remove" } }
        row().findViewById<View>(R.id.secondary_action).performClick()
        SignedIn.waitFor { (0 until rows.size()).none { rows[it].viewData.name == "Grace Hopper" } }
        SignedIn.waitFor { shown() == listOf(false, true, true) }
        assertEquals(true, binding.emptyText.text.isNotEmpty() && binding.primaryButton.text.isNotEmpty() && binding.primaryButton.top >= binding.emptyText.bottom)
        // its button opens add to everyone
        binding.primaryButton.performClick()
        assertEquals(true, generateSequence { shadowOf(screen).nextStartedActivity }.any { it.component?.className == GroupDetailAddToEveryoneActivity::class.java.name })
    }
}
