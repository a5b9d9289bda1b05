/*
 * Follows the Files screen's Create folder action for an organization without Pro. The test waits
 * for the toolbar's add item, fires it and picks Create folder from the sheet. It then checks the
 * started intent: OnboardingActivity, with routeType ORGANIZATION_PRO and the signed-in
 * organization's id. Building OnboardingActivity from that intent must in turn start
 * HomeActivity2.
 */
package com.garlelia.android.crew.ui.pro

import androidx.appcompat.widget.Toolbar
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.navigation.OnboardingActivity
import io.crew.constants.routing.RouteType
import io.crew.files.FilesScreens
import io.crew.home.home.HomeActivity2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A Pro prompt (Files, Create folder, in an organization without Pro) opens the Pro link as the router routes it:
 * the app's start with the link's route and organization, which goes on to the home shell.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ProLinkTest {

    @Test
    fun createFolderWithoutProOpensTheProLink() {
        SignedIn.signIn()
        val files = FilesScreens.open()
        // The item is fired only once it exists and is visible in the toolbar menu, which the
        // screen may fill in after it loads.
        SignedIn.waitFor { files.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.browser_add)?.isVisible == true }
        files.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.browser_add, 0)
        FilesScreens.pickFromSheet("Create folder")
        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, start.component!!.className)
        assertEquals(RouteType.ORGANIZATION_PRO, start.getSerializableExtra("routeType"))
        assertEquals(SignedIn.organizationId, start.getStringExtra("organizationId"))
        // The home intent is read right after setup() runs the lifecycle, with no waiting. So the
        // forward to HomeActivity2 has to happen during create through resume.
        Robolectric.buildActivity(OnboardingActivity::class.java, start).setup()
        assertEquals(HomeActivity2::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
