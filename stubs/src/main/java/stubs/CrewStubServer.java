/*
 * STAND-IN (GUIDE §6): the app's own backend cannot be had, so this small server stands in for it.
 * It keeps everything the app sends in memory and computes each answer from what it holds:
 *  - sign-in by phone and code (POST /login, /login/{id}/notification, /login/{id}/verification);
 *    the "SMS" is a line on stdout and accessCodeFor(); a wrong code is invalidAccessCode;
 *  - REST under the base URL: POST /xs creates, GET/PATCH/PUT/DELETE /xs/{id} read, merge, remove;
 *    GET /xs/{id}/ys lists the ys whose "xId" is id (or reads a document PUT there), POST /xs/{id}/ys
 *    creates one with it; any
 *    other path is a document kept under that path; POST /conversations/exportable lists the conversations;
 *  - a JSON list POSTed to any path is appended to the "items" of the document there; a JSON list PUT
 *    at a path is kept there and GET answers that list;
 *  - POST /batch runs each {path, method, headers, body} through the same code;
 *  - GET /entity-events/stream[?lastReceived=t]: the entity events after t, as concatenated JSON;
 *  - the websocket (any path, Upgrade: websocket): heartbeat, subscribe/unsubscribe with acks, and
 *    each new entity event pushed as a "stream" event to the sockets subscribed to the stream.
 * Every call but sign-in needs "Authorization: CREW {credentialId}.{accessToken}", else 401 badToken.
 * Plumbing is OkHttp's MockWebServer with its own Dispatcher. Not a product server: no persistence.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CrewStubServer {

	private final Gson gson = new Gson();
	private final MockWebServer server = new MockWebServer();
	private final Random random = new Random();

	/** collection name ("organizations") -> id -> entity */
	private final Map<String, Map<String, JsonObject>> collections = new LinkedHashMap<>();
	/** documents kept under paths that are no collection/id pair */
	private final Map<String, JsonObject> documents = new LinkedHashMap<>();
	/** lists PUT at a path */
	private final Map<String, JsonArray> lists = new LinkedHashMap<>();
	private final List<JsonObject> events = new ArrayList<>();
	/** loginSessionId -> {countryCode, phone, deviceId, accessCode} */
	private final Map<String, JsonObject> loginSessions = new LinkedHashMap<>();
	/** "credentialId.accessToken" -> user id */
	private final Map<String, String> tokens = new LinkedHashMap<>();
	private final Set<Socket> sockets = new CopyOnWriteArraySet<>();
	private long clock;

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		CrewStubServer stub = new CrewStubServer();
		stub.start(port);
		System.out.println(stub.url());
		// the server's threads are daemons: keep the process alive until it is stopped
		Thread.currentThread().join();
	}

	public void start(int port) throws IOException {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				return CrewStubServer.this.dispatch(request);
			}
		});
		server.start(port);
	}

	public void shutdown() throws IOException {
		server.shutdown();
	}

	/** The base URL (no trailing slash); the socket is the same address with ws://. */
	public String url() {
		String url = server.url("/").toString();
		return url.substring(0, url.length() - 1);
	}

	/** The code the "SMS" for this login session carries. */
	public synchronized String accessCodeFor(String loginSessionId) {
		JsonObject session = loginSessions.get(loginSessionId);
		return session == null ? null : session.get("accessCode").getAsString();
	}

	/** Delays every answer, so a client's timeout can be seen. */
	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	private volatile long delayMillis;

	private MockResponse dispatch(RecordedRequest request) {
		if (delayMillis > 0) {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		HttpUrl url = request.getRequestUrl();
		String authorization = request.getHeader("Authorization");
		if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
			if (userFor(authorization) == null) {
				return error(401, "badToken", "Not signed in");
			}
			return new MockResponse().withWebSocketUpgrade(new Socket());
		}
		JsonElement body;
		try {
			String text = request.getBody().readUtf8();
			body = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
		} catch (RuntimeException e) {
			return error(400, "badRequest", "Body is no JSON");
		}
		Answer answer = answer(request.getMethod(), url.encodedPath(), url.queryParameter("lastReceived"),
			authorization, body);
		// no reason phrase, as over HTTP/2: the app's clients then read the error from the body
		MockResponse response = new MockResponse().setStatus("HTTP/1.1 " + answer.code)
			.setHeader("Content-Type", "application/json; charset=utf-8");
		return response.setBody(answer.body);
	}

	private static final class Answer {
		final int code;
		final String body;

		Answer(int code, String body) {
			this.code = code;
			this.body = body;
		}
	}

	private MockResponse error(int code, String errorCode, String message) {
		return new MockResponse().setStatus("HTTP/1.1 " + code).setBody(errorBody(code, errorCode, message));
	}

	private Answer errorAnswer(int code, String errorCode, String message) {
		return new Answer(code, errorBody(code, errorCode, message));
	}

	private String errorBody(int code, String errorCode, String message) {
		JsonObject error = new JsonObject();
		error.addProperty("code", errorCode);
		error.addProperty("message", message);
		error.addProperty("type", code);
		return error.toString();
	}

	private synchronized String userFor(String authorization) {
		if (authorization == null || !authorization.toLowerCase(Locale.US).startsWith("crew ")) {
			return null;
		}
		return tokens.get(authorization.substring(5).trim());
	}

	private synchronized Answer answer(String method, String path, String lastReceived,
	                                   String authorization, JsonElement body) {
		List<String> parts = new ArrayList<>();
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				parts.add(part);
			}
		}
		if (!parts.isEmpty() && parts.get(0).equals("login") && method.equals("POST")) {
			return login(parts, body);
		}
		String userId = userFor(authorization);
		if (userId == null) {
			return errorAnswer(401, "badToken", "Not signed in");
		}
		if (parts.equals(List.of("batch")) && method.equals("POST")) {
			return batch(body, authorization);
		}
		if (parts.equals(List.of("entity-events", "stream")) && method.equals("GET")) {
			long since = lastReceived == null ? 0 : Long.parseLong(lastReceived);
			StringBuilder out = new StringBuilder();
			for (JsonObject event : events) {
				if (event.get("eventTimestamp").getAsLong() > since) {
					out.append(event);
				}
			}
			return new Answer(200, out.toString());
		}
		if (parts.equals(List.of("login", "essentials")) && method.equals("GET")) {
			JsonObject essentials = new JsonObject();
			essentials.add("user", collection("users").get(userId));
			// the person's memberships, the organizations they are in and the metadata kept for them
			JsonArray memberships = new JsonArray();
			JsonArray organizations = new JsonArray();
			for (JsonObject membership : collection("memberships").values()) {
				if (membership.has("userId") && membership.get("userId").getAsString().equals(userId)
					&& collection("organizations").containsKey(membership.get("organizationId").getAsString())) {
					memberships.add(membership);
					organizations.add(collection("organizations").get(membership.get("organizationId").getAsString()));
				}
			}
			JsonArray metadatas = new JsonArray();
			for (JsonObject metadata : collection("membershipMetadatas").values()) {
				if (metadata.has("userId") && metadata.get("userId").getAsString().equals(userId)) {
					metadatas.add(metadata);
				}
			}
			essentials.add("organizations", organizations);
			essentials.add("memberships", memberships);
			essentials.add("membershipMetadatas", metadatas);
			return new Answer(200, essentials.toString());
		}
		return rest(method, parts, body, userId);
	}

	private Answer login(List<String> parts, JsonElement body) {
		if (!body.isJsonObject()) {
			return errorAnswer(400, "badRequest", "Body must be an object");
		}
		JsonObject request = body.getAsJsonObject();
		if (parts.size() == 1) {
			if (!request.has("phone") || request.get("phone").getAsString().isEmpty()) {
				return errorAnswer(400, "invalidPhoneNumber", "No phone number");
			}
			String sessionId = UUID.randomUUID().toString();
			JsonObject session = request.deepCopy();
			session.addProperty("accessCode", String.format(Locale.US, "%06d", random.nextInt(1000000)));
			loginSessions.put(sessionId, session);
			JsonObject answer = new JsonObject();
			answer.addProperty("loginSessionId", sessionId);
			return new Answer(200, answer.toString());
		}
		JsonObject session = loginSessions.get(parts.get(1));
		if (session == null || parts.size() != 3) {
			return errorAnswer(404, "invalidLoginSession", "No such login session");
		}
		if (parts.get(2).equals("notification")) {
			System.out.println("SMS to +" + session.get("countryCode").getAsString() + " "
				+ session.get("phone").getAsString() + ": your code is " + session.get("accessCode").getAsString());
			return new Answer(200, "{}");
		}
		if (!parts.get(2).equals("verification")) {
			return errorAnswer(404, "unknownResource", "No such login step");
		}
		if (!request.has("accessCode") || !session.get("accessCode").equals(request.get("accessCode"))) {
			return errorAnswer(401, "invalidAccessCode", "Wrong code");
		}
		loginSessions.remove(parts.get(1));
		String phone = session.get("countryCode").getAsString() + session.get("phone").getAsString();
		JsonObject user = null;
		for (JsonObject candidate : collection("users").values()) {
			if (phone.equals(candidate.get("phoneNumber").getAsString())) {
				user = candidate;
			}
		}
		boolean newUser = user == null;
		if (newUser) {
			user = new JsonObject();
			user.addProperty("phoneNumber", phone);
			user = store("users", user, null);
		}
		JsonObject credentials = new JsonObject();
		credentials.addProperty("credentialId", UUID.randomUUID().toString());
		credentials.addProperty("accessToken", UUID.randomUUID().toString());
		tokens.put(credentials.get("credentialId").getAsString() + "." + credentials.get("accessToken").getAsString(),
			user.get("id").getAsString());
		JsonObject answer = new JsonObject();
		answer.addProperty("newUser", newUser);
		answer.add("user", user);
		answer.add("credentials", credentials);
		return new Answer(200, answer.toString());
	}

	private Answer batch(JsonElement body, String authorization) {
		if (!body.isJsonArray()) {
			return errorAnswer(400, "badRequest", "A batch is an array");
		}
		JsonArray replies = new JsonArray();
		for (JsonElement element : body.getAsJsonArray()) {
			JsonObject operation = element.getAsJsonObject();
			JsonElement operationBody = operation.has("body") ? operation.get("body") : JsonNull.INSTANCE;
			Answer answer = answer(operation.get("method").getAsString().toUpperCase(Locale.US),
				HttpUrl.get("http://batch" + operation.get("path").getAsString()).encodedPath(), null,
				authorization, operationBody);
			JsonObject reply = new JsonObject();
			reply.addProperty("code", answer.code);
			reply.add("headers", operation.has("headers") ? operation.get("headers") : new JsonObject());
			reply.add("body", answer.body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(answer.body));
			replies.add(reply);
		}
		return new Answer(200, replies.toString());
	}

	private Answer rest(String method, List<String> parts, JsonElement body, String userId) {
		// a list POSTed to a path (the app's client-event upload, POST /app/events) is appended to the
		// "items" of the document kept there, which GET then reads
		String listKey = String.join("/", parts);
		if (body.isJsonArray() && method.equals("POST")) {
			JsonObject list = documents.computeIfAbsent(listKey, k -> new JsonObject());
			if (!list.has("items")) {
				list.add("items", new JsonArray());
			}
			list.getAsJsonArray("items").addAll(body.getAsJsonArray());
			return new Answer(200, "{}");
		}
		if (body.isJsonArray() && method.equals("PUT")) {
			lists.put(listKey, body.getAsJsonArray());
			return new Answer(200, body.toString());
		}
		if (method.equals("GET") && lists.containsKey(listKey)) {
			return new Answer(200, lists.get(listKey).toString());
		}
		if (method.equals("GET") && documents.containsKey(listKey) && documents.get(listKey).has("items")) {
			return new Answer(200, documents.get(listKey).toString());
		}
		if (parts.isEmpty() || (!body.isJsonNull() && !body.isJsonObject())) {
			return errorAnswer(400, "badRequest", "Expected a path and an object");
		}
		String name = parts.get(0);
		if (parts.size() == 1 && method.equals("POST")) {
			JsonObject entity = body.isJsonNull() ? new JsonObject() : body.getAsJsonObject().deepCopy();
			entity.addProperty("createdBy", userId);
			return new Answer(200, store(name, entity, null).toString());
		}
		if (parts.size() == 1 && method.equals("GET")) {
			return new Answer(200, gson.toJson(collection(name).values()));
		}
		// POST /conversations/exportable: the conversations a person may export (here: all of them)
		if (parts.equals(List.of("conversations", "exportable")) && method.equals("POST")) {
			return new Answer(200, gson.toJson(collection(name).values()));
		}
		if (parts.size() == 2) {
			JsonObject entity = collection(name).get(parts.get(1));
			if (entity == null) {
				return errorAnswer(404, "unknownResource", "No " + name + " " + parts.get(1));
			}
			switch (method) {
				case "GET":
					return new Answer(200, entity.toString());
				case "DELETE":
					collection(name).remove(parts.get(1));
					addEvent(name, "DELETE", entity);
					return new Answer(200, entity.toString());
				default:
					return new Answer(200, store(name, body.getAsJsonObject(), parts.get(1)).toString());
			}
		}
		if (parts.size() == 3 && collection(name).containsKey(parts.get(1))) {
			String parentKey = entityType(name) + "Id";
			String child = parts.get(2);
			if (method.equals("POST")) {
				JsonObject entity = body.isJsonNull() ? new JsonObject() : body.getAsJsonObject().deepCopy();
				entity.addProperty(parentKey, parts.get(1));
				entity.addProperty("createdBy", userId);
				return new Answer(200, store(child, entity, null).toString());
			}
			// a document PUT at this path (a page, a subscription) is read back before any children
			if (method.equals("GET") && documents.containsKey(listKey)) {
				return new Answer(200, documents.get(listKey).toString());
			}
			if (method.equals("GET")) {
				JsonArray children = new JsonArray();
				for (JsonObject entity : collection(child).values()) {
					JsonElement parent = entity.get(parentKey);
					if (parent != null && parent.getAsString().equals(parts.get(1))) {
						children.add(entity);
					}
				}
				return new Answer(200, children.toString());
			}
		}
		String key = String.join("/", parts);
		JsonObject document = documents.get(key);
		switch (method) {
			case "GET":
				return document == null ? errorAnswer(404, "unknownResource", "Nothing at /" + key)
					: new Answer(200, document.toString());
			case "DELETE":
				documents.remove(key);
				return document == null ? errorAnswer(404, "unknownResource", "Nothing at /" + key)
					: new Answer(200, document.toString());
			default:
				JsonObject merged = document == null ? new JsonObject() : document;
				if (body.isJsonObject()) {
					for (Map.Entry<String, JsonElement> field : body.getAsJsonObject().entrySet()) {
						merged.add(field.getKey(), field.getValue());
					}
				}
				documents.put(key, merged);
				return new Answer(200, merged.toString());
		}
	}

	private Map<String, JsonObject> collection(String name) {
		return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	/** Creates (id null) or merges into an entity, stamps it and records the entity event. */
	private JsonObject store(String name, JsonObject fields, String id) {
		long now = tick();
		JsonObject entity = id == null ? new JsonObject() : collection(name).get(id);
		if (id == null) {
			id = fields.has("id") ? fields.get("id").getAsString() : UUID.randomUUID().toString();
			entity.addProperty("id", id);
			entity.addProperty("createdAt", now);
		}
		for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
			if (!field.getKey().equals("id")) {
				entity.add(field.getKey(), field.getValue());
			}
		}
		entity.addProperty("updatedAt", now);
		boolean created = !collection(name).containsKey(id);
		collection(name).put(id, entity);
		addEvent(name, created ? "CREATE" : "UPDATE", entity);
		return entity;
	}

	/** A timestamp that always moves forward, so lastReceived never skips an event. */
	private long tick() {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	/** "calendar-items" -> "calendarItem", "inbox-entries" -> "inboxEntry". */
	static String entityType(String collection) {
		String singular = collection.endsWith("ies") ? collection.substring(0, collection.length() - 3) + "y"
			: collection.endsWith("s") ? collection.substring(0, collection.length() - 1) : collection;
		StringBuilder out = new StringBuilder();
		boolean upper = false;
		for (char c : singular.toCharArray()) {
			if (c == '-') {
				upper = true;
			} else {
				out.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return out.toString();
	}

	private void addEvent(String collection, String type, JsonObject entity) {
		JsonObject event = new JsonObject();
		event.addProperty("entityType", entityType(collection));
		event.addProperty("event", type);
		event.add("entity", entity.deepCopy());
		event.addProperty("eventTimestamp", tick());
		events.add(event);
		JsonArray array = new JsonArray();
		array.add(event);
		JsonObject payload = new JsonObject();
		payload.addProperty("currentServerTime", System.currentTimeMillis());
		payload.add("events", array);
		for (Socket socket : sockets) {
			if (socket.wants(entity)) {
				socket.send("stream", null, payload);
			}
		}
	}

	/** One open websocket and what it subscribed to ("stream", or "organizationDetail:id" ...). */
	private final class Socket extends WebSocketListener {
		private final Set<String> subscriptions = new CopyOnWriteArraySet<>();
		private WebSocket webSocket;

		boolean wants(JsonObject entity) {
			if (subscriptions.contains("stream")) {
				return true;
			}
			for (String key : new String[] {"id", "organizationId", "conversationId"}) {
				JsonElement id = entity.get(key);
				if (id != null && (subscriptions.contains("organizationDetail:" + id.getAsString())
					|| subscriptions.contains("conversationDetail:" + id.getAsString()))) {
					return true;
				}
			}
			return false;
		}

		void send(String name, String eventAckId, JsonElement payload) {
			JsonObject event = new JsonObject();
			event.addProperty("name", name);
			if (eventAckId != null) {
				event.addProperty("eventAckId", eventAckId);
			}
			event.add("payload", payload);
			webSocket.send(event.toString());
		}

		@Override
		public void onOpen(WebSocket webSocket, Response response) {
			this.webSocket = webSocket;
			sockets.add(this);
		}

		@Override
		public void onMessage(WebSocket webSocket, String text) {
			JsonObject message;
			try {
				message = JsonParser.parseString(text).getAsJsonObject();
			} catch (RuntimeException e) {
				send("error", null, JsonParser.parseString(errorBody(400, "badRequest", "Not JSON")));
				return;
			}
			String name = message.get("name").getAsString();
			String eventId = message.has("eventId") ? message.get("eventId").getAsString() : null;
			JsonObject payload = message.has("payload") && message.get("payload").isJsonObject()
				? message.getAsJsonObject("payload") : new JsonObject();
			String type = payload.has("type") ? payload.get("type").getAsString() : null;
			String key = type == null ? null
				: payload.has("id") && !payload.get("id").isJsonNull() ? type + ":" + payload.get("id").getAsString() : type;
			switch (name) {
				case "heartbeat":
					JsonObject pong = new JsonObject();
					pong.addProperty("timestamp", System.currentTimeMillis());
					send("heartbeat", eventId, pong);
					break;
				case "subscribe":
					if (key == null) {
						send("subscribe", eventId, JsonParser.parseString(errorBody(400, "badRequest", "No type")));
						return;
					}
					subscriptions.add(key);
					JsonObject ack = new JsonObject();
					ack.addProperty("type", type);
					ack.add("id", payload.has("id") ? payload.get("id") : JsonNull.INSTANCE);
					send("subscribe", eventId, ack);
					break;
				case "unsubscribe":
					if (key != null) {
						subscriptions.remove(key);
					}
					break;
				default:
					send("error", eventId, JsonParser.parseString(errorBody(400, "badRequest", "Unknown " + name)));
			}
		}

		@Override
		public void onClosed(WebSocket webSocket, int code, String reason) {
			sockets.remove(this);
		}

		@Override
		public void onFailure(WebSocket webSocket, Throwable t, Response response) {
			sockets.remove(this);
		}
	}
}
