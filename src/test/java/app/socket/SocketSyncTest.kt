package app.socket

import android.os.Bundle
import chat.typing.NetworkTracker
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.push.PushActionNotificationReceiver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The socket the signed-in app opens brings an entity the server creates into the database and a repository's LiveData, and a message another member posts into the open thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SocketSyncTest {

    @Test
    fun serverEventReachesTheDatabaseAndTheOpenThread() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        SignedIn.waitFor { NetworkTracker.getInstance().getSocketClient().isConnected }
        Thread.sleep(1000) // the stream subscription's round trip
        // the app's own ConversationRepository (as the DI hands it to the push receiver), listening before the event
        val repository = PushActionNotificationReceiver().also { Application.getInstance().component.inject(it) }.mConversationRepository
        val conversations = repository.observeConversations().also { it.observeForever {} }
        SignedIn.waitFor { conversations.value != null }
        val id = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", SignedIn.organizationId).put("name", "Kitchen").put("type", "GROUP")
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        val dao = EntityEventsFetcher.getInstance().database.conversationDao()
        val read = { java.util.concurrent.Executors.newSingleThreadExecutor().submit<Any?> { dao.getById(id) }.get() }
        SignedIn.waitFor { read() != null }
        assertEquals("Kitchen", (read() as conversation.Conversation).name)
        SignedIn.waitFor { conversations.value!!.any { it.id == id && it.name == "Kitchen" } }

        // With the thread open, a message another member posts comes in over the socket and shows there.
        val graceId = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        CrewLinkRouter2(home).open("/conversations/$id", Bundle())
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.call("POST", "/messages", JSONObject().put("text", "Running late").put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "CONVERSATION").put("id", id))
            .put("fromId", JSONObject().put("entityType", "USER").put("id", graceId)))
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it).message }
            .any { it.text == "Running late" && it.fromId?.id == graceId } }
    }
}
