package com.garlelia.android.crew.ui.message

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J6 stories: a birthday's "Send them a wish" and a work anniversary's "Say congrats" (stories the backend posts) each send a greeting into the
 * conversation: it is on the server, and its row shows in the thread. (A class of its own: the app's process-wide singletons keep one test to a JVM.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ThreadGreetingTest {

    private val seeded = OpenedDetails()

    @Test
    fun birthdayAndAnniversaryWishesSendTheirGreeting() {
        val thread = seeded.openThread { conversationId ->
            listOf(JSONObject().put("storyType", "birthdayReminder").put("userIds", JSONArray().put(seeded.graceId)),
                JSONObject().put("storyType", "workAnniversary").put("anniversaryData", JSONObject().put(seeded.graceId, 5))
            ).forEachIndexed { i, story -> SignedIn.call("POST", "/messages", JSONObject().put("type", 5).put("createdAt", System.currentTimeMillis() + (i + 1) * 360_000L)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId)).put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId)).put("talvaLio", story)) }
        }
        fun mine() = JSONArray(seeded.send("GET", "/conversations/${thread.activeConversationId}/messages")).let { l -> (0 until l.length()).map { l.getJSONObject(it) } }
            .filter { it.getJSONObject("fromId").getString("id") == SignedIn.userId && it.optString("text").isNotEmpty() }.map { it.getString("text") }
        fun shown() = seeded.rows(thread).flatMap { seeded.texts(it) }
        for (wish in listOf(R.string.send_them_a_wish, R.string.say_congrats).map { thread.getString(it) }) {
            SignedIn.waitFor { wish in shown() }
            val before = mine()
            seeded.textView(seeded.rows(thread).first { wish in seeded.texts(it) }, wish).performClick()
            SignedIn.waitFor { (mine() - before.toSet()).singleOrNull()?.let { it in shown() } == true }
        }
    }
}
