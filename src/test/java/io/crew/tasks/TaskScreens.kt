package io.crew.tasks

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources4.openRouterLink
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.tasks.activity.TaskActivity
import io.crew.tasks.upsert.UpsertFragment
import org.json.JSONObject
import org.json.JSONArray
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.InstalledApplication
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test-side steps the task flows share: opening the task screen from a link as the app does, reading what it shows. */
object TaskScreens {

    fun open(from: Activity, link: String): TaskActivity {
        from.openRouterLink(link)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(TaskActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
    }

    /** Signed in with tasks on, the task list opened from its link; the app's process named as on a device, so WorkManager runs uploads here. */
    fun openTaskListForUploads(): TaskActivity {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true))))
        val tasks = open(SignedIn.openHome(), io.crew.constants.routing.RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
        SignedIn.waitFor { shown(tasks) is io.crew.tasks.list.TaskListFragment }
        tasks.applicationInfo.processName = tasks.packageName
        return tasks
    }

    fun shown(activity: TaskActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows of a list on screen, laid out as a device lays them out. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The task editor's row bound by the given view holder, once it is on screen. */
    fun upsertRow(tasks: TaskActivity, holder: String): View {
        var found: View? = null
        SignedIn.waitFor {
            val list = (shown(tasks) as? UpsertFragment)?.view?.findViewById<RecyclerView>(R.id.list)
            found = list?.let { rows(it) }?.firstOrNull { list.getChildViewHolder(it).javaClass.simpleName == holder }
            found != null
        }
        // the row's data binding runs on the next frame; typed text before it would be overwritten by the view model's empty title
        androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(found!!)?.executePendingBindings()
        return found!!
    }

    /** Enables tasks for the person's organization and seeds one task in it; answers the task's id. */
    fun seedTask(title: String, extra: JSONObject.() -> Unit = {}): String {
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true))))
        return SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", org).put("title", title)
            .put("createdById", JSONObject().put("id", SignedIn.userId).put("entityType", "user"))
            .put("parentId", JSONObject().put("id", org).put("entityType", "organization")).apply(extra)).getString("id")
    }

    /** A list the stand-in server holds, read as another device of the person reads it. */
    fun serverList(path: String): List<JSONObject> {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        val list = OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    /** Picks the item with the given title in the popup menu on screen (a popup window the view shows). */
    fun pickPopupItem(title: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val list = views.filterIsInstance<View>().mapNotNull { find(it) }.last()
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(null, position, 0)
    }

    private fun find(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
