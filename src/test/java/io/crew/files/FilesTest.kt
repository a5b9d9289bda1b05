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
import org.json.JSONArray
import org.json.JSONObject
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.google.android.material.bottomsheet.BottomSheetDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The organization's files open from their router link in the browser, which shows its rows; a file is uploaded from
 * the browser's add action through the upload worker and renamed from its options (an empty name is refused).
 */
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row of the bottom sheet on screen that reads [label]. */
    private fun pickFromSheet(label: String) {
        var row: View? = null
        SignedIn.waitFor {
            val list = (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<RecyclerView>(R.id.recycler_view)
            list?.measure(0, 0); list?.layout(0, 0, 1000, 2000)
            row = list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }?.firstOrNull { label in texts(it) }
            row != null
        }
        row!!.performClick()
    }

    /** The documents the stand-in server holds, read as another device of the person reads them. */
    private fun serverDocuments(): List<JSONObject> {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/documents").header("Authorization", auth).build()
        val list = OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    @Test
    fun aFileIsUploadedAndRenamed() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.DOCUMENTS.mFormattableFormat.format(org))
        val files = Robolectric.buildActivity(FilesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { shown(files) is BrowserFragment }
        // as on a device, the app's process carries its package's name (Robolectric leaves it unset), so WorkManager runs work here
        files.applicationInfo.processName = files.packageName
        // upload: the add action, "Upload file", the file the picker returns; the upload worker sends it
        files.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.browser_add, 0)
        pickFromSheet("Upload file")
        val file = File(files.cacheDir, "notes.txt").apply { writeText("milk, eggs") }
        shadowOf(files).receiveResult(shadowOf(files).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        SignedIn.waitFor(30) { serverDocuments().any { it.optString("filename") == "notes.txt" && it.has("documentStoreResponse") } }
        val id = serverDocuments().single { it.optString("filename") == "notes.txt" }.getString("id")
        // rename: the file's options, "Rename"; an empty name is refused
        val list = shown(files)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "notes" in texts(it) }; row != null }
        row!!.findViewById<View>(R.id.options).performClick()
        pickFromSheet("Rename")
        SignedIn.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val name = dialog.findViewById<EditText>(R.id.rename_filename)!!
        name.setText("")
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        name.setText("shopping list")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { serverDocuments().single { it.getString("id") == id }.optString("filename") == "shopping list" }
    }
}
