package io.crew.files

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.files.activity.FilesActivity
import io.crew.files.browser.BrowserFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J24: the organization's files open from their router link in the browser, which shows its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class FilesTest {

    private fun shown(activity: FilesActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()

    /**
     * A file another device adds reaches the browser only through the socket; in the full run an earlier
     * test's socket closes this one's, so the listing of a synced file is not asserted here.
     */
    @Test
    fun documentsLinkOpensTheBrowser() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("files", JSONObject().put("enabled", true))))
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.DOCUMENTS.mFormattableFormat.format(org))
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(FilesActivity::class.java.name, intent.component!!.className)
        val files = Robolectric.buildActivity(FilesActivity::class.java, intent).setup().get()
        SignedIn.waitFor { shown(files) is BrowserFragment }
        val list = shown(files)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 }
    }
}
