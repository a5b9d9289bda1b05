package com.garlelia.android.crew.ui.message

import android.app.Activity
import android.graphics.PixelFormat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A message sent in a group where two members have no device (Grace, Alan) brings the sender's tip; its action lists those two, not Ada (with a device), and Send notifies the one left picked and closes the list (as its header's Cancel does). */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class DeliveryExceptionsTest {

    @Test
    fun theTipListsWhomTheMessageMissed() {
        val seeded = OpenedDetails()
        val coworkers = mutableMapOf<String, String>()
        var conversationId = ""
        val thread = seeded.openThread { id ->
            conversationId = id
            // two more coworkers are in the group: Alan, and Ada, whose phone registered a device
            for (name in listOf("Alan Turing", "Ada Lovelace")) {
                val user = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", name))).getString("id").also { coworkers[name] = it }
                SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", id).put("userId", user)
                    .put("fromId", JSONObject().put("entityType", "conversation").put("id", id)).put("toId", JSONObject().put("entityType", "user").put("id", user)))
            }
            SignedIn.call("POST", "/users/${coworkers["Ada Lovelace"]}/devices", JSONObject().put("token", "ada-phone"))
        }
        thread.findViewById<EditText>(R.id.message_compose).setText("Shift swap on Friday?")
        thread.findViewById<View>(R.id.message_compose_send).performClick()
        // laid out at 1080x1920, the thread shows the tip: how many didn't get it, and its action
        val layout = { v: View -> v.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) } }
        val tip = thread.findViewById<View>(R.id.message_list_user_tip)
        SignedIn.waitFor { layout(thread.window.decorView); tip.isShown && tip.height > 0 }
        val action = tip.findViewById<TextView>(R.id.bottom_modal_action_button)
        assertEquals(listOf("2 people didn't get this message", "Notify them", true), listOf(tip.findViewById<TextView>(R.id.bottom_modal_message_text).text.toString(), action.text.toString(), action.isShown && action.width > 0))
        action.performClick()
        val opened = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(thread).nextStartedActivity).setup().get()
        // the list shows Grace and Alan, each marked selected, and not Ada
        val rows = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { seeded.views(layout(it)) }.orEmpty()
            .filter { it.id == R.id.subtitle && it.isShown }.associate { seeded.texts(it).single() to it.parent as View } }
        SignedIn.waitFor { rows().keys == setOf("Grace Hopper", "Alan Turing") }
        assertEquals(true, rows().values.all { it.findViewById<View>(R.id.title).isShown && it.findViewById<View>(R.id.avatar).width > 0 })
        // Alan unpicked, the send button under the list notifies Grace alone: the server gets her id
        rows().getValue("Alan Turing").performClick()
        val send = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.delivery_exception_layout_send_button)
        SignedIn.waitFor { send.text.toString() == "Send 1 notification" && send.isShown }
        send.performClick()
        SignedIn.waitFor { seeded.send("GET", "/conversations/$conversationId/delivery-exceptions/notifications").contains(seeded.graceId) }
        assertEquals(false, seeded.send("GET", "/conversations/$conversationId/delivery-exceptions/notifications").contains(coworkers.getValue("Alan Turing")))
        // Send closed the list, whose window was opaque (the thread didn't show through), and the thread says so
        val list = ShadowDialog.getLatestDialog()
        assertEquals(PixelFormat.OPAQUE, list.window!!.decorView.background.opacity)
        val notice = { screen: Activity, text: String -> seeded.views(layout(screen.window.decorView)).any { it is TextView && it.isShown && it.text.toString() == text } }
        SignedIn.waitFor { !list.isShowing && notice(opened, "Notifications sent") }
        // a second message's tip opens the list again; the Cancel in its header closes it, and the thread says "Canceled"
        thread.findViewById<EditText>(R.id.message_compose).setText("Or Saturday?")
        thread.findViewById<View>(R.id.message_compose_send).performClick()
        SignedIn.waitFor { layout(thread.window.decorView); tip.isShown && tip.height > 0 }
        action.performClick()
        val again = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(thread).nextStartedActivity).setup().get()
        SignedIn.waitFor { rows().isNotEmpty() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delivery_exception_header_entry_action_icon_text).performClick()
        SignedIn.waitFor { !ShadowDialog.getLatestDialog().isShowing && notice(again, "Canceled") }
    }
}
