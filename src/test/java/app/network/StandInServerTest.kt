/*
 * Runs the app's network clients against a CrewStubServer on this machine. Before each test, the
 * server is started, the custom API, web and socket addresses in the network_preferences store are
 * pointed at it, and a phone sign-in produces an Authorization value. The tests send that value
 * through an OkHttp interceptor with Retrofit's BatchApi and UrlApi, and open an
 * OkHttpSocketClient assembled by hand. Its subscription, heartbeat and stream managers share one
 * Gson and one relay. Session and Connection put socket events and connect results into blocking
 * queues, so the test thread can wait on them with a timeout.
 */
package app.network

import android.content.Context
import api.fromThrowable
import api.successResult
import app.api.BatchApi
import app.api.HttpRequest
import app.api.UrlApi
import app.api.addOnRequests
import app.api.isSuccessful
import app.config2.NetworkPreferences
import app.socket.AuthCallback
import app.socket.HeartbeatManager
import app.socket.MainSubscribeStreamPayload
import app.socket.OkHttpSocketClient
import app.socket.PingCallback
import app.socket.SocketConfig
import app.socket.SocketEvent
import app.socket.SocketSubscriptionManager
import app.socket.StreamEventDeserializer
import app.socket.StreamManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jakewharton.rxrelay3.PublishRelay
import io.crew.android.networking.error.ErrorCode
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.CrewStubServer
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The app's own clients (Retrofit BatchApi/UrlApi, OkHttpSocketClient) against the stand-in server,
 * reached through the app's own host setting (NetworkPreferences, environment CUSTOM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInServerTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which stop()
     * shuts down.
     */
    private val server = CrewStubServer()
    /**
     * The lateinit fields are set in signIn() before each test; reading them any earlier throws.
     */
    private lateinit var apiUrl: String
    private lateinit var socketUrl: String
    private lateinit var authorization: String

    @Before
    fun signIn() {
        server.start(0)
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("network_preferences", Context.MODE_PRIVATE).edit()
            .putString("custom_api", server.url())
            .putString("custom_web", server.url())
            .putString("custom_socket", server.url().replace("http", "ws") + "/ws")
            .commit()
        // Addresses are read back through NetworkPreferences, so the tests use exactly what the
        // app derives from those keys.
        val addresses = NetworkPreferences(context).getNetworkAddresses()
        apiUrl = addresses.getApiAddress()
        socketUrl = addresses.getSocketAddress()

        // phone sign-in as LoginManager sends it: session, code by "SMS", verification
        val session = post("/login", """{"countryCode":"1","phone":"5550100","deviceId":"android-test"}""")
            .get("loginSessionId").asString
        // The session id returned by /login goes into both the notification path and the
        // verification path.
        post("/login/$session/notification", """{"accessCodeNotificationType":"SMS"}""")
        val verified = post(
            "/login/$session/verification",
            """{"countryCode":"1","phone":"5550100","deviceId":"android-test","accessCode":"${server.accessCodeFor(session)}"}"""
        )
        val credentials = verified.getAsJsonObject("credentials")
        // Built as "CREW " followed by credentialId, a dot and accessToken, e.g. CREW c1.t1.
        authorization = "CREW ${credentials["credentialId"].asString}.${credentials["accessToken"].asString}"
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Uses a plain OkHttpClient without the header, since it runs during sign-in; a body that is
     * not a JSON object makes asJsonObject throw.
     */
    private fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(apiUrl + path).post(json.toRequestBody()).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /**
     * Every request gets the given Authorization value; timeoutMillis limits reads only and
     * defaults to 10 seconds.
     */
    private fun client(token: String, timeoutMillis: Long = 10_000) = OkHttpClient.Builder()
        .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", token).build()) }
        .build()

    /**
     * The Gson converter and the RxJava3 adapter let the APIs return Rx types that the tests
     * consume with blockingGet().
     */
    private fun retrofit(client: OkHttpClient) = Retrofit.Builder().baseUrl(apiUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    /**
     * Each batch item carries its own fresh CREW-CALL-ID header.
     */
    private fun create(path: String, body: Map<String, Any>) =
        HttpRequest(path, "POST", mapOf("CREW-CALL-ID" to UUID.randomUUID().toString()), body)

    @Test
    fun createsAnOrganizationConversationAndMessageByBatchAndReadsThemBack() {
        val retrofit = retrofit(client(authorization))
        val batch = retrofit.create(BatchApi::class.java)
        // Three creates plus whatever addOnRequests builds for addon-1 on org-1; the four codes
        // expected below mean it adds one item here.
        val reply = batch.sendBatch(
            listOf(
                create("/organizations", mapOf("id" to "org-1", "name" to "Bakery")),
                create("/conversations", mapOf("id" to "conv-1", "organizationId" to "org-1", "name" to "Morning")),
                create("/messages", mapOf("conversationId" to "conv-1", "text" to "Ovens on"))
            ) + listOf("addon-1").addOnRequests("org-1")
        ).blockingGet()
        assertEquals(listOf(200, 200, 200, 200), reply.body()!!.map { it.code })
        assertTrue(reply.body()!!.all { it.isSuccessful() })

        val urls = retrofit.create(UrlApi::class.java)
        val organization = JsonParser.parseString(urls.getUrl("$apiUrl/organizations/org-1").blockingGet().body()!!.string())
        assertEquals("Bakery", organization.asJsonObject["name"].asString)
        // The messages come back as a JSON array, and single() throws unless it holds exactly one
        // message.
        val messages = JsonParser.parseString(urls.getUrl("$apiUrl/conversations/conv-1/messages").blockingGet().body()!!.string())
        assertEquals("Ovens on", messages.asJsonArray.single().asJsonObject["text"].asString)
    }

    @Test
    fun aBadTokenIsRefusedAndASlowServerTimesOut() {
        // A token the server does not know: successResult() turns the reply into a result whose
        // error code is BAD_TOKEN.
        val refused = retrofit(client("CREW nobody.nothing")).create(BatchApi::class.java)
            .sendBatch(emptyList()).blockingGet().successResult()
        assertEquals(ErrorCode.BAD_TOKEN, refused.getError()!!.getCode())

        // A 1,000 ms server delay against a 100 ms read timeout makes the call fail; fromThrowable
        // maps that failure to UNKNOWN, and onErrorReturn turns it into the code's name for the
        // check.
        server.setDelayMillis(1_000)
        val timedOut = retrofit(client(authorization, timeoutMillis = 100)).create(BatchApi::class.java)
            .sendBatch(emptyList()).map { "answered" }.onErrorReturn { fromThrowable(it).getCode()!!.name }.blockingGet()
        assertEquals(ErrorCode.UNKNOWN.name, timedOut)
    }

    /**
     * Serves as the socket's SocketConfig: it gives the URL, a fixed user id and the Authorization
     * header, and queues every item of each event array it processes.
     */
    private class Session(override val url: String, private val authorization: String) : SocketConfig {
        val events = LinkedBlockingQueue<JsonObject>()
        override fun getUserId() = "me"
        override fun getHeaders() = listOf("Authorization" to authorization)
        override fun processEvents(jsonArray: JsonArray) = jsonArray.forEach { events.add(it.asJsonObject) }
        override fun updateServerTime(dateTime: DateTime) {}
    }

    /**
     * Records 101, the WebSocket upgrade status, on success, and on failure the given code, or -1
     * when there is none.
     */
    private class Connection : AuthCallback {
        val result = LinkedBlockingQueue<Int>()
        override fun onConnected() { result.add(101) }
        override fun onFailure(code: Int?) { result.add(code ?: -1) }
    }

    /**
     * Discards every message; it is handed to the socket parts that require a Logger.
     */
    private val logger = object : Logger {
        override fun flush() {}
        override fun debug(message: String?, tag: String?) {}
        override fun error(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {}
        override fun warning(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {}
        override fun wtf(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {}
        override fun logError(message: String?, tag: String?) {}
        override fun logWarning(message: String?, tag: String?) {}
        override fun info(userId: String) {}
    }

    private fun socket(session: Session): OkHttpSocketClient {
        // The socket's Gson decodes SocketEvent with StreamEventDeserializer; the same Gson, relay
        // and session go to every manager, so they all work on one event flow.
        val gson: Gson = GsonBuilder().registerTypeAdapter(SocketEvent::class.java, StreamEventDeserializer()).create()
        val relay = PublishRelay.create<SocketEvent>()
        val mainRelay = PublishRelay.create<MainSubscribeStreamPayload>()
        return OkHttpSocketClient(
            session, OkHttpClient(), SocketSubscriptionManager(gson, logger, relay, mainRelay),
            HeartbeatManager(gson, session, relay), object : WebSocketListener() {},
            StreamManager(gson, session, relay), gson, relay, mainRelay, logger
        )
    }

    @Test
    fun theSocketAuthenticatesSubscribesAnswersPingsAndStreamsEntityEvents() {
        val refused = Connection()
        // A bad token fails the connect, and onFailure reports 401.
        socket(Session(socketUrl, "CREW nobody.nothing")).connect(refused)
        assertEquals(401, refused.result.poll(5, TimeUnit.SECONDS))

        val session = Session(socketUrl, authorization)
        val socket = socket(session)
        val connection = Connection()
        socket.connect(connection)
        assertEquals(101, connection.result.poll(5, TimeUnit.SECONDS))

        val subscribed = LinkedBlockingQueue<MainSubscribeStreamPayload>()
        // The observer is attached before subscribeToStream is called, so a reply that arrives
        // right away is still received.
        socket.mainStreamObservable.subscribe { subscribed.add(it) }
        socket.subscribeToStream()
        assertTrue(subscribed.poll(5, TimeUnit.SECONDS) != null)
        val pong = CountDownLatch(1)
        socket.ping(object : PingCallback {
            override fun onFinish() = pong.countDown()
        })
        assertTrue(pong.await(5, TimeUnit.SECONDS))

        // A create sent over REST should come back on the socket, through Session.processEvents,
        // as a CREATE event that carries the entity.
        retrofit(client(authorization)).create(BatchApi::class.java)
            .sendBatch(listOf(create("/organizations", mapOf("name" to "Bakery")))).blockingGet()
        val event = session.events.poll(5, TimeUnit.SECONDS)!!
        assertEquals("organization", event["entityType"].asString)
        assertEquals("CREATE", event["event"].asString)
        assertEquals("Bakery", event.getAsJsonObject("entity")["name"].asString)
        // Closes the socket at the end; stop() then shuts the server down.
        socket.disconnect()
    }
}
