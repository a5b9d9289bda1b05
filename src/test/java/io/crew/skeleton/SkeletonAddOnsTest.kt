/*
 * Walks the sample add-on screens end to end under Robolectric: the signed-in user is made an
 * employee, then each hop (home, internal settings, the debug menu, the skeleton screen) is built
 * from the intent the previous activity started. The "Team Files" row is renamed through its
 * options sheet and rename dialog, and the renamed row's detail is then opened. Sheets and dialogs
 * are searched by their visible text with views, since their item views are found by label rather
 * than id.
 */
package io.crew.skeleton

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import app.model.User
import app.resources4.openRouterLink
import chat.typing.JsonSerializers
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.skeleton.activity.SkeletonActivity
import io.crew.skeleton.detail.SkeletonDetailFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The sample add-on screens, reached from the debug menu, list the add-ons, rename one and show it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SkeletonAddOnsTest {

    /**
     * Reads the intent the given activity last started and builds that activity through its full
     * lifecycle, so each screen can be reached only after the previous one has launched it.
     */
    private fun next(from: android.app.Activity) = shadowOf(from).nextStartedActivity.let { intent ->
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
    }

    /**
     * Lists the root and every descendant depth-first, so a search can match any view in a sheet
     * or dialog.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun listRenameAndShowAnAddOn() {
        SignedIn.signIn()
        // The server's reply to the PATCH is parsed into User and handed to the scope tracker, so
        // the app's local user carries the same crewEmployee flag as the server.
        val employee = SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("crewEmployee", true))
        AppConfig2.getInstance().scopeTracker.setUser(JsonSerializers.gson.fromJson(employee.toString(), User::class.java))
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat)
        val settings = next(home)
        // performLongClick returns true only when a long-click listener handled the press, so the
        // assertion fails if the version view takes no long press.
        assertTrue(settings.findViewById<View>(R.id.user_settings_version).performLongClick())
        val menu = next(settings)
        menu.findViewById<View>(R.id.skeletons).performClick()
        val skeleton = next(menu) as SkeletonActivity

        fun row(name: String): View? = skeleton.findViewById<RecyclerView>(R.id.recycler_view)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)?.text == name }
        }
        SignedIn.waitFor { row("Team Files") != null }

        row("Team Files")!!.findViewById<View>(R.id.options_button).performClick()
        // While no dialog exists yet the lambda returns false through return@waitFor and polling
        // goes on.
        SignedIn.waitFor { views(ShadowDialog.getLatestDialog()?.window?.decorView ?: return@waitFor false).any { it is TextView && it.text == skeleton.getString(R.string.skeleton_rename_addon) } }
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val rename = views(sheet.window!!.decorView).first { it is TextView && it.text == skeleton.getString(R.string.skeleton_rename_addon) }
        // The label itself may have no click listener, so its parents are walked up to the first
        // view that has one, and that view is clicked.
        generateSequence(rename) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = dialog.findViewById<EditText>(R.id.rename_filename)!!
        // The rename field starts with the add-on's current name.
        assertEquals("Team Files", field.text.toString())
        field.setText("Shared Files")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the sample store answers after 500 ms
        SignedIn.waitFor { row("Shared Files") != null }

        row("Shared Files")!!.performClick()
        // The nav host's child fragment manager holds the destination now on screen; its first
        // fragment is taken.
        fun shown() = skeleton.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()
        // The detail's name field showing "Shared Files" proves the rename reached the detail.
        SignedIn.waitFor { (shown() as? SkeletonDetailFragment)?.view?.findViewById<EditText>(R.id.skeleton_name)?.text?.toString() == "Shared Files" }
    }
}
