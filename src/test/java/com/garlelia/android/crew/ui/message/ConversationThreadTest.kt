package com.garlelia.android.crew.ui.message

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J6: the router's conversation route opens the thread screen on that conversation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ConversationThreadTest {

    @Test
    fun conversationRouteOpensTheThread() {
        SignedIn.signIn()
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject()
            .put("organizationId", SignedIn.organizationId).put("name", "Kitchen")).getString("id")
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/conversations/$conversationId", Bundle())
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MessageListActivity::class.java.name, intent.component!!.className)
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        assertEquals(conversationId, thread.activeConversationId)
    }
}
