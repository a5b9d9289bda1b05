package app.onboarding2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.home.home.HomeActivity2
import io.crew.home.inbox.CoworkerFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** On a fresh install a new person signs up and, instead of creating one, joins an existing organization by scanning its join link; the home opens in it, its coworkers tab listing the owner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class JoinByLinkTest {

    @Test
    fun signsUpAndJoinsAnOrganizationByItsLink() {
        // the organization another person made, with its join link on
        val orgId = organizationOf("5550122", "Hal Baker", "Harbor Bakery")
        val link = SignedIn.call("PATCH", "/organizations/$orgId/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")

        val screen = openOnboarding()
        screen.signUp("5550133")
        screen.shown(CreateOrganizationFragment::class.java).findViewById<View>(R.id.join_button).performClick()
        // refused the camera once, the join dialog says (at 1080x1920) why it asks and that a coworker's join link also works; back closes it and Join asks again
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            arrayOf(Manifest.permission.CAMERA)).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        val refused = ShadowDialog.getLatestDialog()
        val words = refused.window!!.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920); OwnProfile.views(it) }
            .filterIsInstance<android.widget.TextView>().filter { it.width > 0 && it.height > 0 && it.text.isNotEmpty() }.map { it.text.toString() }
        assertEquals(listOf(screen.getString(R.string.join_org_modal_message)), words)
        refused.onBackPressed()
        assertEquals(false, refused.isShowing)
        screen.shown(CreateOrganizationFragment::class.java).findViewById<View>(R.id.join_button).performClick()
        // the person lets the app use the camera
        val asked = shadowOf(screen).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // the scanner reads the link's QR code
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", link))

        // the home opens (after the camera's permission request, which the screen started first)
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it }?.component?.className == HomeActivity2::class.java.name }
        assertEquals(orgId, app.config2.AppConfig2.getInstance().scopeTracker.getScopeId())
        // the joiner's coworkers tab lists the organization's owner
        val home = Robolectric.buildActivity(HomeActivity2::class.java, next).setup().get()
        CrewLinkRouter2(home).open("/organizations/$orgId/members")
        val shell = Robolectric.buildActivity(HomeActivity2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor(30) {
            shell.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            shell.supportFragmentManager.fragments.filterIsInstance<CoworkerFragment>().firstOrNull()?.view?.let { "Hal Baker" in OwnProfile.texts(it) } == true
        }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
