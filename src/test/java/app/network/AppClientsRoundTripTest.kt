/*
 * Signs in, opens the home screen and waits for the app's socket, then creates entities through
 * the Retrofit webservices that the DI factories produce, both one call at a time and in a single
 * batch, and reads each one back. A subscription on the socket's stream relay collects
 * entityType:id keys from every stream payload into a set. The test then waits until all six
 * created entities have been heard. The subscription must be in place before any creation, since
 * events sent earlier would not reach it.
 */
package app.network

import app.api.CreateMessageRequest
import app.api.CreateTeamBody
import app.api.HttpRequest
import app.api.isSuccessful
import app.config2.AppConfig2
import app.conversation.api.CreateConversationRequest
import app.crew.model.EntityReference
import app.di2.CalendarRepositoryProvider
import app.di2.EventBusModule
import app.di2.NetworkModule
import app.di2.ProvideAuthWebserviceFactory
import app.di2.SyncViewModelProvider
import app.di3.DuodenaryBindingFactory
import app.di3.DuotricenaryBindingFactory
import app.di3.QuindenaryBindingFactory
import app.di3.QuattuorvicenaryBindingFactory
import app.di3.SecondaryBindingFactory
import app.di3.ServiceModule
import app.network2.OkHttpCrewClient
import app.socket.OkHttpSocketClient
import app.socket.StreamPayload
import chat.typing.NetworkTracker
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.google.gson.JsonParser
import io.crew.android.models.entity.EntityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's own clients against the stand-in: sign-in through LoginManager (SignedIn), the Retrofit
 * APIs as the DI wires them (NetworkModule's client and Retrofit, ServiceModule's webservices), the
 * batch path (POST /batch) and the socket the signed-in app opens, which hears every entity created.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AppClientsRoundTripTest {

    @Test
    fun createsAndReadsBackOverRestAndBatchAndHearsTheEventsOnTheSocket() {
        SignedIn.signIn()
        SignedIn.openHome()
        // Cast to OkHttpSocketClient to reach streamRelay.
        val socket = NetworkTracker.getInstance().getSocketClient() as OkHttpSocketClient
        SignedIn.waitFor { socket.isConnected }
        Thread.sleep(1000) // the stream subscription's round trip
        // A concurrent set, because the relay's callback and the waitFor check may run on
        // different threads.
        val heard = CopyOnWriteArraySet<String>()
        // Only StreamPayload events are read; each array item's entityType and entity id form a
        // key such as organization:org-b.
        socket.streamRelay.subscribe { event ->
            (event.payload as? StreamPayload)?.eventsArray?.forEach {
                heard.add(it.asJsonObject["entityType"].asString + ":" + it.asJsonObject.getAsJsonObject("entity")["id"].asString)
            }
        }

        // the DI's wiring: NetworkModule's OkHttp client (injected into OkHttpCrewClient) and Retrofit, ServiceModule's APIs
        val retrofit = SyncViewModelProvider.provide(NetworkModule(), OkHttpCrewClient().client, AppConfig2.getInstance(),
                CalendarRepositoryProvider.provide(EventBusModule()))
        // Each factory gets a fresh ServiceModule or NetworkModule with the one shared Retrofit,
        // so every webservice uses the same OkHttp client and base URL.
        val organizations = SecondaryBindingFactory.proxyProvideOrganizationSettingsWebservice(ServiceModule(), retrofit)
        val conversations = ProvideAuthWebserviceFactory.provide(NetworkModule(), retrofit)
        val messages = DuotricenaryBindingFactory.proxyProvideMessagesWebservice(ServiceModule(), retrofit)
        val urls = QuattuorvicenaryBindingFactory.proxyProvideEntityWebservice(ServiceModule(), retrofit)
        val batch = DuodenaryBindingFactory.proxyProvideBatchWebservice(ServiceModule(), retrofit)
        val users = QuindenaryBindingFactory.proxyProvideUserWebservice(ServiceModule(), retrofit)
        // UrlApi.getUrl takes full URLs, so the API address read from AppConfig2's network
        // preferences is put in front of each path.
        val apiUrl = AppConfig2.getInstance().networkPreferences.getNetworkAddresses().getApiAddress()

        // REST
        val organization = organizations.createOrganization(CreateTeamBody(name = "Bakery")).blockingGet().body()!!
        assertEquals("Bakery", organizations.get(organization.id).blockingGet().body()!!.name)
        // The conversation refers to the organization just created, and its id is taken from the
        // reply's conversation field.
        val conversation = conversations.createConversation(CreateConversationRequest(
                EntityReference(organization.id, EntityType.ORGANIZATION), "Morning", organization.id, null, null, null, null))
                .blockingGet().body()!!.conversation
        // Read through UrlApi as raw JSON, so the name is checked on the server's own field
        // instead of a typed model.
        val readConversation = JsonParser.parseString(urls.getUrl("$apiUrl/conversations/${conversation.id}").blockingGet().body()!!.string())
        assertEquals("Morning", readConversation.asJsonObject["name"].asString)
        // A fresh UUID as fromClientId on every run.
        val message = messages.postMessage(CreateMessageRequest(conversationId = conversation.id, fromClientId = UUID.randomUUID().toString(),
                text = "Ovens on")).blockingGet().body()!!
        assertEquals(listOf("Ovens on"), messages.getConversationMessages(conversation.id, System.currentTimeMillis(), 10)
                .blockingGet().body()!!.map { it.text })
        // the users' list (GET /users) read as the list the server answers, the signed-in person among them
        assertTrue(users.listUsers().blockingGet().body()!!.any { it.id == SignedIn.userId })

        // batch
        fun create(path: String, body: Map<String, Any>) = HttpRequest(path, "POST", mapOf("CREW-CALL-ID" to UUID.randomUUID().toString()), body)
        // The batch items set their own ids, so later items can refer to earlier ones in the same
        // list: conv-b names org-b, and msg-b names conv-b.
        val replies = batch.sendBatch(listOf(
                create("/organizations", mapOf("id" to "org-b", "name" to "Deli")),
                create("/conversations", mapOf("id" to "conv-b", "organizationId" to "org-b", "name" to "Night")),
                create("/messages", mapOf("id" to "msg-b", "conversationId" to "conv-b", "text" to "Lights off")))).blockingGet().body()!!
        // Every reply in the batch must be successful before the reads below are checked.
        assertTrue(replies.all { it.isSuccessful() })
        assertEquals("Deli", organizations.get("org-b").blockingGet().body()!!.name)
        assertEquals("Night", JsonParser.parseString(urls.getUrl("$apiUrl/conversations/conv-b").blockingGet().body()!!.string()).asJsonObject["name"].asString)
        assertEquals(listOf("Lights off"), messages.getConversationMessages("conv-b", System.currentTimeMillis(), 10).blockingGet().body()!!.map { it.text })

        // socket: each entity created above comes back as an entity event
        val expected = setOf("organization:${organization.id}", "conversation:${conversation.id}", "message:${message.id}",
                "organization:org-b", "conversation:conv-b", "message:msg-b")
        // Waits until every key, from both the REST calls and the batch, has come through the
        // socket.
        SignedIn.waitFor { heard.containsAll(expected) }
    }
}
