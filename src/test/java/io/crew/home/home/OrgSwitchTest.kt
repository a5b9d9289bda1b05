/*
 * Drives a full organization switch through the UI. The test creates a second organization on the
 * server, opens the home shell, and waits until the first organization's inbox and toolbar title
 * are showing. A toolbar tap starts the switcher for a result. The test builds that switcher from
 * the captured intent, lays it out, and clicks the new organization's row. It then waits for the
 * switcher to finish and for the home shell's inbox and title to follow the new organization.
 */
package io.crew.home.home

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.home.OrgsDropdownActivity
import io.crew.home.inbox.InboxFragment
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A person in two organizations taps the organization's name in the home toolbar, picks the other one in the switcher, and the home shell shows that one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class OrgSwitchTest {

    @Test
    fun switcherMovesTheHomeToTheOtherOrganization() {
        SignedIn.signIn()
        // The returned id is what the later inbox lookup matches against, so the home shell must
        // come to show this organization.
        val other = SignedIn.call("POST", "/organizations", JSONObject().put("name", "Second Shop")).getString("id")
        val home = SignedIn.openHome()
        // Walks every child fragment manager depth-first, so an InboxFragment nested at any depth
        // is found.
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // Matching on the view model's organization id tells which organization the inbox
        // currently serves, not just that some inbox exists.
        fun inboxOf(org: String) = all(home.supportFragmentManager.fragments).firstOrNull { it is InboxFragment && it.viewModel.organizationId == org }
        SignedIn.waitFor { inboxOf(SignedIn.organizationId) != null }

        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        SignedIn.waitFor { toolbar.title == "Corner Cafe" }
        toolbar.performClick()
        // Reading the started intent only after the click captures the switcher launch the tap
        // caused.
        val started: Intent = shadowOf(home).nextStartedActivityForResult.intent
        val switcher = Robolectric.buildActivity(OrgsDropdownActivity::class.java, started).setup().get()
        val list = switcher.findViewById<RecyclerView>(R.id.orgs_dropdown_list)
        var row: android.view.View? = null
        SignedIn.waitFor {
            // Measuring and laying out on each poll lets the list bind rows as its data arrives;
            // without a layout, childCount stays zero.
            switcher.window.decorView.run { measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.name_text)?.text == "Second Shop" }.also { row = it } != null
        }
        // laid out at 1080x1920, the list and its rows span the screen
        org.junit.Assert.assertEquals(listOf(1080, 1080), listOf(list.width, row!!.width))
        row!!.performClick()

        SignedIn.waitFor { switcher.isFinishing }
        SignedIn.waitFor { inboxOf(other) != null }
        // The title check comes last, after the inbox check, because the title may lag the inbox.
        SignedIn.waitFor { toolbar.title == "Second Shop" }
    }
}
