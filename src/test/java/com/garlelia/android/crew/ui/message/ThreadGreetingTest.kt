package com.garlelia.android.crew.ui.message

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Stories: a birthday's "Send them a wish" and a work anniversary's "Say congrats" (stories the backend posts) each send a greeting into the
 * conversation: it is on the server, and its row shows in the thread. Sent over a draft holding a mention, a greeting goes alone, and the draft
 * (its text and mention) stays in the composer. (A class of its own: the app's process-wide singletons keep one test to a JVM.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ThreadGreetingTest {

    private val seeded = OpenedDetails()

    @Test
    fun birthdayAndAnniversaryWishesSendTheirGreeting() {
        var teoId = ""
        val thread = seeded.openThread { conversationId ->
            teoId = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Teodora Vasquez-Lund"))).getString("id")
            SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversationId).put("userId", teoId)
                .put("fromId", JSONObject().put("entityType", "conversation").put("id", conversationId)).put("toId", JSONObject().put("entityType", "user").put("id", teoId)))
            listOf(JSONObject().put("storyType", "birthdayReminder").put("userIds", JSONArray().put(seeded.graceId)),
                JSONObject().put("storyType", "workAnniversary").put("anniversaryData", JSONObject().put(seeded.graceId, 5))
            ).forEachIndexed { i, story -> SignedIn.call("POST", "/messages", JSONObject().put("type", 5).put("createdAt", System.currentTimeMillis() + (i + 1) * 360_000L)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId)).put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId)).put("talvaLio", story)) }
        }
        fun stored() = JSONArray(seeded.send("GET", "/conversations/${thread.activeConversationId}/messages")).let { l -> (0 until l.length()).map { l.getJSONObject(it) } }
            .filter { it.getJSONObject("fromId").getString("id") == SignedIn.userId && it.optString("text").isNotEmpty() }
        fun mine() = stored().map { it.getString("text") }
        fun shown() = seeded.rows(thread).flatMap { seeded.texts(it) }
        // A draft: "Ask @Teo", and Teodora picked from the coworkers offered.
        val input = thread.findViewById<EditText>(R.id.message_compose)
        input.setText("Ask @Te")
        input.setSelection(input.text.length)
        input.text.insert(input.text.length, "o")
        val mentions = thread.findViewById<RecyclerView>(R.id.atMentionRecyclerView)
        SignedIn.waitFor { mentions.measure(0, 0); mentions.layout(0, 0, 1000, 1000); mentions.childCount == 1 }
        mentions.getChildAt(0).performClick()
        val draft = "Ask @Teodora Vasquez-Lund "
        SignedIn.waitFor { input.text.toString() == draft }
        for (wish in listOf(R.string.send_them_a_wish, R.string.say_congrats).map { thread.getString(it) }) {
            SignedIn.waitFor { wish in shown() }
            val before = mine()
            seeded.textView(seeded.rows(thread).first { wish in seeded.texts(it) }, wish).performClick()
            SignedIn.waitFor { (mine() - before.toSet()).singleOrNull()?.let { it in shown() } == true }
            // The greeting alone is kept (none of the draft's entities), and the draft stays in the composer.
            assertEquals(listOf(0, draft), listOf(stored().first { it.getString("text") !in before }.optJSONArray("entities")?.length() ?: 0, input.text.toString()))
        }
        // The draft, sent, still mentions Teodora.
        thread.findViewById<View>(R.id.message_compose_send).performClick()
        SignedIn.waitFor { draft in mine() }
        assertEquals(teoId, stored().first { it.getString("text") == draft }.getJSONArray("entities").getJSONObject(0).getJSONObject("entityId").getString("id"))
    }
}
