package io.crew.files

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import app.config2.getAccessToken
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.crew.constants.routing.RouteType
import io.crew.files.activity.FilesActivity
import io.crew.files.browser.BrowserFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test-side steps the files tests share: seeding the organization's files on the server, and finding rows on screen. */
object FilesScreens {

    private val auth get() = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()

    /** Uploads [children] (names to their mime type and bytes) to the organization's files, as another device does; answers the ids by name, and the root folder's. */
    fun seed(children: Map<String, Pair<String, ByteArray?>>): Map<String, String> {
        val ids = children.mapValues { (name, file) ->
            val id = SignedIn.call("POST", "/documents", JSONObject().put("filename", name).put("mimeType", file.first)
                .put("entityAssociation", JSONObject().put("type", "ORGANIZATION").put("id", SignedIn.organizationId))).getJSONObject("document").getString("id")
            file.second?.let { upload(id, name, file.first, it) }
            id
        }
        val root = SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONObject("settings").getJSONObject("files").getJSONObject("rootFolderId").getString("id")
        return ids + ("root" to root)
    }

    /** Sends a file's bytes to its document's upload target, as the upload worker does. */
    private fun upload(id: String, name: String, type: String, bytes: ByteArray) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", name, bytes.toRequestBody(type.toMediaType())).build()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/documents/$id/contents").header("Authorization", auth).post(body).build()
        OkHttpClient().newCall(request).execute().close()
    }

    /** Opens the files from home through their router link, as the app does, and waits for the browser. */
    fun open(): FilesActivity {
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.DOCUMENTS.mFormattableFormat.format(SignedIn.organizationId))
        val files = Robolectric.buildActivity(FilesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { shown(files) is BrowserFragment }
        // as on a device, the app's process carries its package's name (Robolectric leaves it unset), so WorkManager runs work here
        files.applicationInfo.processName = files.packageName
        return files
    }

    fun shown(activity: FilesActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of [list] that reads [label], once it is laid out. */
    fun row(list: RecyclerView, label: String): View {
        var row: View? = null
        SignedIn.waitFor(20) { list.measure(0, 0); list.layout(0, 0, 1000, 2000); row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { label in texts(it) }; row != null }
        return row!!
    }

    /** The row of the browser shown in [files] that reads [label]. */
    fun row(files: FilesActivity, label: String): View = row(shown(files)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view), label)

    /** Taps the row of the bottom sheet on screen that reads [label]. */
    fun pickFromSheet(label: String) {
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<RecyclerView>(R.id.recycler_view) != null }
        row((ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<RecyclerView>(R.id.recycler_view)!!, label).performClick()
    }

    /** The documents the server holds, by id. */
    fun serverDocuments(): Map<String, JSONObject> {
        val request = Request.Builder().url(InstalledApplication.server.url() + "/documents").header("Authorization", auth).build()
        val list = OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
        return (0 until list.length()).map { list.getJSONObject(it) }.associateBy { it.getString("id") }
    }
}
