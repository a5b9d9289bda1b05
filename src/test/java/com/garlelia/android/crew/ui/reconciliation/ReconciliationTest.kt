package com.garlelia.android.crew.ui.reconciliation

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.reconciliation.ReportedContentViewItem.ReportedMessageViewItem
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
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

/**
 * A message is reported (as the app files a report, and by a coworker too); an admin opens the organization's alerts from their router link, reviews the reported message (and who reported it, each once; the list and the review lay their rows out under the header on a phone's screen) and
 * removes it; the alerts then list it no more, their history shows it resolved and its thread shows it removed by the admin.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ReconciliationTest {

    @Test
    fun adminResolvesAReportedMessage() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", org).put("name", "Floor")).getString("id")
        val message = SignedIn.call("POST", "/messages", JSONObject().put("text", "rude words").put("type", "TEXT").put("createdAt", 1000)
            .put("conversationId", conversation).put("fromId", JSONObject().put("id", SignedIn.userId).put("entityType", "user"))).getString("id")
        SignedIn.call("POST", "/incidents/message/$message/reports", JSONObject().put("reportCategory", JSONObject().put("type", "INAPPROPRIATE_CONTENT")))
        val exception = SignedIn.call("GET", "/organizations/$org/processing-exceptions").getJSONArray("elements").getJSONObject(0).getString("id")
        // a coworker reports it too, from their own device
        SignedIn.signInOnServer("5550131")
        val grace = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
        SignedIn.call("PATCH", "/users/$grace", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")))
        SignedIn.call("POST", "/incidents/message/$message/reports", JSONObject().put("reportCategory", JSONObject().put("type", "INAPPROPRIATE_CONTENT")))

        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.RECONCILIATION_ANOMALY.mFormattableFormat.format(org))
        val list = Robolectric.buildActivity(ReconciliationListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.reconciliation_list)
        SignedIn.waitFor { onPhone(list); rows.childCount == 1 }
        rows.getChildAt(0).findViewById<TextView>(R.id.exception_editable).performClick()
        SignedIn.waitFor { shadowOf(list).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(list).nextStartedActivityForResult

        val resolve = Robolectric.buildActivity(ResolveReportedContentActivity::class.java, opened.intent).setup().get()
        // the reported message is shown for review
        SignedIn.waitFor { resolve.listAdapter.items.let { items -> (0 until items.size()).any { items[it] is ReportedMessageViewItem } } }
        // and the person who reported it
        SignedIn.waitFor { resolve.listAdapter.items.let { items -> (0 until items.size()).any { items[it] is app.reconciliation.ReportedContentViewItem.ReportedByUserViewItem } } }
        // its rows laid out under the header on a phone's screen
        val review = resolve.findViewById<RecyclerView>(R.id.resolve_reported_content_list)
        SignedIn.waitFor { onPhone(resolve); review.childCount > 0 && review.top > 0 }
        // each of the two who reported it shows once
        SignedIn.waitFor { onPhone(resolve); (0 until review.childCount).mapNotNull { review.getChildAt(it).findViewById<TextView>(R.id.coworker_entry_name_text)?.text?.toString() }
            .sorted() == listOf("Ada Lovelace", "Grace Hopper") }
        resolve.findViewById<View>(R.id.resolve_reported_content_delete).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { resolve.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(resolve).resultCode)
        assertEquals("RESOLVED", SignedIn.call("GET", "/processing-exceptions/$exception").getString("exceptionState"))

        // Back on the alerts, the resolved message leaves them and shows in their history.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(resolve).resultIntent)
        SignedIn.waitFor { onPhone(list); rows.childCount == 0 }
        list.findViewById<View>(R.id.header_primary_action_button).performClick()
        val history = Robolectric.buildActivity(ReconciliationListActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val done = history.findViewById<RecyclerView>(R.id.reconciliation_list)
        SignedIn.waitFor { onPhone(history); done.childCount == 1 }
        assertEquals(history.getString(R.string.resolved), done.getChildAt(0).findViewById<TextView>(R.id.exception_status).text.toString())

        // The removed message shows in its thread as removed by the admin.
        CrewLinkRouter2(home).open("/conversations/$conversation", Bundle())
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var removed: View? = null
        SignedIn.waitFor { removed = OpenedDetails().rows(thread).firstOrNull { it.findViewById<TextView>(R.id.text_message_entry_content)?.text.toString() == thread.getString(R.string.removed_by_admin) }; removed != null }
        // Its words stay readable: the overlay a removed row shows over its bubble is a see-through tint.
        val overlay = removed!!.findViewById<View>(R.id.text_message_entry_overlay)
        assertEquals(true, overlay.isShown)
        assertEquals(true, Color.alpha((overlay.background as GradientDrawable).color!!.defaultColor) < 0x80)
    }

    /** Lays the screen out as a phone's screen (1080 x 1920) does. */
    private fun onPhone(screen: Activity) = screen.window.decorView.let {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 1920)
    }
}
