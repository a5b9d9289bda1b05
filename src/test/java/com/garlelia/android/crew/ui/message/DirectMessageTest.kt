package com.garlelia.android.crew.ui.message

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.availability.Wizard
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import com.garlelia.android.crew.ui.share.ShareScreens
import com.garlelia.android.crew.ui.share.ShareScreens.held
import io.crew.home.home.HomeActivity2
import io.crew.home.inbox.CoworkerFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** "Message" in a coworker's row options (the Coworkers tab) opens a thread with them, its composer empty; the message sent there makes a conversation of the two holding it, which the thread then shows; Message again opens that conversation with its message, and a message sent there goes into it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class DirectMessageTest {

    @Test
    fun messageToACoworkerWithNoConversationMakesOne() {
        SignedIn.signIn()
        val grace = Wizard.member(SignedIn.organizationId, "Grace Hopper")
        val home = SignedIn.openHome()
        val fragments = SignedIn.selectTab(home, "Coworkers")
        val thread = message(home, fragments)
        // a message typed and sent makes a conversation of the two on the server, holding it
        val input = thread.findViewById<EditText>(R.id.message_compose)
        assertEquals("", input.text.toString())
        input.setText("Can you cover Friday?")
        val send = thread.findViewById<View>(R.id.message_compose_send)
        SignedIn.waitFor { send.visibility == View.VISIBLE }
        send.performClick()
        var message: JSONObject? = null
        SignedIn.waitFor { message = held("messages").firstOrNull { it.optString("text") == "Can you cover Friday?" }; message != null }
        val conversationId = message!!.getJSONObject("conversationId").getString("id")
        assertEquals(setOf(SignedIn.userId, grace), held("memberships").filter { it.optJSONObject("conversationId")?.optString("id") == conversationId }
            .map { it.getJSONObject("toId").getString("id") }.toSet())
        // the thread becomes that conversation: it shows the message, named by her
        SignedIn.waitFor { thread.activeConversationId == conversationId && OpenedDetails().let { s -> s.rows(thread).any { "Can you cover Friday?" in s.texts(it) } }
            && "Grace Hopper" in thread.findViewById<TextView>(R.id.message_list_title).text }
        // Message on her row again opens that conversation, with its message, and what is sent there goes into it
        val again = message(home, fragments)
        SignedIn.waitFor { again.activeConversationId == conversationId && OpenedDetails().let { s -> s.rows(again).any { "Can you cover Friday?" in s.texts(it) } } }
        again.findViewById<EditText>(R.id.message_compose).setText("Thanks!")
        again.findViewById<View>(R.id.message_compose_send).let { SignedIn.waitFor { it.visibility == View.VISIBLE }; it.performClick() }
        SignedIn.waitFor { held("messages").any { it.optString("text") == "Thanks!" && it.getJSONObject("conversationId").getString("id") == conversationId } }
    }

    /** Coworkers → her row's options → "Message": the thread screen it opens. */
    private fun message(home: HomeActivity2, fragments: () -> List<Fragment>): MessageListActivity {
        var name: TextView? = null
        SignedIn.waitFor { home.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            name = fragments().firstOrNull { it is CoworkerFragment }?.view?.let { views(it) }
                ?.firstOrNull { it is TextView && it.text.toString() == "Grace Hopper" } as TextView?; name != null }
        // her row's options offer "Message", which opens the thread with her
        val row = generateSequence(name as View) { it.parent as? View }.first { it.hasOnClickListeners() }
        androidx.databinding.DataBindingUtil.getBinding<app.databinding2.AvatarDetailsBindingBase>(row)!!.options.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> views(d).any { it is TextView && it.text.toString() == "Message" } } == true }
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "Message" }
            .let { item -> generateSequence(item) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
        var opened: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { opened = it } != null }
        return Robolectric.buildActivity(MessageListActivity::class.java, opened).setup().get()
    }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
