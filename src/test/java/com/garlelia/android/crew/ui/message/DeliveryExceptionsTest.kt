package com.garlelia.android.crew.ui.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J6: the thread's delivery exceptions link lists the members the message missed (Grace), each picked to notify, and its send button notifies them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class DeliveryExceptionsTest {

    @Test
    fun theLinkListsWhomTheMessageMissed() {
        val seeded = OpenedDetails()
        var conversationId = ""
        val thread = seeded.openThread { conversationId = it }
        // the backend's finding that Grace's phone was not reached (the stand-in keeps the list it is given there)
        seeded.send("PUT", "/conversations/$conversationId/delivery-exceptions",
            JSONArray().put(SignedIn.call("GET", "/users/${seeded.graceId}")).toString())
        CrewLinkRouter2(thread).open("/conversations/$conversationId/delivery-exceptions", Bundle())
        Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(thread).nextStartedActivity).setup()
        // laid out at 1080x1920, Grace's cell shows her name, marked selected
        val row = { ShadowDialog.getLatestDialog()?.window?.decorView?.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920)
        }?.let { seeded.views(it) }?.firstOrNull { it.id == R.id.subtitle && seeded.texts(it) == listOf("Grace Hopper") && it.isShown }?.parent as View? }
        SignedIn.waitFor { row() != null }
        assertEquals(true, row()!!.findViewById<View>(R.id.title).isShown && row()!!.findViewById<View>(R.id.avatar).width > 0)
        // the send button under the list notifies her: the server gets her id
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.delivery_exception_layout_send_button)
            .also { assertEquals(listOf("Send 1 notifications", true), listOf(it.text.toString(), it.isShown)) }.performClick()
        SignedIn.waitFor { seeded.send("GET", "/conversations/$conversationId/delivery-exceptions/notifications").contains(seeded.graceId) }
    }
}
