package io.crew.files

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.files.activity.FilesActivity
import io.crew.files.browser.BrowserFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J24: the organization's files open from their router link and the browser lists a file another device put in the root folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class FilesTest {

    private fun shown(activity: FilesActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun browserListsTheRootFolder() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val home = SignedIn.openHome()
        val me = JSONObject().put("id", SignedIn.userId).put("entityType", "user")
        val file = SignedIn.call("POST", "/documents", JSONObject().put("filename", "Menu.pdf").put("mimeType", "application/pdf")
            .put("createdById", me).put("status", "uploaded")).getString("id")
        val root = SignedIn.call("POST", "/documents", JSONObject().put("filename", "root").put("mimeType", "application/vnd.crew.folder")
            .put("createdById", me).put("children", JSONArray().put(file))).getString("id")
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("files",
            JSONObject().put("enabled", true).put("rootFolderId", JSONObject().put("id", root).put("entityType", "document")))))
        home.openRouterLink(RouteType.DOCUMENTS.mFormattableFormat.format(org))
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(FilesActivity::class.java.name, intent.component!!.className)
        val files = Robolectric.buildActivity(FilesActivity::class.java, intent).setup().get()
        SignedIn.waitFor { shown(files) is BrowserFragment }
        val list = shown(files)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        SignedIn.waitFor(30) { list.measure(0, 0); list.layout(0, 0, 1000, 2000); "Menu" in texts(list) }
    }
}
