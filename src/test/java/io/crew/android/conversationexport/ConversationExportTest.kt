package io.crew.android.conversationexport

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.view.View
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J25: from the settings, the person picks a conversation to export and the server gets the export request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ConversationExportTest {

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun exportsAPickedConversation() {
        SignedIn.signIn()
        SignedIn.call("POST", "/conversations", JSONObject().put("name", "Morning crew"))
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat)
        val settings = next(home, PersonalSettingsActivity::class.java)
        settings.findViewById<View>(R.id.user_settings_export_conversations).performClick()
        val export = next(settings, ConversationExportActivity::class.java)
        val fragment = export.supportFragmentManager.fragments.single() as ConversationExportFragment
        val list = fragment.bindings.conversationList
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.findViewHolderForAdapterPosition(0) is ConversationViewHolder.ConversationRowViewHolder }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fragment.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.conversation_export_menu))
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.email).setText("ada@example.com")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val success = export.getString(R.string.conversation_export_success)
        SignedIn.waitFor { success in texts(export.window.decorView) }
    }
}
