package app.socket

import chat.typing.NetworkTracker
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.push.PushActionNotificationReceiver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J10: the socket the signed-in app opens brings an entity the server creates into the database and a repository's LiveData. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SocketSyncTest {

    @Test
    fun serverEventReachesTheDatabase() {
        SignedIn.signIn()
        SignedIn.openHome()
        SignedIn.waitFor { NetworkTracker.getInstance().getSocketClient().isConnected }
        Thread.sleep(1000) // the stream subscription's round trip
        // the app's own ConversationRepository (as the DI hands it to the push receiver), listening before the event
        val repository = PushActionNotificationReceiver().also { Application.getInstance().component.inject(it) }.mConversationRepository
        val conversations = repository.observeConversations().also { it.observeForever {} }
        SignedIn.waitFor { conversations.value != null }
        val id = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", SignedIn.organizationId).put("name", "Kitchen")).getString("id")
        val dao = EntityEventsFetcher.getInstance2().database.conversationDao()
        val read = { java.util.concurrent.Executors.newSingleThreadExecutor().submit<Any?> { dao.getById(id) }.get() }
        SignedIn.waitFor { read() != null }
        assertEquals("Kitchen", (read() as conversation.Conversation).name)
        SignedIn.waitFor { conversations.value!!.any { it.id == id && it.name == "Kitchen" } }
    }
}
