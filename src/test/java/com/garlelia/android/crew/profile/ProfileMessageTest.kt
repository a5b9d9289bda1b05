package com.garlelia.android.crew.profile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import com.garlelia.android.crew.ui.share.ShareScreens
import com.garlelia.android.crew.ui.share.ShareScreens.held
import io.crew.home.inbox.CoworkerFragment
import io.crew.home.inbox.InboxFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Message on a coworker's profile opens the conversation the two hold (she made it, writing first) with its message; a send there goes into it, as does
 * a text shared to her, and Chats lists her once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ProfileMessageTest {

    @Test
    fun profileMessageOpensTheConversationTheTwoHold() {
        SignedIn.signIn()
        // Grace signs up on her phone, joins by the join link (turned on as the owner does on the web) and writes to the person, as her app sends it
        val link = SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        SignedIn.signInOnServer("5550177")
        SignedIn.call("PATCH", "/users/" + SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id"), JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")))
        SignedIn.call("GET", "/organizations/join-links/" + link.substringAfterLast('/'))
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("hintOrganizationId", SignedIn.organizationId).put("findOrCreate", true)
            .put("members", JSONArray().put(JSONObject().put("id", SignedIn.userId).put("type", "USER"))).put("message", JSONObject().put("text", "Can you cover Friday?").put("type", 1)))
            .getString("id")
        val home = SignedIn.openHome()
        val fragments = SignedIn.selectTab(home, "Coworkers")
        // Coworkers → her row → her profile, laid out at 1080x1920; its Message opens the thread
        var name: TextView? = null
        SignedIn.waitFor { layOut(home.window.decorView)
            name = fragments().firstOrNull { it is CoworkerFragment }?.view?.let { views(it) }?.firstOrNull { it is TextView && it.text.toString() == "Grace Hopper" } as TextView?; name != null }
        generateSequence(name as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        var next: android.content.Intent? = null
        SignedIn.waitFor { generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == ProfileActivity::class.java.name }.also { next = it } != null }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, next).setup().get()
        var message: View? = null
        SignedIn.waitFor { layOut(profile.window.decorView)
            message = views(profile.window.decorView).firstOrNull { it is TextView && it.text.toString() == "Message" && it.isShown && it.width > 0 }; message != null }
        message!!.performClick()
        SignedIn.waitFor { shadowOf(profile).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { next = it } != null }
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, next).setup().get()
        // the thread is the conversation she made, with her message
        SignedIn.waitFor { thread.activeConversationId == conversationId && OpenedDetails().let { s -> s.rows(thread).any { "Can you cover Friday?" in s.texts(it) } } }
        // what is sent there goes into it
        thread.findViewById<EditText>(R.id.message_compose).setText("Yes, I can")
        thread.findViewById<View>(R.id.message_compose_send).let { SignedIn.waitFor { it.visibility == View.VISIBLE }; it.performClick() }
        SignedIn.waitFor { held("messages").any { it.optString("text") == "Yes, I can" } }
        // so does a text shared to her from another app (her row on the share screen, then Send)
        val share = ShareScreens.share("Menu for Friday")
        ShareScreens.rowShowing(share, "Grace Hopper").performClick()
        SignedIn.waitFor { share.bindings.sendLabel.isShown }
        share.bindings.sendLabel.performClick()
        SignedIn.waitFor { held("messages").any { it.optString("text") == "Menu for Friday" } }
        assertEquals(listOf(conversationId, conversationId), listOf("Yes, I can", "Menu for Friday")
            .map { text -> held("messages").single { it.optString("text") == text }.getJSONObject("conversationId").getString("id") })
        // Chats lists her once, with the last message
        val chats = SignedIn.selectTab(home, home.getString(R.string.chats))().first { it is InboxFragment }.requireView().findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor { layOut(home.window.decorView); views(chats).any { it is TextView && "Menu for Friday" in it.text } }
        assertEquals(1, views(chats).count { it is TextView && it.text.toString() == "Grace Hopper" })
    }

    private fun layOut(root: View) = root.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
