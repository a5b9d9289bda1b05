package app.socket

import chat.typing.NetworkTracker
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J10: the socket the signed-in app opens brings an entity the server creates into the database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SocketSyncTest {

    @Test
    fun serverEventReachesTheDatabase() {
        SignedIn.signIn()
        SignedIn.openHome()
        SignedIn.waitFor { NetworkTracker.getInstance().getSocketClient().isConnected }
        Thread.sleep(1000) // the stream subscription's round trip
        val id = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", SignedIn.organizationId).put("name", "Kitchen")).getString("id")
        val dao = EntityEventsFetcher.getInstance2().database.conversationDao()
        val read = { java.util.concurrent.Executors.newSingleThreadExecutor().submit<Any?> { dao.getById(id) }.get() }
        SignedIn.waitFor { read() != null }
        assertEquals("Kitchen", (read() as conversation.Conversation).name)
    }
}
