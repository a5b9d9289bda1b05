/*
 * STAND-IN (GUIDE §6): the app's own backend cannot be had, so this small server stands in for it.
 * It keeps everything the app sends in memory and computes each answer from what it holds:
 *  - sign-in by phone and code (POST /login, /login/{id}/notification, /login/{id}/verification);
 *    the "SMS" is a line on stdout and accessCodeFor(); a wrong code is invalidAccessCode;
 *  - REST under the base URL: POST /xs creates, GET/PATCH/PUT/DELETE /xs/{id} read, merge, remove;
 *    GET /xs/{id}/ys lists the ys whose "xId" is id (or reads a document PUT there; a list in PAGED is
 *    answered as a page {elements, cursor}, filtered and paged by its query), POST /xs/{id}/ys
 *    creates one with it; any
 *    other path is a document kept under that path; POST /conversations/exportable lists the conversations;
 *  - POST /organizations/{id}/employee-availability/{userId} keeps the person's availability as an entity
 *    (PENDING where the organization's settings.availability.requireAdminApproval, else APPROVED);
 *    PATCH /employee-availability/{id} (and POST there, an approved one's edit) merges into it (an admin's approvalStatus) and notes who did;
 *  - a user made (sign-in of a new person, POST /users) gets a profile named as the user (and renamed with them),
 *    referred to by the user's profileId; GET /users/{id}/profile reads it; a user's own profile object (the app reads
 *    the name there) is merged field by field and carries the user's name, and the person's own name saved marks profileCreated;
 *    one profile: PATCH /profiles/{id} and PATCH /users/{id} {profile} merge the fields they name into both; a fullName
 *    alone carries the firstName and lastName split from it; each request of a person keeps their user's accessedAt;
 *  - a membership from a conversation to a person makes their membership metadata and inbox entry for it; each message
 *    updates its members' entries, a read receipt (action 1) its reader's metadata and entry; a person's stream carries
 *    their own inbox entries only; POST /conversations {members, addCreator} keeps one membership per member (the creator's an admin's);
 *    POST /conversations {message} makes that message, from the caller, in the conversation made (or found) and answers it as {message};
 *  - a message's members but its sender with no registered device are its conversation's delivery exceptions (GET
 *    /conversations/{id}/delivery-exceptions); with any, its sender gets a user tip (on their stream only) that opens them;
 *  - DELETE /conversations/{id}/messages/history removes the conversation's messages, each announced;
 *    DELETE /conversations/{id} removes its members' inbox entries with it, each announced;
 *  - a message sent with no type (a photo, video or voice clip) is made a plain message (type 1);
 *  - a GIF sent (image.gifId, no publicId) gets a new image.publicId, kept on the CDN as the file its gifUri is delivered from;
 *  - GET /users/{id}/credentials/twilio/voip answers the caller's calling token {accessToken} (made once);
 *    POST /organizations/{org}/members/{user}/calls keeps the call and answers its {TWILIO} connect parameters;
 *  - GET /calendar-items/{id}/members/{user}/shift-details works out the member's hoursScheduled in the item's
 *    organization and the actions APPROVE, DENY for an admin of it where the member's place on the item is a request;
 *  - a calendar item's members are its own memberships (calendarMember): made from its members (a time off sent with
 *    no status is PENDING), set, read and removed at /calendar-items/{id}/members/{user}, added by PUT .../members, swapped by POST .../swaps;
 *  - a new organization is unpaid (proStatus INACTIVE) and gets its files' root folder (settings.files.rootFolderId);
 *    PATCH /organizations/{id}/settings merges into its settings and a join link turned on gets its joinLink;
 *    PATCH .../memberships/users/{u}/permissions {admin} sets isAdmin; POST /authentication/temporary-access answers a
 *    fresh code; a message's report makes its REPORTED_CONTENT processing exception (madeByBackend);
 *    POST /organizations/{id}/availability/requests stamps the organization's availabilityLastRequestedAt;
 *  - in an entity of a type the app syncs, a plain "{type}Id" naming an entity held here is kept as the
 *    reference {"id", "entityType"} the app's models read, and the creator as its createdById (a message's fromId);
 *  - GET /organizations/{id}/all-calendar-data answers {calendarItems, recurrenceSchedules, weeklyShiftSummaries};
 *  - GET /week-definitions?start&end&timeZoneName&startOfWeek computes the weeks covering start..end;
 *  - each member's weekly shift summary (weeklyShiftSummary) is worked out from the organization's shifts held, kept current
 *    and announced as they change: totalTimeScheduled in milliseconds, totalTimePercent of their maxHoursPerWeek (else 40);
 *  - a JSON list POSTed to any path is appended to the "items" of the document there; a JSON list PUT
 *    at a path is kept there and GET answers that list;
 *  - POST /groups/{id}/memberships {members} keeps one membership per member and answers the list (so does
 *    POST /conversations/{id}/memberships); a group POSTed without maintenance gets every MaintenanceBehavior;
 *    POST /groups {members, addCreator} keeps the group and the same memberships (the creator's where addCreator);
 *  - POST /organizations gives the new organization the settings a new one has (groups, schedule.startOfWorkWeek,
 *    locale) and keeps its creator's membership (ACTIVE, admin); it makes the organization's everyone conversation
 *    (everyoneConversationId: MULTI, named as it, parentId the organization, the organization a member), and each
 *    membership into the organization (made however) makes its person a transitive member of that conversation;
 *  - GET /organizations/join-links/{code} makes the caller an ACTIVE member of the organization whose enabled join
 *    link ends in /{code} and answers {organizationId};
 *  - DELETE /xs/{id}/memberships/users/{userId} removes the memberships from that entity (from an organization's
 *    everyone conversation too) to that person;
 *    DELETE of /path/{id} where a list was PUT at /path removes the element with that id (or fromId) from it;
 *  - GET/PUT/DELETE /users/{id}/devices/{deviceId} read, update and remove the device POSTed with that deviceId;
 *  - the pushes the backend sends (the data PushListenerService reads) are kept for each push token their person registered a
 *    device with (POST /users/{id}/devices {token}): a message's to its conversation's members but its sender, a task's to each
 *    person it newly targets, a meeting's to each person newly invited, a call's (the calling library's call message) to its
 *    callee; nextPush(token) hands them, in turn, to that device's push service;
 *  - gold stars given (POST /users/{id}/awards/gold-stars; each spends one of the giver's held) and counted
 *    (GET /organizations/{id}/leaderboard/...); each counted on its recipient's profile (awardedGoldStarCount) and shown
 *    among its awardReasons;
 *  - PATCH /users/{id} {settings} merges them into the user's settings (nested objects field by field); a
 *    notifications.muteTimeInSeconds sent sets notifications.muteAllEndTime (now plus that time; null: none);
 *  - POST /organizations/{id}/add-ons/{addOnId}/oauth {code, ...} (also as JSON text in a string) keeps the
 *    organization's add-on INSTALLED at /organizations/{id}/add-ons/{addOnId}; no code is badRequest;
 *    POST /organizations/{id}/add-ons/{addOnId} {authFields} (the add-on's sign-in form) installs it so too, with its fields;
 *    either makes (and announces) the organization's add-on (organizationAddOn) the add-on list reads;
 *    PATCH there merges what it names into it field by field (the app sends one changed property of its clientConfiguration), an update;
 *    one not installed it installs so (the app's Add of an add-on that needs no sign-in sends it empty);
 *  - a list GET with "Accept: application/pdf" (a printed schedule) is answered as a one-page PDF naming its entries;
 *  - POST /batch runs each {path, method, headers, body} through the same code;
 *  - GET /gifs?next&q stands in for the GIF provider's search: the GIFs POSTed to /gifs whose title holds q;
 *  - a file uploaded (multipart) to /documents/{id}/contents is kept; GET /documents/{id}/content answers its bytes;
 *    a document POSTed is filed in the children of its parentFolderId, else of its organization's root folder;
 *    PATCH /documents/{folderId}/move {ids, newParentFolderId} moves them between the two folders' children;
 *  - the CDN's uploads (STAND-IN for Cloudinary's upload API, where the app's upload host points with custom hosts):
 *    POST /assets/signature answers a signature {signature, cloud_name, api_key, timestamp}; a file POSTed
 *    (multipart, signed by its params, no session) to /v1_1/{cloud}/{resourceType}/upload is kept under a new
 *    public id and answered as Cloudinary does ({public_id, url, format, type, width, height}); uploadedFile(id);
 *    GET /assets/{publicId}/redirect-url?format=f answers {location}: where GET /{cloud}/{type}/upload/{publicId}.{f} serves that file;
 *    GET /assets[/{rules}]/{publicId}.{f} (the app's image addresses) serves that file as kept;
 *  - GET /entity-events/stream[?lastReceived=t]: the entity events after t, as concatenated JSON;
 *  - the websocket (any path, Upgrade: websocket): heartbeat, subscribe/unsubscribe with acks, and
 *    each new entity event pushed as a "stream" event to the sockets subscribed to the stream.
 *    POST /conversations/{id}/typing (the caller types there) pushes, unkept, a typingUsers event {users: [caller]}
 *    naming the conversation to the sockets on the stream or on that conversation;
 *  - GET /app/config (also before sign-in) answers the app config kept there: its serviceStatus.url is this server's status
 *    page, served over https (certificate()) and answering the status kept at /service-status (NORMAL while none is),
 *    and the free plan's freeUserLimits {coworkers, admin} where the config kept names none;
 *  - the places service (STAND-IN for the one the device's places client reaches): POST /places {name, address, latitude,
 *    longitude} holds a place of the map; GET /places?query (name or address holds each word), GET /places?latitude&longitude&radius
 *    (within radius metres, nearest first) and GET /places/{id} read them, with no session;
 * Every call but sign-in, the app config and the places service needs "Authorization: CREW {credentialId}.{accessToken}", else 401 badToken.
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
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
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
	/** the map's places (POST /places), which the places service's stand-in answers from */
	private final Map<String, JsonObject> places = new LinkedHashMap<>();
	private final List<JsonObject> events = new ArrayList<>();
	/** loginSessionId -> {countryCode, phone, deviceId, accessCode} */
	private final Map<String, JsonObject> loginSessions = new LinkedHashMap<>();
	/** "credentialId.accessToken" -> user id */
	private final Map<String, String> tokens = new LinkedHashMap<>();
	private final Set<Socket> sockets = new CopyOnWriteArraySet<>();
	/** document id -> the Content-Type and bytes of its file as uploaded to /documents/{id}/contents; GET /documents/{id}/content answers them */
	private final Map<String, Map.Entry<String, okio.ByteString>> files = new java.util.concurrent.ConcurrentHashMap<>();
	private long clock;
	/** push token -> the pushes the backend sent to the device registered with it, which that device's push service takes */
	private final Map<String, java.util.concurrent.BlockingQueue<Map<String, String>>> pushes = new java.util.concurrent.ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		CrewStubServer stub = new CrewStubServer();
		stub.start(port);
		System.out.println(stub.url());
		// the server's threads are daemons: keep the process alive until it is stopped
		Thread.currentThread().join();
	}

	/** The status page, over https with a certificate of its own for this machine's name. */
	private final MockWebServer statusServer = new MockWebServer();
	private final okhttp3.tls.HeldCertificate certificate = new okhttp3.tls.HeldCertificate.Builder()
		.addSubjectAlternativeName(localHostName()).build();

	private static String localHostName() {
		try {
			return java.net.InetAddress.getByName("localhost").getCanonicalHostName();
		} catch (java.net.UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The certificate the status page is served with, which a device of this run trusts as installed. */
	public java.security.cert.X509Certificate certificate() {
		return certificate.certificate();
	}

	public void start(int port) throws IOException {
		statusServer.useHttps(new okhttp3.tls.HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
		statusServer.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				synchronized (CrewStubServer.this) {
					JsonObject status = documents.getOrDefault("service-status", JsonParser.parseString("{\"status\":\"NORMAL\"}").getAsJsonObject());
					return new MockResponse().setHeader("Content-Type", "application/json").setBody(status.toString());
				}
			}
		});
		statusServer.start();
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
		statusServer.shutdown();
	}

	/** The base URL (no trailing slash); the socket is the same address with ws://. */
	public String url() {
		String url = server.url("/").toString();
		return url.substring(0, url.length() - 1);
	}

	/** Ends the person's sessions, as the backend does when they are revoked: each of their tokens is then refused (401 badToken). */
	public synchronized void revokeSessions(String userId) {
		tokens.values().removeIf(userId::equals);
	}

	/** The code the "SMS" for this login session carries. */
	public synchronized String accessCodeFor(String loginSessionId) {
		JsonObject session = loginSessions.get(loginSessionId);
		return session == null ? null : session.get("accessCode").getAsString();
	}

	/** The next push sent to the device registered with [token], as its push service receives it; null if none comes within [millis]. */
	public Map<String, String> nextPush(String token, long millis) throws InterruptedException {
		return pushes.computeIfAbsent(token, k -> new java.util.concurrent.LinkedBlockingQueue<>()).poll(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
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
			return new MockResponse().withWebSocketUpgrade(new Socket(userFor(authorization)));
		}
		JsonElement body;
		List<String> segments = url.pathSegments();
		if (segments.size() == 4 && segments.get(0).equals("v1_1") && segments.get(3).equals("upload")) {
			return cdnUpload(segments.get(1), request);
		}
		try {
			// a file's contents (multipart, to a document's upload target) are taken as no body: they are kept as the document's file
			boolean contents = String.valueOf(request.getHeader("Content-Type")).startsWith("multipart/");
			if (contents && userFor(authorization) != null && segments.size() == 3 && segments.get(2).equals("contents")) {
				keepFile(segments.get(1), request);
			}
			String text = request.getBody().readUtf8();
			body = text.isEmpty() || contents ? JsonNull.INSTANCE : JsonParser.parseString(text);
		} catch (RuntimeException | IOException e) {
			return error(400, "badRequest", "Body is no JSON");
		}
		Map.Entry<String, okio.ByteString> file = segments.size() == 3 && segments.get(2).equals("content") ? files.get(segments.get(1)) : null;
		if (file != null && request.getMethod().equals("GET") && userFor(authorization) != null) {
			return new MockResponse().setHeader("Content-Type", file.getKey()).setBody(new okio.Buffer().write(file.getValue()));
		}
		// the CDN's delivery of a file uploaded to it: GET /{cloud}/{type}/upload/{publicId}.{format}, and as the app's
		// image addresses (CloudinaryUrls, ImageUrlBuilder) name it: GET /assets[/{rules}]/{publicId}.{format} (the file as kept)
		boolean asset = segments.size() <= 3 && segments.get(0).equals("assets");
		Map.Entry<String, okio.ByteString> delivered = segments.size() == 4 && segments.get(2).equals("upload") || asset
			? files.get(segments.get(segments.size() - 1).replaceFirst("\\.[^.]*$", "")) : null;
		if (delivered != null && request.getMethod().equals("GET")) {
			return new MockResponse().setHeader("Content-Type", delivered.getKey()).setBody(new okio.Buffer().write(delivered.getValue()));
		}
		Answer answer = answer(request.getMethod(), url.encodedPath(), url.queryParameter("lastReceived"),
			authorization, body, url);
		// a list asked for as a PDF (a printed schedule) is answered as a one-page PDF naming its entries
		if (answer.code == 200 && "application/pdf".equals(request.getHeader("Accept")) && answer.body.startsWith("[")) {
			return new MockResponse().setHeader("Content-Type", "application/pdf").setBody(pdf(answer.body));
		}
		// no reason phrase, as over HTTP/2: the app's clients then read the error from the body
		MockResponse response = new MockResponse().setStatus("HTTP/1.1 " + answer.code)
			.setHeader("Content-Type", "application/json; charset=utf-8");
		return response.setBody(answer.body);
	}

	/** The CDN's upload: the file is kept under a new public id, answered with its public id and URL. */
	private MockResponse cdnUpload(String cloud, RecordedRequest request) {
		String publicId = "proof" + UUID.randomUUID().toString().replace("-", "");
		try {
			keepFile(publicId, request);
		} catch (IOException | RuntimeException e) {
			return error(400, "badRequest", "No file");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("public_id", publicId);
		answer.addProperty("url", url() + "/" + cloud + "/image/upload/" + publicId + ".jpg");
		answer.addProperty("format", "jpg");
		answer.addProperty("type", "authenticated");
		answer.addProperty("width", 1);
		answer.addProperty("height", 1);
		// an image's own width and height, as the image CDN reads them from the file (1 by 1 where it reads no image)
		try {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(files.get(publicId).getValue().toByteArray()));
			if (image != null) {
				answer.addProperty("width", image.getWidth());
				answer.addProperty("height", image.getHeight());
			}
		} catch (IOException | RuntimeException e) {
			// not an image it reads
		}
		return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
	}

	/** The bytes of a file uploaded to the CDN under this public id, or null. */
	public okio.ByteString uploadedFile(String publicId) {
		Map.Entry<String, okio.ByteString> file = files.get(publicId);
		return file == null ? null : file.getValue();
	}

	/** Keeps the part of a multipart upload that carries a file name: its Content-Type and bytes. */
	private void keepFile(String documentId, RecordedRequest request) throws IOException {
		String boundary = okhttp3.MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
		okhttp3.MultipartReader reader = new okhttp3.MultipartReader(request.getBody().clone(), boundary);
		for (okhttp3.MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
			if (String.valueOf(part.headers().get("Content-Disposition")).contains("filename=")) {
				files.put(documentId, Map.entry(String.valueOf(part.headers().get("Content-Type")), part.body().readByteString()));
			}
		}
	}

	private static final class Answer {
		final int code;
		final String body;

		Answer(int code, String body) {
			this.code = code;
			this.body = body;
		}
	}

	/** A one-page PDF whose text lists the names of the entities in [list] (a JSON list), one a line. */
	private static String pdf(String list) {
		StringBuilder text = new StringBuilder("BT /F1 12 Tf 72 720 Td 14 TL");
		for (JsonElement entity : JsonParser.parseString(list).getAsJsonArray()) {
			JsonElement name = entity.getAsJsonObject().get("name");
			text.append(" (").append(name == null || name.isJsonNull() ? "" : name.getAsString().replaceAll("[()\\\\]", "")).append(") ' ");
		}
		text.append(" ET");
		String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
			"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
	}

	/**
	 * STAND-IN for the places service behind the device's places client (PlacesStandIn), over the map's data a run or test
	 * seeds: POST /places {name, address, latitude, longitude} holds a place and answers it with its new id; GET /places/{id}
	 * answers one; GET /places?query=words the held places whose name or address holds each of the words (any case);
	 * GET /places?latitude&longitude&radius those within radius metres of that point, nearest first.
	 */
	private Answer places(String method, List<String> parts, JsonElement body, HttpUrl url) {
		if (method.equals("POST") && parts.size() == 1) {
			JsonObject place = body.getAsJsonObject().deepCopy();
			place.addProperty("id", "place-" + UUID.randomUUID());
			places.put(place.get("id").getAsString(), place);
			return new Answer(200, place.toString());
		}
		if (method.equals("GET") && parts.size() == 2) {
			JsonObject place = places.get(parts.get(1));
			return place == null ? errorAnswer(404, "notFound", "No place " + parts.get(1)) : new Answer(200, place.toString());
		}
		if (!method.equals("GET") || parts.size() != 1) {
			return errorAnswer(404, "notFound", "No such call on the places service");
		}
		String query = url.queryParameter("query");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject place : places.values()) {
			if (query != null) {
				String text = (place.get("name").getAsString() + " " + place.get("address").getAsString()).toLowerCase(Locale.ROOT);
				boolean all = true;
				for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
					all &= text.contains(word);
				}
				if (all) {
					found.add(place);
				}
			} else if (metresFrom(place, url) <= Double.parseDouble(url.queryParameter("radius"))) {
				found.add(place);
			}
		}
		if (query == null) {
			found.sort(java.util.Comparator.comparingDouble(place -> metresFrom(place, url)));
		}
		return new Answer(200, gson.toJson(found));
	}

	/** The distance in metres from the point GET /places names (latitude, longitude) to a held place (haversine). */
	private static double metresFrom(JsonObject place, HttpUrl url) {
		double lat1 = Math.toRadians(Double.parseDouble(url.queryParameter("latitude")));
		double lat2 = Math.toRadians(place.get("latitude").getAsDouble());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(place.get("longitude").getAsDouble() - Double.parseDouble(url.queryParameter("longitude")));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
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
	                                   String authorization, JsonElement body, HttpUrl url) {
		List<String> parts = new ArrayList<>();
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				parts.add(part);
			}
		}
		if (!parts.isEmpty() && parts.get(0).equals("login") && method.equals("POST")) {
			return login(parts, body);
		}
		// the app config (the one kept at /app/config), which the app asks for before sign-in too: the service-status
		// page it names is this server's
		if (parts.equals(List.of("app", "config")) && method.equals("GET")) {
			JsonObject config = collection("app").containsKey("config") ? collection("app").get("config").deepCopy() : new JsonObject();
			config.add("serviceStatus", new JsonObject());
			// the free plan's coworker and admin limits, as the backend's settings give them (where the config kept names none)
			if (!config.has("freeUserLimits")) {
				config.add("freeUserLimits", JsonParser.parseString("{\"coworkers\":20,\"admin\":3}"));
			}
			// the languages messages are translated into, each {name, code}, as the backend's config lists them (where the config kept names none)
			if (!config.has("languages")) {
				JsonArray languages = new JsonArray();
				for (String code : new String[] {"en", "es", "fr", "de", "pt", "zh", "vi", "ko"}) {
					languages.add(JsonParser.parseString("{\"name\":\"" + Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH) + "\",\"code\":\"" + code + "\"}"));
				}
				config.add("languages", languages);
			}
			config.getAsJsonObject("serviceStatus").addProperty("url", statusServer.url("/status").toString());
			return new Answer(200, config.toString());
		}
		// the places service's stand-in (the map's data), which the device's places client asks with no session
		if (!parts.isEmpty() && parts.get(0).equals("places")) {
			return places(method, parts, body, url);
		}
		String userId = userFor(authorization);
		if (userId == null) {
			return errorAnswer(401, "badToken", "Not signed in");
		}
		// the person's last access, as the backend keeps it on their user with each of their requests (unannounced)
		if (collection("users").containsKey(userId)) {
			collection("users").get(userId).addProperty("accessedAt", System.currentTimeMillis());
		}
		if (parts.equals(List.of("assets", "signature")) && method.equals("POST")) {
			JsonObject signature = new JsonObject();
			signature.addProperty("signature", UUID.randomUUID().toString());
			signature.addProperty("cloud_name", "crew-stand-in");
			signature.addProperty("api_key", "stand-in");
			signature.addProperty("timestamp", System.currentTimeMillis() / 1000);
			return new Answer(200, signature.toString());
		}
		// GET /assets/{publicId}/redirect-url?format=f: where the CDN serves the file uploaded under that public id
		if (parts.size() == 3 && parts.get(0).equals("assets") && parts.get(2).equals("redirect-url") && method.equals("GET")) {
			if (!files.containsKey(parts.get(1))) {
				return errorAnswer(404, "notFound", "No asset " + parts.get(1));
			}
			JsonObject redirect = new JsonObject();
			redirect.addProperty("location", url() + "/crew-stand-in/video/upload/" + parts.get(1) + "." + url.queryParameter("format"));
			return new Answer(200, redirect.toString());
		}
		Answer made = madeByBackend(method, parts, body, userId);
		if (made != null) {
			return made;
		}
		if (parts.equals(List.of("batch")) && method.equals("POST")) {
			return batch(body, authorization);
		}
		if (parts.equals(List.of("entity-events", "stream")) && method.equals("GET")) {
			long since = lastReceived == null ? 0 : Long.parseLong(lastReceived);
			StringBuilder out = new StringBuilder();
			for (JsonObject event : events) {
				if (event.get("eventTimestamp").getAsLong() > since && seenBy(event, userId)) {
					out.append(assignedIn(event, userId));
				}
			}
			return new Answer(200, out.toString());
		}
		if (parts.size() == 3 && parts.get(0).equals("conversations") && parts.get(2).equals("typing") && method.equals("POST")) {
			JsonObject typing = new JsonObject();
			typing.addProperty("id", parts.get(1));
			typing.add("users", new JsonArray());
			typing.getAsJsonArray("users").add(userId);
			typing.addProperty("conversationId", parts.get(1));
			JsonObject event = new JsonObject();
			event.addProperty("entityType", "typingUsers");
			event.addProperty("event", "UPDATE");
			event.add("entity", typing);
			event.addProperty("conversationId", parts.get(1));
			event.addProperty("eventTimestamp", tick());
			JsonObject payload = new JsonObject();
			payload.addProperty("currentServerTime", System.currentTimeMillis());
			payload.add("events", new JsonArray());
			payload.getAsJsonArray("events").add(event);
			for (Socket socket : sockets) {
				if (socket.wants(typing)) {
					socket.send("stream", null, payload);
				}
			}
			return new Answer(200, "{}");
		}
		// a thanks: POST /conversations/{id}/memberships/users/{user}/thanks {fromClientId} posts the caller's USER_THANKS story
		// (from the caller, to that person, with that fromClientId) into the conversation, as POST /messages posts a message
		if (parts.size() == 6 && parts.get(0).equals("conversations") && parts.subList(2, 4).equals(List.of("memberships", "users"))
			&& parts.get(5).equals("thanks") && method.equals("POST")) {
			JsonObject message = body.getAsJsonObject().deepCopy(), story = new JsonObject();
			story.addProperty("storyType", "userThanks");
			story.add("from", reference(userId, "user"));
			story.add("to", reference(parts.get(4), "user"));
			message.addProperty("conversationId", parts.get(1));
			message.addProperty("type", 5);
			message.add("talvaLio", story);
			return rest("POST", List.of("messages"), message, userId, url);
		}
		if (parts.equals(List.of("login", "essentials")) && method.equals("GET")) {
			JsonObject essentials = new JsonObject();
			essentials.add("user", collection("users").get(userId));
			// the person's memberships, the organizations they are in and the metadata kept for them
			JsonArray memberships = new JsonArray();
			JsonArray organizations = new JsonArray();
			for (JsonObject membership : collection("memberships").values()) {
				if (userId.equals(idOf(membership.get("userId")))
					&& collection("organizations").containsKey(idOf(membership.get("organizationId")))) {
					memberships.add(membership);
					organizations.add(collection("organizations").get(idOf(membership.get("organizationId"))));
				}
			}
			JsonArray metadatas = new JsonArray();
			for (JsonObject metadata : collection("membershipMetadatas").values()) {
				if (userId.equals(idOf(metadata.get("userId")))) {
					metadatas.add(metadata);
				}
			}
			essentials.add("organizations", organizations);
			essentials.add("memberships", memberships);
			essentials.add("membershipMetadatas", metadatas);
			return new Answer(200, essentials.toString());
		}
		if (parts.size() == 4 && (parts.get(0).equals("users") && parts.get(2).equals("awards") && method.equals("POST")
			|| parts.get(0).equals("organizations") && parts.get(2).equals("leaderboard") && method.equals("GET"))) {
			return goldStars(method, parts, body, userId, url);
		}
		Answer worked = workedOut(method, parts, body, userId);
		if (worked != null) {
			return worked;
		}
		// members added to a group: POST /groups/{id}/memberships {members: [{id, type}]} keeps one membership
		// per member (from the group to the member) and answers the list of them
		if (parts.size() == 3 && parts.get(0).equals("groups") && parts.get(2).equals("memberships") && method.equals("POST")
			&& body.isJsonObject() && body.getAsJsonObject().has("members")) {
			JsonArray created = new JsonArray();
			for (JsonElement member : body.getAsJsonObject().getAsJsonArray("members")) {
				JsonObject membership = new JsonObject();
				membership.addProperty("groupId", parts.get(1));
				membership.add("fromId", JsonParser.parseString("{\"entityType\":\"group\",\"id\":\"" + parts.get(1) + "\"}"));
				JsonObject to = new JsonObject();
				to.add("id", member.getAsJsonObject().get("id"));
				to.addProperty("entityType", member.getAsJsonObject().get("type").getAsString().toLowerCase(java.util.Locale.ROOT));
				membership.add("toId", to);
				created.add(store("memberships", membership, null));
			}
			return new Answer(200, created.toString());
		}
		// people added to a conversation: POST /conversations/{id}/memberships {members} keeps one membership per member, as
		// a conversation made with them does, and answers the list of them
		if (parts.size() == 3 && parts.get(0).equals("conversations") && parts.get(2).equals("memberships") && method.equals("POST")
			&& collection("conversations").containsKey(parts.get(1)) && body.isJsonObject() && body.getAsJsonObject().has("members")) {
			JsonObject adding = new JsonObject();
			adding.addProperty("id", parts.get(1));
			adding.add("members", body.getAsJsonObject().get("members"));
			conversationMembers(adding, "");
			JsonArray added = new JsonArray();
			for (JsonObject membership : collection("memberships").values()) {
				if (parts.get(1).equals(idOf(membership.get("fromId"))) && body.getAsJsonObject().getAsJsonArray("members").toString()
					.contains("\"" + idOf(membership.get("toId")) + "\"")) {
					added.add(membership);
				}
			}
			return new Answer(200, added.toString());
		}
		// documents: POST /documents answers the new document with its upload target (this server's
		// /documents/{id}/contents); PUT /documents/{id}/metadata renames the document
		if (parts.equals(List.of("documents")) && method.equals("POST")) {
			JsonObject answer = new JsonObject();
			answer.add("document", JsonParser.parseString(rest(method, parts, body, userId, url).body));
			JsonObject target = new JsonObject();
			target.addProperty("location", url() + "/documents/" + answer.getAsJsonObject("document").get("id").getAsString() + "/contents");
			target.add("headers", new JsonObject());
			target.add("parameters", new JsonObject());
			answer.add("uploadTarget", target);
			fileInFolder(answer.getAsJsonObject("document"));
			return new Answer(200, answer.toString());
		}
		// PATCH /documents/{folderId}/move {ids, newParentFolderId}: the documents leave that folder's children
		// for the new folder's, as the backend moves them; the answer lists the moved documents
		if (parts.size() == 3 && parts.get(0).equals("documents") && parts.get(2).equals("move") && method.equals("PATCH")
			&& collection("documents").containsKey(parts.get(1)) && body.isJsonObject()) {
			JsonArray ids = body.getAsJsonObject().getAsJsonArray("ids");
			JsonArray left = collection("documents").get(parts.get(1)).has("children")
				? collection("documents").get(parts.get(1)).getAsJsonArray("children").deepCopy() : new JsonArray();
			JsonArray moved = new JsonArray();
			for (JsonElement id : ids) {
				left.remove(id);
				moved.add(collection("documents").get(id.getAsString()));
				addChild(body.getAsJsonObject().get("newParentFolderId").getAsString(), id.getAsString());
			}
			JsonObject children = new JsonObject();
			children.add("children", left);
			store("documents", children, parts.get(1));
			return new Answer(200, moved.toString());
		}
		if (parts.size() == 3 && parts.get(0).equals("documents") && parts.get(2).equals("metadata") && method.equals("PUT")
			&& collection("documents").containsKey(parts.get(1))) {
			return new Answer(200, store("documents", body.getAsJsonObject(), parts.get(1)).toString());
		}
		// an add-on's OAuth sign-in finished: POST /organizations/{id}/add-ons/{addOnId}/oauth with the params the
		// provider's redirect carried (the app sends them as JSON text in a string) keeps the organization's add-on
		// installed at /organizations/{id}/add-ons/{addOnId}, which the app then reads
		if (parts.size() == 5 && parts.get(0).equals("organizations") && parts.get(2).equals("add-ons")
			&& parts.get(4).equals("oauth") && method.equals("POST")) {
			JsonElement params = body.isJsonPrimitive() ? JsonParser.parseString(body.getAsString()) : body;
			if (!params.isJsonObject() || !params.getAsJsonObject().has("code")) {
				return errorAnswer(400, "badRequest", "No OAuth code");
			}
			addOnInstalled(parts.get(1), parts.get(3), new JsonObject());
			return new Answer(200, "{}");
		}
		// an add-on installed with the fields its sign-in form asks for: POST /organizations/{id}/add-ons/{addOnId}
		// {authFields} installs it as its OAuth sign-in does, the fields kept on the organization's add-on
		if (parts.size() == 4 && parts.get(0).equals("organizations") && parts.get(2).equals("add-ons") && method.equals("POST")
			&& body.isJsonObject()) {
			return new Answer(200, addOnInstalled(parts.get(1), parts.get(3), body.getAsJsonObject()).toString());
		}
		// a group made with its members: POST /groups {members, addCreator} keeps the group and, as
		// POST /groups/{id}/memberships does, one membership per member (and the creator's where addCreator)
		if (parts.equals(List.of("groups")) && method.equals("POST") && body.isJsonObject() && body.getAsJsonObject().has("members")) {
			String id = JsonParser.parseString(rest(method, parts, body, userId, url).body).getAsJsonObject().get("id").getAsString();
			JsonObject members = new JsonObject();
			members.add("members", body.getAsJsonObject().getAsJsonArray("members").deepCopy());
			if (body.getAsJsonObject().has("addCreator") && body.getAsJsonObject().get("addCreator").getAsBoolean()) {
				members.getAsJsonArray("members").add(JsonParser.parseString("{\"id\":\"" + userId + "\",\"type\":\"USER\"}"));
			}
			answer(method, "/groups/" + id + "/memberships", null, authorization, members, url);
			return new Answer(200, collection("groups").get(id).toString());
		}
		// joining by a join link: GET /organizations/join-links/{code} makes the caller an (ACTIVE) member of the organization
		// whose enabled settings.invite.joinLink ends in /{code} (once) and answers {organizationId}
		if (parts.size() == 3 && parts.subList(0, 2).equals(List.of("organizations", "join-links")) && method.equals("GET")) {
			for (JsonObject org : collection("organizations").values()) {
				JsonObject invite = org.has("settings") && org.getAsJsonObject("settings").has("invite")
					? org.getAsJsonObject("settings").getAsJsonObject("invite") : new JsonObject();
				if (invite.has("joinLinkEnabled") && invite.get("joinLinkEnabled").getAsBoolean() && invite.has("joinLink")
					&& invite.get("joinLink").getAsString().endsWith("/" + parts.get(2))) {
					String orgId = org.get("id").getAsString();
					if (collection("memberships").values().stream().noneMatch(m -> orgId.equals(idOf(m.get("fromId"))) && userId.equals(idOf(m.get("toId"))))) {
						store("memberships", JsonParser.parseString("{\"organizationId\":\"" + orgId + "\",\"userId\":\"" + userId + "\",\"isAdmin\":false,"
							+ "\"status\":\"ACTIVE\",\"fromId\":{\"id\":\"" + orgId + "\",\"entityType\":\"organization\"},\"toId\":{\"id\":\"" + userId + "\",\"entityType\":\"user\"}}").getAsJsonObject(), null);
					}
					return new Answer(200, "{\"organizationId\":\"" + orgId + "\"}");
				}
			}
			return errorAnswer(404, "invalidJoinLink", "No organization has this join link");
		}
		// coworkers invited: POST /organizations/{id}/memberships {members: [{phoneNumber, countryCode, name} or {id}]} makes each
		// a user (found by that phone, else made with it and the name) with a PENDING membership in the organization (once),
		// and answers the list of them; the person signing in with that phone makes theirs ACTIVE (login)
		if (parts.size() == 3 && parts.get(0).equals("organizations") && parts.get(2).equals("memberships") && method.equals("POST")
			&& collection("organizations").containsKey(parts.get(1)) && body.isJsonObject() && body.getAsJsonObject().has("members")) {
			JsonArray invites = new JsonArray();
			for (JsonElement member : body.getAsJsonObject().getAsJsonArray("members")) {
				JsonObject sent = member.getAsJsonObject();
				String phone = (sent.has("countryCode") ? sent.get("countryCode").getAsString() : "") + (sent.has("phoneNumber") ? sent.get("phoneNumber").getAsString() : "");
				String found = sent.has("id") ? sent.get("id").getAsString() : null;
				for (JsonObject user : collection("users").values()) {
					found = found == null && user.has("phoneNumber") && phone.equals(user.get("phoneNumber").getAsString()) ? user.get("id").getAsString() : found;
				}
				if (found == null) {
					JsonObject user = JsonParser.parseString("{\"phoneNumber\":\"" + phone + "\",\"createdBy\":\"" + userId + "\"}").getAsJsonObject();
					user.add("profile", defaultName(sent, "phoneNumber"));
					if (sent.has("name")) {
						user.add("profile", JsonParser.parseString("{}"));
						user.getAsJsonObject("profile").add("fullName", sent.get("name"));
					}
					found = withProfile(store("users", user, null)).get("id").getAsString();
				}
				String invited = found;
				if (collection("memberships").values().stream().noneMatch(m -> parts.get(1).equals(idOf(m.get("fromId"))) && invited.equals(idOf(m.get("toId"))))) {
					invites.add(store("memberships", JsonParser.parseString("{\"organizationId\":\"" + parts.get(1) + "\",\"userId\":\"" + invited + "\",\"isAdmin\":false,"
						+ "\"status\":\"PENDING\",\"invitedAt\":" + tick() + ",\"fromId\":" + reference(parts.get(1), "organization") + ",\"toId\":" + reference(invited, "user") + "}").getAsJsonObject(), null));
				}
			}
			return new Answer(200, invites.toString());
		}
		// an organization's admin report recipients: POST /organizations/{id}/admin-reports-email-addresses {email} adds the
		// address to the organization's adminReportsEmailAddresses and DELETE .../{email} removes it, each an update of the
		// organization (announced), which the app reads
		if (parts.size() > 2 && parts.get(0).equals("organizations") && parts.get(2).equals("admin-reports-email-addresses")
			&& collection("organizations").containsKey(parts.get(1)) && (parts.size() == 3 && method.equals("POST")
			&& body.isJsonObject() && body.getAsJsonObject().has("email") || parts.size() == 4 && method.equals("DELETE"))) {
			JsonObject org = collection("organizations").get(parts.get(1));
			JsonArray addresses = org.has("adminReportsEmailAddresses") ? org.getAsJsonArray("adminReportsEmailAddresses").deepCopy() : new JsonArray();
			com.google.gson.JsonPrimitive email = new com.google.gson.JsonPrimitive(parts.size() == 3 ? body.getAsJsonObject().get("email").getAsString()
				: java.net.URLDecoder.decode(parts.get(3), java.nio.charset.StandardCharsets.UTF_8));
			if (parts.size() == 4 && !addresses.remove(email)) {
				return errorAnswer(404, "unknownResource", "No report address " + email.getAsString());
			}
			if (parts.size() == 3 && !addresses.contains(email)) {
				addresses.add(email);
			}
			JsonObject update = new JsonObject();
			update.add("adminReportsEmailAddresses", addresses);
			return new Answer(200, store("organizations", update, parts.get(1)).toString());
		}
		// an announcement: POST /organizations/{id}/announcements {message} makes the message, from the caller, in the
		// organization's announcements conversation, answered beside it as a conversation made with a message is
		if (parts.size() == 3 && parts.get(0).equals("organizations") && parts.get(2).equals("announcements") && method.equals("POST")
			&& collection("organizations").containsKey(parts.get(1))) {
			JsonObject announcements = collection("conversations").get(idOf(collection("organizations").get(parts.get(1)).get("announcementsConversationId")));
			JsonObject answer = announcements.deepCopy();
			answer.add("conversation", announcements);
			sentWith(answer, body, announcements, userId);
			return new Answer(200, answer.toString());
		}
		// a new organization: POST /organizations gets the settings the backend gives a new organization (groups
		// anyone may create, weeks from Monday, the locale sent, else UTC), its everyone conversation, and keeps its
		// creator's membership (ACTIVE, admin)
		if (parts.equals(List.of("organizations")) && method.equals("POST") && body.isJsonObject()) {
			JsonObject settings = JsonParser.parseString("{\"groups\":{\"addressableGroupCreateRequiresAdmin\":false},"
				+ "\"schedule\":{\"startOfWorkWeek\":\"MONDAY\"},\"locale\":{\"timeZoneName\":\"UTC\"}}").getAsJsonObject();
			JsonObject sent = body.getAsJsonObject().has("settings") ? body.getAsJsonObject().getAsJsonObject("settings") : new JsonObject();
			sent.entrySet().forEach(field -> settings.add(field.getKey(), field.getValue()));
			JsonObject organization = body.getAsJsonObject().deepCopy();
			organization.add("settings", settings);
			// unpaid from the start, and with its files' root folder (made below)
			organization.addProperty("proStatus", "INACTIVE");
			String rootFolderId = UUID.randomUUID().toString();
			settings.add("files", JsonParser.parseString("{\"rootFolderId\":" + reference(rootFolderId, "document") + "}"));
			// and its everyone conversation (MULTI, named as the organization, its parent): the organization is its member,
			// and each member of the organization one through it (everyoneMember)
			String everyoneId = UUID.randomUUID().toString();
			organization.add("everyoneConversationId", reference(everyoneId, "conversation"));
			// and its announcements conversation, made as the everyone one (named Announcements, only admins posting there)
			String announcementsId = UUID.randomUUID().toString();
			organization.add("announcementsConversationId", reference(announcementsId, "conversation"));
			String orgId = JsonParser.parseString(rest(method, parts, organization, userId, url).body).getAsJsonObject().get("id").getAsString();
			JsonObject everyone = JsonParser.parseString("{\"id\":\"" + everyoneId + "\",\"type\":\"MULTI\",\"status\":\"ACTIVE\"}").getAsJsonObject();
			everyone.add("name", organization.get("name"));
			everyone.add("parentId", reference(orgId, "organization"));
			store("conversations", everyone, null);
			JsonObject announcements = JsonParser.parseString("{\"id\":\"" + announcementsId + "\",\"type\":\"MULTI\",\"status\":\"ACTIVE\","
				+ "\"name\":\"Announcements\",\"settings\":{\"onlyAdminsCanPost\":true}}").getAsJsonObject();
			announcements.add("parentId", reference(orgId, "organization"));
			store("conversations", announcements, null);
			store("memberships", JsonParser.parseString("{\"conversationId\":\"" + announcementsId + "\",\"fromId\":{\"id\":\"" + announcementsId
				+ "\",\"entityType\":\"conversation\"},\"toId\":{\"id\":\"" + orgId + "\",\"entityType\":\"organization\"}}").getAsJsonObject(), null);
			store("documents", JsonParser.parseString("{\"id\":\"" + rootFolderId + "\",\"filename\":\"root\",\"mimeType\":\"application/vnd.crew.folder\","
				+ "\"children\":[],\"entityAssociation\":{\"type\":\"ORGANIZATION\",\"id\":\"" + orgId + "\"}}").getAsJsonObject(), null);
			store("memberships", JsonParser.parseString("{\"conversationId\":\"" + everyoneId + "\",\"fromId\":{\"id\":\"" + everyoneId
				+ "\",\"entityType\":\"conversation\"},\"toId\":{\"id\":\"" + orgId + "\",\"entityType\":\"organization\"}}").getAsJsonObject(), null);
			store("memberships", JsonParser.parseString("{\"organizationId\":\"" + orgId + "\",\"userId\":\"" + userId + "\",\"isAdmin\":true,"
				+ "\"status\":\"ACTIVE\",\"fromId\":{\"id\":\"" + orgId + "\",\"entityType\":\"organization\"},"
				+ "\"toId\":{\"id\":\"" + userId + "\",\"entityType\":\"user\"}}").getAsJsonObject(), null);
			return new Answer(200, collection("organizations").get(orgId).toString());
		}
		// a member leaves or is removed: DELETE /{xs}/{id}/memberships/users/{userId} removes the memberships
		// from that entity (an organization's: and from its everyone conversation) to that person (and announces each removal)
		if (parts.size() == 5 && parts.subList(2, 4).equals(List.of("memberships", "users")) && method.equals("DELETE")) {
			List<JsonObject> removed = new ArrayList<>();
			JsonObject org = collection("organizations").get(parts.get(1));
			String everyoneId = org == null ? null : idOf(org.get("everyoneConversationId"));
			for (JsonObject membership : collection("memberships").values()) {
				if ((parts.get(1).equals(idOf(membership.get("fromId"))) || everyoneId != null && everyoneId.equals(idOf(membership.get("fromId"))))
					&& parts.get(4).equals(idOf(membership.get("toId")))) {
					removed.add(membership);
				}
			}
			for (JsonObject membership : removed) {
				collection("memberships").remove(membership.get("id").getAsString());
				membership.addProperty("updatedAt", tick()); // a deletion is a change: the app drops an event no newer than what it holds
				addEvent("memberships", "DELETE", membership);
			}
			return removed.isEmpty() ? errorAnswer(404, "unknownResource", "No such membership") : new Answer(200, "{}");
		}
		// a device the app registered (POST /users/{id}/devices) is named by its deviceId: GET, PUT and DELETE
		// /users/{id}/devices/{deviceId} read, update (its notification sound) and remove that registration
		if (parts.size() == 4 && parts.get(0).equals("users") && parts.get(2).equals("devices")) {
			for (JsonObject device : collection("devices").values()) {
				if (parts.get(1).equals(idOf(device.get("userId"))) && parts.get(3).equals(idOf(device.get("deviceId")))) {
					return rest(method, List.of("devices", device.get("id").getAsString()), body, userId, url);
				}
			}
		}
		// DELETE /.../{xs}/{id} where a list was PUT at /.../{xs}: the element with that id (or whose fromId is
		// that id: a linked account is named by its source) leaves the list
		if (method.equals("DELETE") && parts.size() > 1 && lists.containsKey(String.join("/", parts.subList(0, parts.size() - 1)))) {
			JsonArray list = lists.get(String.join("/", parts.subList(0, parts.size() - 1)));
			for (int i = list.size() - 1; i >= 0; i--) {
				if (parts.get(parts.size() - 1).equals(idOf(list.get(i).getAsJsonObject().get("id")))
					|| parts.get(parts.size() - 1).equals(idOf(list.get(i).getAsJsonObject().get("fromId")))) {
					return new Answer(200, list.remove(i).toString());
				}
			}
			return errorAnswer(404, "unknownResource", "No " + parts.get(parts.size() - 1) + " in /" + String.join("/", parts.subList(0, parts.size() - 1)));
		}
		return rest(method, parts, body, userId, url);
	}

	/**
	 * Gold stars. POST /users/{id}/awards/gold-stars keeps an award to that person (the body's amount,
	 * reason, conversation or organization; the giver), in the organization of its conversation when it
	 * names none, and spends one of the giver's gold stars held (a test's own call sets them, as a purchase); a giver
	 * holding fewer than its amount is refused (400 insufficientStars), nothing kept or posted; the recipient's
	 * profile counts it (awardedGoldStarCount, by its awardAmount) and shows it among its awardReasons.
	 * GET /organizations/{id}/leaderboard/gold-stars[-by-admins][?month=yyyy.m] counts the organization's
	 * awards (of that month; given by its admins) per recipient, most first, as {results}.
	 */
	private Answer goldStars(String method, List<String> parts, JsonElement body, String userId, HttpUrl url) {
		if (method.equals("POST")) {
			JsonObject award = body.isJsonObject() ? body.getAsJsonObject().deepCopy() : new JsonObject();
			JsonObject held = collection("users").containsKey(userId) ? collection("users").get(userId).getAsJsonObject("consumableBalances") : null;
			if (held == null || !held.has("goldStars") || held.get("goldStars").getAsLong() < (award.has("awardAmount") ? award.get("awardAmount").getAsInt() : 1)) {
				return errorAnswer(400, "insufficientStars", "Not enough gold stars");
			}
			JsonObject conversation = award.has("conversationId")
				? collection("conversations").get(idOf(award.get("conversationId"))) : null;
			if (!award.has("organizationId") && conversation != null
				&& (conversation.has("organizationId") || conversation.has("parentId"))) {
				award.add("organizationId", conversation.has("organizationId") ? conversation.get("organizationId")
					: conversation.getAsJsonObject("parentId").get("id"));
			}
			// a listed reason's words: the reason of the award's organization that its awardReasonId names
			JsonObject organization = collection("organizations").getOrDefault(String.valueOf(idOf(award.get("organizationId"))), new JsonObject());
			for (JsonElement reason : !award.has("reason") && organization.has("awardReasons") ? organization.getAsJsonArray("awardReasons") : new JsonArray()) {
				if (award.has("awardReasonId") && award.get("awardReasonId").equals(reason.getAsJsonObject().get("id"))) {
					award.add("reason", reason.getAsJsonObject().get("name"));
				}
			}
			award.addProperty("id", UUID.randomUUID().toString());
			award.addProperty("createdAt", tick());
			award.add("awardedById", JsonParser.parseString("{\"entityType\":\"user\",\"id\":\"" + userId + "\"}"));
			award.add("awardedToId", JsonParser.parseString("{\"entityType\":\"user\",\"id\":\"" + parts.get(1) + "\"}"));
			collection("awards").put(award.get("id").getAsString(), award);
			// an award given in a conversation is posted into it as its goldStarAward story, from the giver, as POST /messages posts a message
			if (conversation != null) {
				JsonObject story = new JsonObject(), message = new JsonObject();
				story.addProperty("storyType", "goldStarAward");
				story.add("awardId", award.get("id"));
				story.add("awardedById", award.get("awardedById"));
				story.add("awardedToId", award.get("awardedToId"));
				story.addProperty("goldStarAmount", award.has("awardAmount") ? award.get("awardAmount").getAsInt() : 1);
				story.add("reason", award.get("reason"));
				message.add("conversationId", conversation.get("id"));
				message.addProperty("type", 5);
				message.add("talvaLio", story);
				rest("POST", List.of("messages"), message, userId, url);
			}
			// the recipient's profile counts the stars received and shows the award among its reasons (its giver as author)
			JsonObject recipient = collection("users").getOrDefault(parts.get(1), new JsonObject());
			JsonObject profile = collection("profiles").get(idOf(recipient.get("profileId")));
			if (profile != null) {
				JsonObject counted = new JsonObject();
				counted.addProperty("awardedGoldStarCount", (profile.has("awardedGoldStarCount") ? profile.get("awardedGoldStarCount").getAsInt() : 0)
					+ (award.has("awardAmount") ? award.get("awardAmount").getAsInt() : 1));
				counted.add("awardReasons", profile.has("awardReasons") ? profile.getAsJsonArray("awardReasons").deepCopy() : new JsonArray());
				counted.getAsJsonArray("awardReasons").add(withAuthor(award));
				store("profiles", counted, profile.get("id").getAsString());
				// and the person's own copy of the profile (the user's profile) counts them too
				JsonObject own = new JsonObject();
				own.add("profile", new JsonObject());
				own.getAsJsonObject("profile").add("awardedGoldStarCount", counted.get("awardedGoldStarCount"));
				store("users", named(recipient, own, false), parts.get(1));
			}
			store("users", JsonParser.parseString("{\"consumableBalances\":{\"goldStars\":" + (held.get("goldStars").getAsLong() - 1) + "}}").getAsJsonObject(), userId);
			return new Answer(200, award.toString());
		}
		boolean byAdmins = parts.get(3).equals("gold-stars-by-admins");
		String month = url.queryParameter("month");
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonObject award : collection("awards").values()) {
			java.time.ZonedDateTime at = java.time.Instant.ofEpochMilli(award.get("createdAt").getAsLong())
				.atZone(java.time.ZoneId.systemDefault());
			String giver = award.getAsJsonObject("awardedById").get("id").getAsString();
			if (award.has("organizationId") && parts.get(1).equals(idOf(award.get("organizationId")))
				&& (month == null || month.equals(at.getYear() + "." + at.getMonthValue()))
				&& (!byAdmins || collection("memberships").values().stream().anyMatch(m -> m.has("isAdmin")
					&& m.get("isAdmin").getAsBoolean() && m.has("userId") && giver.equals(idOf(m.get("userId")))
					&& m.has("organizationId") && parts.get(1).equals(idOf(m.get("organizationId")))))) {
				counts.merge(award.getAsJsonObject("awardedToId").get("id").getAsString(),
					award.has("awardAmount") ? award.get("awardAmount").getAsInt() : 1, Integer::sum);
			}
		}
		List<String> ranked = new ArrayList<>(counts.keySet());
		// tied people in the board's order: the viewer first, then by name (the sort by count below keeps it)
		ranked.sort(java.util.Comparator.comparing((String id) -> !id.equals(userId))
			.thenComparing(id -> fullName(collection("users").getOrDefault(id, new JsonObject()))));
		ranked.sort((a, b) -> counts.get(b) - counts.get(a));
		JsonArray results = new JsonArray();
		for (String recipient : ranked) {
			JsonObject entry = new JsonObject();
			entry.addProperty("userId", recipient);
			entry.addProperty("count", counts.get(recipient));
			entry.addProperty("rank", ranked.indexOf(recipient) + 1);
			entry.add("profile", collection("users").getOrDefault(recipient, new JsonObject()));
			results.add(entry);
		}
		JsonObject answer = new JsonObject();
		answer.add("results", results);
		return new Answer(200, answer.toString());
	}

	/** An award as a profile shows it: with its giver as author (their profileId, and their name in avatarImage). */
	private JsonObject withAuthor(JsonObject award) {
		JsonObject giver = collection("users").getOrDefault(idOf(award.get("awardedById")), new JsonObject());
		JsonObject author = new JsonObject();
		author.addProperty("profileId", idOf(giver.get("profileId")));
		author.add("avatarImage", new JsonObject());
		author.getAsJsonObject("avatarImage").addProperty("fullName", fullName(giver));
		JsonObject shown = award.deepCopy();
		shown.add("author", author);
		return shown;
	}

	/**
	 * What the backend makes on its own for an organization, its members and reports (null where none applies):
	 * PATCH /organizations/{id}/settings merges into the organization's settings (an update of it, announced; GET there reads
	 * them), and a join link turned on gets its link (settings.invite.joinLink, this server's /join/{code}) and joinLinkId;
	 * each section it holds carries the flags the app's Pro settings read, false until set (as the backend fills them);
	 * PATCH /organizations/{o}/memberships/users/{u}/permissions {admin} sets that membership's isAdmin;
	 * PATCH /organizations/{o}/memberships/users/{u}/metadata {profile} sets the profile fields sent (a null one: kept as
	 * held) in that person's membership metadata of the organization (made if missing), where the app reads profile.hourlyWage;
	 * POST /authentication/temporary-access answers a fresh {temporaryAccessCode, expiresAt} (five minutes on);
	 * GET /incidents/message/{id}/report-categories answers the incident types (IncidentType) a report may name, and
	 * POST /incidents/message/{id}/reports {reportCategory} makes (or adds its reporter to) the message's UNRESOLVED
	 * REPORTED_CONTENT processing exception of its organization, which the admin's list reads; that exception set RESOLVED
	 * (the admin's Delete) marks the message deleted by the admin (deletedReason ADMIN_DELETE), an update announced.
	 */
	private Answer madeByBackend(String method, List<String> parts, JsonElement body, String userId) {
		JsonObject sent = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		JsonObject org = parts.size() > 1 && parts.get(0).equals("organizations") ? collection("organizations").get(parts.get(1)) : null;
		if (org != null && parts.size() == 3 && parts.get(2).equals("settings") && (method.equals("PATCH") || method.equals("GET"))) {
			JsonObject settings = org.has("settings") ? org.getAsJsonObject("settings").deepCopy() : new JsonObject();
			if (method.equals("GET")) {
				return new Answer(200, settings.toString());
			}
			merge(settings, sent);
			JsonObject invite = settings.has("invite") ? settings.getAsJsonObject("invite") : new JsonObject();
			if (invite.has("joinLinkEnabled") && invite.get("joinLinkEnabled").getAsBoolean() && !invite.has("joinLink")) {
				String code = UUID.randomUUID().toString().substring(0, 8);
				invite.addProperty("joinLinkId", code);
				invite.addProperty("joinLink", url() + "/join/" + code);
			}
			JsonObject filled = JsonParser.parseString("{\"invite\":{\"adminsOnly\":false},\"announcements\":{\"onlyAdminsCanPost\":false},"
				+ "\"groups\":{\"addressableGroupCreateRequiresAdmin\":false},\"locationGroups\":{\"onlyAdminsCanCreate\":false},"
				+ "\"profanityFilter\":{\"enabled\":false},\"reportMessage\":{\"enabled\":false},\"conversations\":{\"allowSharingDocuments\":false},"
				+ "\"gifs\":{\"sharingEnabled\":false},\"reports\":{\"attendance\":false,\"announcements\":false,\"shifts\":false,\"tasks\":false}}").getAsJsonObject();
			filled.entrySet().removeIf(section -> !settings.has(section.getKey()));
			merge(filled, settings);
			JsonObject update = new JsonObject();
			update.add("settings", filled);
			return new Answer(200, store("organizations", update, parts.get(1)).toString());
		}
		if (org != null && parts.size() == 6 && parts.subList(2, 4).equals(List.of("memberships", "users")) && parts.get(5).equals("permissions")
			&& method.equals("PATCH") && sent.has("admin")) {
			for (JsonObject membership : collection("memberships").values()) {
				if (parts.get(1).equals(idOf(membership.get("fromId"))) && parts.get(4).equals(idOf(membership.get("toId")))) {
					JsonObject admin = new JsonObject();
					admin.add("isAdmin", sent.get("admin"));
					return new Answer(200, store("memberships", admin, membership.get("id").getAsString()).toString());
				}
			}
			return errorAnswer(404, "unknownResource", "No such membership");
		}
		if (org != null && parts.size() == 6 && parts.subList(2, 4).equals(List.of("memberships", "users")) && parts.get(5).equals("metadata")
			&& method.equals("PATCH") && sent.has("profile")) {
			JsonObject held = metadataOf(parts.get(1), parts.get(4));
			JsonObject change = new JsonObject();
			change.add("profile", held != null && held.has("profile") ? held.getAsJsonObject("profile").deepCopy() : new JsonObject());
			sent.getAsJsonObject("profile").entrySet().stream().filter(field -> !field.getValue().isJsonNull())
				.forEach(field -> change.getAsJsonObject("profile").add(field.getKey(), field.getValue()));
			if (held == null) {
				change.add("fromId", reference(parts.get(1), "organization"));
				change.add("toId", reference(parts.get(4), "user"));
				change.addProperty("userId", parts.get(4));
			}
			return new Answer(200, store("membershipMetadatas", change, held == null ? null : held.get("id").getAsString()).toString());
		}
		if (parts.equals(List.of("authentication", "temporary-access")) && method.equals("POST")) {
			JsonObject access = new JsonObject();
			access.addProperty("temporaryAccessCode", UUID.randomUUID().toString());
			access.addProperty("expiresAt", System.currentTimeMillis() + 300_000);
			return new Answer(200, access.toString());
		}
		// PUT /processing-exceptions/{id} {exceptionState: RESOLVED} (an admin's Delete) of a REPORTED_CONTENT exception
		// removes the reported message as the admin's: userDeleted, deletedReason ADMIN_DELETE, deletedBy them (announced)
		JsonObject resolved = parts.size() == 2 && parts.get(0).equals("processing-exceptions") && method.equals("PUT")
			&& "RESOLVED".equals(idOf(sent.get("exceptionState"))) ? collection("processing-exceptions").get(parts.get(1)) : null;
		if (resolved != null && "REPORTED_CONTENT".equals(idOf(resolved.get("exceptionType")))
			&& collection("messages").containsKey(idOf(resolved.get("entityReference")))) {
			JsonObject removed = new JsonObject();
			removed.addProperty("userDeleted", true);
			removed.addProperty("deletedReason", "ADMIN_DELETE");
			removed.addProperty("deletedBy", userId);
			store("messages", removed, idOf(resolved.get("entityReference")));
			return new Answer(200, store("processing-exceptions", sent, parts.get(1)).toString());
		}
		if (parts.size() != 4 || !parts.subList(0, 2).equals(List.of("incidents", "message"))) {
			return null;
		}
		if (parts.get(3).equals("report-categories") && method.equals("GET")) {
			return new Answer(200, "[{\"type\":\"INAPPROPRIATE_CONTENT\"},{\"type\":\"OFF_THE_CLOCK_FLAGGED\"}]");
		}
		JsonObject message = collection("messages").get(parts.get(2));
		if (!parts.get(3).equals("reports") || !method.equals("POST")) {
			return null;
		}
		if (message == null) {
			return errorAnswer(404, "unknownResource", "No message " + parts.get(2));
		}
		JsonObject conversation = collection("conversations").getOrDefault(idOf(message.get("conversationId")), new JsonObject());
		String orgId = idOf(conversation.has("organizationId") ? conversation.get("organizationId") : conversation.get("parentId"));
		JsonObject report = new JsonObject();
		report.add("reporterId", reference(userId, "user"));
		report.addProperty("reportedAt", System.currentTimeMillis());
		report.add("reportCategory", sent.get("reportCategory"));
		for (JsonObject exception : collection("processing-exceptions").values()) {
			if (parts.get(2).equals(idOf(exception.get("entityReference"))) && "UNRESOLVED".equals(idOf(exception.get("exceptionState")))) {
				JsonObject more = new JsonObject();
				more.add("reportedBy", exception.getAsJsonArray("reportedBy").deepCopy());
				more.getAsJsonArray("reportedBy").add(report);
				more.add("lastReportedOn", report.get("reportedAt"));
				store("processing-exceptions", more, exception.get("id").getAsString());
				return new Answer(200, "{}");
			}
		}
		JsonObject exception = JsonParser.parseString("{\"type\":\"REPORTED_MESSAGE\",\"exceptionType\":\"REPORTED_CONTENT\","
			+ "\"exceptionState\":\"UNRESOLVED\",\"subject\":\"Reported message\",\"context\":{\"messages\":[]},\"reportedBy\":[]}").getAsJsonObject();
		exception.addProperty("organizationId", orgId);
		exception.add("description", message.get("text"));
		exception.add("entityReference", reference(parts.get(2), "message"));
		exception.getAsJsonObject("context").getAsJsonArray("messages").add(message);
		exception.getAsJsonArray("reportedBy").add(report);
		exception.add("lastReportedOn", report.get("reportedAt"));
		store("processing-exceptions", exception, null);
		return new Answer(200, "{}");
	}

	/** Merges [from] into [into], objects field by field. */
	private static void merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> field : from.entrySet()) {
			if (field.getValue().isJsonObject() && into.has(field.getKey()) && into.get(field.getKey()).isJsonObject()) {
				merge(into.getAsJsonObject(field.getKey()), field.getValue().getAsJsonObject());
			} else {
				into.add(field.getKey(), field.getValue());
			}
		}
	}

	/**
	 * An organization's add-on installed (its OAuth sign-in finished, or its fields sent): the organization's add-on
	 * (organizationAddOn, announced; made once, the [fields] merged in) INSTALLED, which the app's add-on list reads,
	 * kept at /organizations/{organization}/add-ons/{addOn} too, which the app reads and PATCHes.
	 */
	private JsonObject addOnInstalled(String organization, String addOn, JsonObject fields) {
		String id = organization + "-" + addOn;
		JsonObject installed = fields.deepCopy();
		installed.addProperty("id", id);
		installed.addProperty("status", "INSTALLED");
		installed.add("organizationId", reference(organization, "organization"));
		installed.add("addOnId", reference(addOn, "addOn"));
		JsonObject kept = store("organization-add-ons", installed, collection("organization-add-ons").containsKey(id) ? id : null);
		documents.put("organizations/" + organization + "/add-ons/" + addOn, kept);
		return kept;
	}

	/**
	 * A calendar item's members, kept as the backend keeps them, in the item's own memberships (which the app reads); each
	 * change is an update of the item (announced). POST/PATCH/PUT /calendar-items/{id}/members/{user} {status, replacingUserId}
	 * sets that person's membership (made if none), GET reads it, DELETE (a release) removes it; PUT /calendar-items/{id}/members
	 * {members} assigns each user named; POST /calendar-items/{id}/swaps {currentMember, newMember} gives the current member's
	 * place to the new one (assigned). Null where none applies.
	 */
	private Answer calendarMember(String method, List<String> parts, JsonElement body) {
		JsonObject item = parts.size() > 2 && parts.get(0).equals("calendar-items") ? collection("calendar-items").get(parts.get(1)) : null;
		boolean one = parts.size() == 4 && parts.get(2).equals("members");
		JsonObject sent = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		if (item == null || !one && !(parts.size() == 3 && (parts.get(2).equals("members") && method.equals("PUT")
			|| parts.get(2).equals("swaps") && method.equals("POST")))) {
			return null;
		}
		JsonArray memberships = item.has("memberships") ? item.getAsJsonArray("memberships").deepCopy() : new JsonArray();
		String user = one ? parts.get(3) : sent.has("currentMember") ? idOf(sent.get("currentMember")) : null;
		JsonObject held = null;
		for (JsonElement membership : memberships) {
			if (user != null && user.equals(memberOf(membership.getAsJsonObject()))) {
				held = membership.getAsJsonObject();
			}
		}
		if (one && (method.equals("GET") || method.equals("DELETE")) && held == null) {
			return errorAnswer(404, "unknownResource", "No member " + user + " on " + parts.get(1));
		} else if (one && method.equals("GET")) {
			return new Answer(200, held.toString());
		} else if (one && method.equals("DELETE") || !one && parts.get(2).equals("swaps")) {
			memberships.remove(held);
		} else if (one && sent.has("status")) {
			if (held == null) {
				memberships.add(held = calendarMembership(user, sent.get("status").getAsString()));
			}
			held.add("status", sent.get("status"));
			held.addProperty("lastRespondedAt", System.currentTimeMillis());
			held.addProperty("updatedAt", tick());
			if (sent.has("replacingUserId")) {
				held.add("replacingUserId", reference(idOf(sent.get("replacingUserId")), "user"));
			}
		} else if (one) {
			return null;
		}
		// the members added (PUT .../members), or the one taking the current member's place (POST .../swaps), are assigned
		JsonArray added = sent.has("members") ? sent.getAsJsonArray("members") : new JsonArray();
		if (sent.has("newMember")) {
			added.add(JsonParser.parseString("{\"userId\":\"" + idOf(sent.get("newMember")) + "\"}"));
		}
		for (JsonElement member : one ? new JsonArray() : added) {
			String id = idOf(member.getAsJsonObject().get("userId"));
			JsonObject assigned = null;
			for (JsonElement membership : memberships) {
				assigned = id != null && id.equals(memberOf(membership.getAsJsonObject())) ? membership.getAsJsonObject() : assigned;
			}
			if (assigned == null && id != null) {
				memberships.add(calendarMembership(id, "ASSIGNED"));
			} else if (assigned != null) {
				assigned.addProperty("status", "ASSIGNED");
				assigned.remove("replacingUserId");
				assigned.addProperty("updatedAt", tick());
			}
		}
		JsonObject update = new JsonObject();
		update.add("memberships", memberships);
		JsonObject stored = store("calendar-items", update, parts.get(1));
		return new Answer(200, one && held != null && memberships.contains(held) ? held.toString() : stored.toString());
	}

	/** A calendar item made with members ({userId, type}, as the app sends them) keeps each user as its membership (assigned;
	 * invited to a meeting). A time off sent with no status (the app sends none) is its requester's PENDING request: the app
	 * reads a time off's requester as its creator (createdById) and shows it to them and to the admins while PENDING or APPROVED. */
	private void calendarItemMembers(JsonObject item) {
		JsonArray members = item.has("members") && item.get("members").isJsonArray() ? item.getAsJsonArray("members") : new JsonArray();
		String type = item.has("type") ? item.get("type").getAsString() : "";
		if (type.equals("TIME_OFF") && (!item.has("status") || item.get("status").isJsonNull())) {
			item.addProperty("status", "PENDING");
		}
		JsonArray memberships = item.has("memberships") ? item.getAsJsonArray("memberships") : new JsonArray();
		for (JsonElement member : members) {
			if (member.isJsonObject() && member.getAsJsonObject().has("userId")) {
				memberships.add(calendarMembership(idOf(member.getAsJsonObject().get("userId")), type.equals("MEETING") ? "PENDING_RESPONSE" : "ASSIGNED"));
			}
		}
		if (!memberships.isEmpty()) {
			item.add("memberships", memberships);
		}
	}

	/** A person's membership of a calendar item as the app reads it: its user (named as they are) and status. */
	private JsonObject calendarMembership(String user, String status) {
		JsonObject membership = new JsonObject();
		membership.addProperty("id", UUID.randomUUID().toString());
		membership.add("userId", reference(user, "user"));
		JsonObject person = new JsonObject();
		person.addProperty("id", user);
		person.add("profile", new JsonObject());
		person.getAsJsonObject("profile").addProperty("fullName", fullName(collection("users").getOrDefault(user, new JsonObject())));
		membership.add("user", person);
		membership.addProperty("status", status);
		membership.addProperty("createdAt", tick());
		membership.addProperty("updatedAt", tick());
		return membership;
	}

	/**
	 * The weekly shift summaries of an organization, worked out from its shifts held as the backend works them out (made,
	 * kept current, each change announced): for each member and week (as /week-definitions names them: from the organization's
	 * schedule.startOfWorkWeek in its locale.timeZoneName, weekId the first day) the time of the shifts (MULTI_ASSIGNEE_SHIFT)
	 * starting in it where the member is ASSIGNED, ACCEPTED or REPLACEMENT_REQUESTED (asked for cover, still holding it), in milliseconds (totalTimeScheduled, which the app reads with
	 * TimeUnit.MILLISECONDS), and that time as a whole percent of the member's maxHoursPerWeek in their availability there,
	 * else of a 40-hour week (totalTimePercent, whose ring the app fills at 100 and shows as over past it).
	 */
	private void weeklyShiftSummaries(String org) {
		JsonObject settings = collection("organizations").getOrDefault(org, new JsonObject()).has("settings")
			? collection("organizations").get(org).getAsJsonObject("settings") : new JsonObject();
		ZoneId zone = ZoneId.of(settings.has("locale") && settings.getAsJsonObject("locale").has("timeZoneName")
			? settings.getAsJsonObject("locale").get("timeZoneName").getAsString() : "UTC");
		DayOfWeek first = DayOfWeek.valueOf(settings.has("schedule") && settings.getAsJsonObject("schedule").has("startOfWorkWeek")
			? settings.getAsJsonObject("schedule").get("startOfWorkWeek").getAsString() : "MONDAY");
		Map<String, Long> times = new LinkedHashMap<>();
		for (JsonObject held : collection("weekly-shift-summaries").values()) {
			if (org.equals(idOf(held.get("organizationId")))) {
				times.put(idOf(held.get("userId")) + "/" + held.get("weekId").getAsString(), 0L); // none left there: zero
			}
		}
		for (JsonObject shift : collection("calendar-items").values()) {
			if (org.equals(idOf(shift.get("organizationId"))) && "MULTI_ASSIGNEE_SHIFT".equals(idOf(shift.get("type"))) && shift.has("start") && shift.has("end")) {
				long start = shift.get("start").getAsLong();
				String week = Instant.ofEpochMilli(start).atZone(zone).toLocalDate().with(TemporalAdjusters.previousOrSame(first)).toString();
				for (JsonElement membership : shift.has("memberships") ? shift.getAsJsonArray("memberships") : new JsonArray()) {
					if (Set.of("ASSIGNED", "ACCEPTED", "REPLACEMENT_REQUESTED").contains(String.valueOf(idOf(membership.getAsJsonObject().get("status"))))) {
						times.merge(memberOf(membership.getAsJsonObject()) + "/" + week, shift.get("end").getAsLong() - start, Long::sum);
					}
				}
			}
		}
		times.forEach((key, time) -> {
			String user = key.substring(0, key.indexOf('/')), id = org + "-" + key.replace('/', '-');
			double hours = collection("availabilities").values().stream().filter(a -> org.equals(idOf(a.get("parentId")))
				&& user.equals(idOf(a.get("userId"))) && a.has("maxHoursPerWeek") && !a.get("maxHoursPerWeek").isJsonNull())
				.map(a -> a.get("maxHoursPerWeek").getAsDouble()).reduce((a, b) -> b).orElse(40.0);
			JsonObject summary = new JsonObject();
			summary.add("organizationId", reference(org, "organization"));
			summary.add("userId", reference(user, "user"));
			summary.addProperty("weekId", key.substring(key.indexOf('/') + 1));
			summary.addProperty("totalTimeScheduled", time);
			summary.addProperty("totalTimePercent", (int) (time / (hours * 36_000)));
			JsonObject held = collection("weekly-shift-summaries").get(id);
			if (held == null) {
				summary.addProperty("id", id);
			}
			if (held == null || held.get("totalTimeScheduled").getAsLong() != time
				|| held.get("totalTimePercent").getAsInt() != summary.get("totalTimePercent").getAsInt()) {
				store("weekly-shift-summaries", summary, held == null ? null : id);
			}
		});
	}

	/** The memberships of an item or schedule for the members named ({userId}): each one's place held, else a new one (assigned). */
	private JsonObject places(JsonObject entity, JsonArray members) {
		JsonArray places = new JsonArray();
		for (JsonElement member : members) {
			String user = idOf(member.getAsJsonObject().get("userId"));
			JsonElement place = null;
			for (JsonElement held : entity.has("memberships") ? entity.getAsJsonArray("memberships") : new JsonArray()) {
				place = user != null && user.equals(memberOf(held.getAsJsonObject())) ? held : place;
			}
			places.add(place != null ? place : calendarMembership(user, "ASSIGNED"));
		}
		JsonObject update = new JsonObject();
		update.add("memberships", places);
		return update;
	}

	/** The user of a calendar item's membership. */
	private static String memberOf(JsonObject membership) {
		return membership.has("user") ? idOf(membership.get("user")) : idOf(membership.get("userId"));
	}

	/**
	 * Answers worked out from what the app sent before (null where none applies):
	 * POST /users makes the user with a profile, as sign-in makes a new person's; a user's name (PATCH /users/{id})
	 * names their profile too; GET /users/{id}/profile reads it;
	 * DELETE /conversations/{id}/messages/history removes the conversation's messages (each announced);
	 * PATCH /employee-availability/{id} (and POST there, an approved one's edit) merges into that availability (an admin's approvalStatus), noting who;
	 * GET /users/{id}/credentials/twilio/voip answers the person's calling token {accessToken} (made once);
	 * POST /organizations/{org}/members/{user}/calls keeps the call there and answers its {TWILIO} connect parameters;
	 * GET /calendar-items/{id}/members/{user}/shift-details works out the member's hours scheduled in the item's
	 * organization and the caller's actions: APPROVE and DENY for an admin of it where the member's place is a request.
	 */
	private Answer workedOut(String method, List<String> parts, JsonElement body, String userId) {
		String path = String.join("/", parts);
		if (parts.equals(List.of("users")) && method.equals("POST") && body.isJsonObject()) {
			JsonObject user = body.getAsJsonObject().deepCopy();
			user.addProperty("createdBy", userId);
			return new Answer(200, withProfile(store("users", user, null)).toString());
		}
		if (parts.size() == 2 && parts.get(0).equals("users") && method.equals("PATCH") && body.isJsonObject()
			&& collection("users").containsKey(parts.get(1))) {
			JsonObject change = named(collection("users").get(parts.get(1)), body.getAsJsonObject(), userId.equals(parts.get(1)));
			if (change.has("settings") && change.get("settings").isJsonObject()) {
				change.add("settings", userSettings(collection("users").get(parts.get(1)), change.getAsJsonObject("settings")));
			}
			JsonObject user = store("users", change, parts.get(1));
			JsonObject profile = collection("profiles").get(idOf(user.get("profileId")));
			if (profile != null && (body.getAsJsonObject().has("firstName") || body.getAsJsonObject().has("lastName")
				|| body.getAsJsonObject().has("profile"))) {
				// the person's one profile: the fields the PATCH names (a name named: the name as kept) are merged into it
				JsonObject sent = body.getAsJsonObject().has("profile") && body.getAsJsonObject().get("profile").isJsonObject()
					? body.getAsJsonObject().getAsJsonObject("profile") : new JsonObject();
				boolean renamed = sent.has("fullName") || body.getAsJsonObject().has("firstName") || body.getAsJsonObject().has("lastName");
				JsonObject name = new JsonObject();
				(user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject()).entrySet().stream().filter(field -> sent.has(field.getKey())
					|| renamed && Set.of("fullName", "firstName", "lastName").contains(field.getKey())).forEach(field -> name.add(field.getKey(), field.getValue()));
				store("profiles", name, profile.get("id").getAsString());
			}
			return new Answer(200, user.toString());
		}
		// the same profile edited as a profile (PATCH /profiles/{id}, the name edit): merged into it and into its user's
		// profile object, a fullName alone with the firstName and lastName split from it
		if (parts.size() == 2 && parts.get(0).equals("profiles") && method.equals("PATCH") && collection("profiles").containsKey(parts.get(1))
			&& body.isJsonObject() && !body.getAsJsonObject().has("awardIds")) {
			JsonObject fields = body.getAsJsonObject().deepCopy();
			if (fields.has("fullName") && !fields.has("firstName") && !fields.has("lastName")) {
				splitName(fields);
			}
			JsonObject profile = store("profiles", fields, parts.get(1));
			String person = idOf(profile.get("userId"));
			if (person != null && collection("users").containsKey(person)) {
				JsonObject change = new JsonObject();
				change.add("profile", fields);
				store("users", named(collection("users").get(person), change, false), person);
			}
			return new Answer(200, profile.toString());
		}
		// POST /users/{id}/privacy-policy/acknowledgement: the user's lastPrivacyPolicyAcknowledgedAt stamped (announced), the user answered
		if (parts.size() == 4 && parts.get(0).equals("users") && parts.subList(2, 4).equals(List.of("privacy-policy", "acknowledgement"))
			&& method.equals("POST") && collection("users").containsKey(parts.get(1))) {
			JsonObject stamp = new JsonObject();
			stamp.addProperty("lastPrivacyPolicyAcknowledgedAt", System.currentTimeMillis());
			return new Answer(200, store("users", stamp, parts.get(1)).toString());
		}
		// POST /users/{u}/policies/{p}/acknowledgement: lastAcceptedOptInPolicyId p on u's membership (its metadata) in each
		// organization whose currentOptInPolicy is p (announced)
		if (parts.size() == 5 && parts.get(0).equals("users") && parts.get(2).equals("policies") && parts.get(4).equals("acknowledgement")
			&& method.equals("POST")) {
			for (JsonObject membership : new ArrayList<>(collection("memberships").values())) {
				JsonObject member = collection("organizations").get(String.valueOf(idOf(membership.get("fromId"))));
				if (member != null && parts.get(1).equals(idOf(membership.get("toId"))) && member.get("currentOptInPolicy") instanceof JsonObject
					&& parts.get(3).equals(idOf(member.getAsJsonObject("currentOptInPolicy").get("optInPolicyId")))) {
					JsonObject held = metadataOf(member.get("id").getAsString(), parts.get(1));
					JsonObject accepted = new JsonObject();
					accepted.addProperty("lastAcceptedOptInPolicyId", parts.get(3));
					if (held == null) {
						accepted.add("fromId", reference(member.get("id").getAsString(), "organization"));
						accepted.add("toId", reference(parts.get(1), "user"));
						accepted.addProperty("userId", parts.get(1));
					}
					store("membershipMetadatas", accepted, held == null ? null : held.get("id").getAsString());
				}
			}
			return new Answer(200, "{}");
		}
		if (parts.size() == 3 && parts.get(0).equals("users") && parts.get(2).equals("profile") && method.equals("GET")
			&& collection("users").containsKey(parts.get(1))) {
			JsonObject profile = collection("profiles").get(idOf(collection("users").get(parts.get(1)).get("profileId")));
			return profile == null ? errorAnswer(404, "unknownResource", "No profile") : new Answer(200, profile.toString());
		}
		// a profile's gold stars: GET /profiles/{id}/awards pages the awards to its person, each with its giver as author;
		// PATCH /profiles/{id} {awardIds} (the ones the person picks to show) keeps those awards as its awardReasons
		if (parts.size() >= 2 && parts.get(0).equals("profiles") && collection("profiles").containsKey(parts.get(1))
			&& (parts.size() == 3 && parts.get(2).equals("awards") && method.equals("GET") || parts.size() == 2 && method.equals("PATCH")
				&& body.isJsonObject() && body.getAsJsonObject().has("awardIds"))) {
			String person = idOf(collection("profiles").get(parts.get(1)).get("userId"));
			JsonArray awards = new JsonArray();
			for (JsonObject award : collection("awards").values()) {
				JsonObject shown = withAuthor(award);
				if (person != null && person.equals(idOf(award.get("awardedToId"))) && (method.equals("GET")
					|| body.getAsJsonObject().getAsJsonArray("awardIds").contains(award.get("id")))) {
					awards.add(shown);
				}
			}
			JsonObject answer = new JsonObject();
			if (method.equals("GET")) {
				answer.add("elements", awards);
				answer.add("cursor", JsonNull.INSTANCE);
				return new Answer(200, answer.toString());
			}
			answer.add("awardIds", body.getAsJsonObject().get("awardIds"));
			answer.add("awardReasons", awards);
			return new Answer(200, store("profiles", answer, parts.get(1)).toString());
		}
		if (parts.size() == 4 && parts.get(0).equals("conversations") && parts.subList(2, 4).equals(List.of("messages", "history"))
			&& method.equals("DELETE") && collection("conversations").containsKey(parts.get(1))) {
			List<JsonObject> cleared = new ArrayList<>();
			for (JsonObject message : collection("messages").values()) {
				if (parts.get(1).equals(idOf(message.get("conversationId")))) {
					cleared.add(message);
				}
			}
			for (JsonObject message : cleared) {
				collection("messages").remove(message.get("id").getAsString());
				message.addProperty("updatedAt", tick());
				addEvent("messages", "DELETE", message);
			}
			return new Answer(200, "{}");
		}
		if (parts.size() == 2 && parts.get(0).equals("employee-availability") && (method.equals("PATCH") || method.equals("POST")) && body.isJsonObject()
			&& collection("availabilities").containsKey(parts.get(1))) {
			JsonObject change = body.getAsJsonObject().deepCopy();
			change.remove("id");
			change.add("updatedByUserId", reference(userId, "user"));
			change.getAsJsonObject("updatedByUserId").addProperty("updatedAt", tick()); // the reference carries the change's time, as the rows read it
			return new Answer(200, store("availabilities", change, parts.get(1)).toString());
		}
		if (parts.size() == 5 && parts.get(0).equals("users") && parts.subList(2, 5).equals(List.of("credentials", "twilio", "voip"))
			&& method.equals("GET")) {
			if (!parts.get(1).equals(userId)) {
				return errorAnswer(403, "forbidden", "Not the caller's credentials");
			}
			JsonObject token = documents.computeIfAbsent(path, k -> new JsonObject());
			if (!token.has("accessToken")) {
				token.addProperty("accessToken", UUID.randomUUID().toString());
				token.addProperty("identity", userId);
			}
			return new Answer(200, token.toString());
		}
		if (parts.size() == 5 && parts.get(0).equals("organizations") && parts.get(2).equals("members") && parts.get(4).equals("calls")
			&& method.equals("POST")) {
			JsonObject twilio = new JsonObject();
			twilio.addProperty("callId", UUID.randomUUID().toString());
			twilio.addProperty("organizationId", parts.get(1));
			twilio.addProperty("from", userId);
			twilio.addProperty("to", parts.get(3));
			JsonObject call = new JsonObject();
			call.add("TWILIO", twilio);
			documents.put(path, call);
			callPush(userId, parts.get(3), twilio.get("callId").getAsString());
			return new Answer(200, call.toString());
		}
		if (parts.size() == 5 && parts.get(0).equals("calendar-items") && parts.get(2).equals("members") && parts.get(4).equals("shift-details")
			&& method.equals("GET") && collection("calendar-items").containsKey(parts.get(1))) {
			JsonObject item = collection("calendar-items").get(parts.get(1));
			String org = String.valueOf(idOf(item.get("organizationId")));
			double hours = 0;
			// hours worked: the part of the member's held shifts already past; prior and next: their held shifts nearest before and after this one
			double worked = 0;
			long now = System.currentTimeMillis(), at = item.has("start") ? item.get("start").getAsLong() : now;
			JsonObject prior = null, next = null;
			for (JsonObject shift : collection("calendar-items").values()) {
				String status = memberStatus(shift, parts.get(3));
				if (org.equals(idOf(shift.get("organizationId"))) && (status.equals("ASSIGNED") || status.equals("ACCEPTED"))
					&& shift.has("start") && shift.has("end")) {
					hours += (shift.get("end").getAsLong() - shift.get("start").getAsLong()) / 3_600_000.0;
					long start = shift.get("start").getAsLong();
					worked += Math.max(0, Math.min(shift.get("end").getAsLong(), now) - start) / 3_600_000.0;
					if (start < at && (prior == null || start > prior.get("start").getAsLong())) prior = shift;
					if (start > at && (next == null || start < next.get("start").getAsLong())) next = shift;
				}
			}
			boolean admin = collection("memberships").values().stream().anyMatch(m -> org.equals(idOf(m.get("organizationId")))
				&& userId.equals(idOf(m.get("userId"))) && m.has("isAdmin") && m.get("isAdmin").getAsBoolean());
			JsonArray actions = new JsonArray();
			String status = memberStatus(item, parts.get(3));
			if (admin && status.endsWith("_REQUESTED")) {
				actions.add("APPROVE");
				actions.add("DENY");
			}
			JsonObject details = new JsonObject();
			details.add("userId", reference(parts.get(3), "user"));
			details.addProperty("hoursScheduled", hours);
			details.addProperty("hoursWorked", worked);
			if (prior != null) { details.add("priorShiftStart", prior.get("start")); details.add("priorShiftEnd", prior.get("end")); }
			if (next != null) { details.add("nextShiftStart", next.get("start")); details.add("nextShiftEnd", next.get("end")); }
			details.add("actions", actions);
			return new Answer(200, details.toString());
		}
		if (parts.size() == 5 && parts.get(0).equals("calendar-items") && parts.get(2).equals("members") && parts.get(4).equals("details")
			&& method.equals("GET") && !documents.containsKey(path)) {
			return errorAnswer(404, "SHIFT_DETAILS_NOT_FOUND", "No details for " + parts.get(3) + " on " + parts.get(1));
		}
		return null;
	}

	/** The status of [user]'s membership in the calendar item, "" if none. */
	private static String memberStatus(JsonObject item, String user) {
		for (JsonElement member : item.has("memberships") ? item.getAsJsonArray("memberships") : new JsonArray()) {
			JsonObject membership = member.getAsJsonObject();
			if ((user.equals(idOf(membership.get("userId"))) || user.equals(idOf(membership.get("user")))) && membership.has("status")) {
				return membership.get("status").getAsString();
			}
		}
		return "";
	}

	/**
	 * A user's settings as the backend keeps them after [sent]: merged into the ones held, nested objects field by field
	 * (the app sends one notification setting a switch), as the organization settings PATCH merges; a mute for
	 * notifications.muteTimeInSeconds ends at notifications.muteAllEndTime (now plus that time; a null one: unmuted, no end),
	 * as a conversation's mute ends at its muteEndTime.
	 */
	private static JsonObject userSettings(JsonObject user, JsonObject sent) {
		JsonObject settings = user.has("settings") && user.get("settings").isJsonObject() ? user.getAsJsonObject("settings").deepCopy() : new JsonObject();
		merge(settings, sent);
		JsonObject notifications = settings.has("notifications") && settings.get("notifications").isJsonObject() ? settings.getAsJsonObject("notifications") : null;
		JsonElement mute = sent.has("notifications") && sent.get("notifications").isJsonObject() ? sent.getAsJsonObject("notifications").get("muteTimeInSeconds") : null;
		if (notifications != null && mute != null) {
			notifications.add("muteAllEndTime", mute.isJsonNull() ? JsonNull.INSTANCE
				: new com.google.gson.JsonPrimitive(System.currentTimeMillis() + mute.getAsLong() * 1000));
		}
		return settings;
	}

	/** A new person's profile, as the backend makes it with the user: named as the user, naming the user, named by it. */
	private JsonObject withProfile(JsonObject user) {
		JsonObject profile = new JsonObject();
		profile.add("userId", reference(user.get("id").getAsString(), "user"));
		profile.addProperty("fullName", fullName(user));
		JsonObject link = new JsonObject();
		link.add("profileId", reference(store("profiles", profile, null).get("id").getAsString(), "profile"));
		link = named(user, link, false);
		return store("users", link, user.get("id").getAsString());
	}

	/** The name a user is shown by: their profile's fullName where they carry one, else first and last name. */
	private static String fullName(JsonObject user) {
		JsonObject profile = user.has("profile") && user.get("profile").isJsonObject() ? user.getAsJsonObject("profile") : new JsonObject();
		if (profile.has("fullName")) {
			return profile.get("fullName").getAsString();
		}
		return ((user.has("firstName") ? user.get("firstName").getAsString() : "") + " "
			+ (user.has("lastName") ? user.get("lastName").getAsString() : "")).trim();
	}

	/** The name the backend gives a user made with none (a first sign-in, an invite with no name): the phone number as a person reads it (a
	 * North American one in its groups, +1 201-555-0123), a default name (isDefaultName). */
	private static JsonObject defaultName(JsonObject sent, String numberField) {
		String code = sent.has("countryCode") ? sent.get("countryCode").getAsString() : "";
		String number = sent.has(numberField) ? sent.get(numberField).getAsString() : "";
		JsonObject profile = new JsonObject();
		profile.addProperty("fullName", "+" + code + " " + (code.equals("1") && number.length() == 10
			? number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6) : number));
		profile.addProperty("isDefaultName", true);
		return profile;
	}

	/** A profile's firstName and lastName as the backend splits them from its fullName (at the first space). */
	private static void splitName(JsonObject profile) {
		String name = profile.get("fullName").getAsString().trim();
		profile.addProperty("firstName", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
		profile.addProperty("lastName", name.contains(" ") ? name.substring(name.indexOf(' ') + 1).trim() : "");
	}

	/**
	 * A user's change [fields] as the backend keeps it: the user's profile (which the app reads the name from) is merged
	 * field by field and carries the name the user is shown by (first and last name where no fullName is given); the
	 * person's own name saved (the create-profile step: [own]) marks their profileCreated; a name given is no default one (isDefaultName).
	 */
	private static JsonObject named(JsonObject user, JsonObject fields, boolean own) {
		JsonObject change = fields.deepCopy();
		JsonObject profile = user.has("profile") && user.get("profile").isJsonObject() ? user.getAsJsonObject("profile").deepCopy() : new JsonObject();
		JsonObject sent = change.has("profile") && change.get("profile").isJsonObject() ? change.getAsJsonObject("profile") : new JsonObject();
		sent.entrySet().forEach(field -> profile.add(field.getKey(), field.getValue()));
		JsonObject names = user.deepCopy();
		change.entrySet().forEach(field -> names.add(field.getKey(), field.getValue()));
		names.add("profile", profile);
		String name = fullName(names);
		if (!name.isEmpty()) {
			profile.addProperty("fullName", name);
			// a fullName saved alone (as sign-up saves it) carries the firstName and lastName the backend splits from it
			if (!sent.has("firstName") && !sent.has("lastName") && (sent.has("fullName") || !profile.has("firstName") && !profile.has("lastName"))) {
				splitName(profile);
			}
			// a name given (any but the default one a user is made with) is no default name
			if (!sent.has("isDefaultName") && (sent.has("fullName") || change.has("firstName") || change.has("lastName") || !profile.has("isDefaultName"))) {
				profile.addProperty("isDefaultName", false);
			}
			change.add("profile", profile);
			if (own && (sent.has("fullName") || change.has("firstName") || change.has("lastName"))) {
				change.addProperty("profileCreated", true);
			}
		}
		return change;
	}

	/** The card a template makes of its content, as the backend makes it; null for a template or content it does not know. The app's
	 * task template (its TaskEnvelope's, of {taskId}) makes the task's card: of the task's organization, titled by the task's title. */
	private JsonObject templateCard(String templateId, JsonElement content) {
		JsonObject task = "58c9ba4f2f6c90d7ba3718d4".equals(templateId) && content != null && content.isJsonObject()
			? collection("tasks").get(idOf(content.getAsJsonObject().get("taskId"))) : null;
		if (task == null) {
			return null;
		}
		JsonObject card = JsonParser.parseString("{\"v1\":{\"layouts\":{\"default\":{\"header\":{\"title\":{\"type\":\"PARAMETRIZED_TEXT\","
			+ "\"content\":\"${title}\",\"parameters\":[{\"name\":\"title\"}]}},\"body\":{\"elements\":[]}}}}}").getAsJsonObject();
		card.getAsJsonObject("v1").getAsJsonObject("layouts").getAsJsonObject("default").getAsJsonObject("header").getAsJsonObject("title")
			.getAsJsonArray("parameters").get(0).getAsJsonObject().add("value", task.get("title"));
		card.add("organizationId", reference(idOf(task.get("parentId")), "organization"));
		return card;
	}

	/** The message a conversation is made (or found) with (POST /conversations {message}) is made in it, from the caller, and
	 * answered beside it ({message}), as the backend makes it. */
	private void sentWith(JsonObject answer, JsonElement sent, JsonObject conversation, String from) {
		if (sent instanceof JsonObject) {
			JsonObject message = sent.getAsJsonObject().deepCopy();
			// with the server's own id and time, as the backend gives a message it makes (the app sends an empty id and time 0)
			message.remove("id");
			message.remove("createdAt");
			message.addProperty("conversationId", conversation.get("id").getAsString());
			message.addProperty("createdBy", from);
			answer.add("message", store("messages", message, null));
		}
	}

	/** A conversation made with its members (POST /conversations {members, addCreator}) keeps one membership from it to each (its creator's an admin's). */
	private void conversationMembers(JsonObject conversation, String creator) {
		JsonArray members = conversation.has("members") && conversation.get("members").isJsonArray() ? conversation.getAsJsonArray("members").deepCopy() : new JsonArray();
		if (conversation.has("addCreator") && conversation.get("addCreator").getAsBoolean()) {
			members.add(JsonParser.parseString("{\"id\":\"" + creator + "\",\"type\":\"USER\"}"));
		}
		String id = conversation.get("id").getAsString();
		for (JsonElement member : members) {
			if (conversationUsers(id).contains(idOf(member.getAsJsonObject().get("id")))) {
				continue;
			}
			JsonObject membership = new JsonObject();
			membership.addProperty("conversationId", id);
			membership.add("fromId", reference(id, "conversation"));
			membership.add("toId", reference(idOf(member.getAsJsonObject().get("id")), member.getAsJsonObject().get("type").getAsString().toLowerCase(Locale.ROOT)));
			membership.addProperty("isAdmin", creator.equals(idOf(member.getAsJsonObject().get("id"))));
			store("memberships", membership, null);
		}
		// a group member's people are the conversation's through it (transitive memberships, as the everyone conversation's)
		for (JsonElement member : members) {
			for (JsonObject held : "group".equalsIgnoreCase(idOf(member.getAsJsonObject().get("type"))) ? new ArrayList<>(collection("memberships").values()) : List.<JsonObject>of()) {
				if (idOf(member.getAsJsonObject().get("id")).equals(idOf(held.get("fromId"))) && "user".equalsIgnoreCase(typeOf(held.get("toId")))
					&& !conversationUsers(id).contains(idOf(held.get("toId")))) {
					store("memberships", JsonParser.parseString("{\"conversationId\":\"" + id + "\",\"isTransitive\":true,\"status\":\"ACTIVE\",\"fromId\":"
						+ reference(id, "conversation") + ",\"toId\":" + held.get("toId") + "}").getAsJsonObject(), null);
				}
			}
		}
	}

	/** Whether the held conversation's people are just these (none through a group or the organization, as the everyone conversation's), or it
	 * is held with groups as members by just those groups (with none or some of their people). */
	private boolean heldBy(String heldId, Set<String> members) {
		Set<String> groups = new HashSet<>();
		collection("memberships").values().stream().filter(membership -> heldId.equals(idOf(membership.get("fromId")))
			&& "group".equalsIgnoreCase(typeOf(membership.get("toId")))).forEach(membership -> groups.add(idOf(membership.get("toId"))));
		return !groups.isEmpty() && members.containsAll(groups) && conversationUsers(heldId).containsAll(members.stream().filter(member -> !groups.contains(member)).toList())
			|| members.equals(new HashSet<>(conversationUsers(heldId))) && collection("memberships").values().stream()
			.noneMatch(membership -> heldId.equals(idOf(membership.get("fromId"))) && membership.has("isTransitive"));
	}

	/** The entityType a reference names; null for a plain id or none. */
	private static String typeOf(JsonElement reference) {
		return reference != null && reference.isJsonObject() ? idOf(reference.getAsJsonObject().get("entityType")) : null;
	}

	/** The users a conversation's memberships lead to, in the order they were made. */
	private List<String> conversationUsers(String conversation) {
		List<String> users = new ArrayList<>();
		for (JsonObject membership : collection("memberships").values()) {
			if (conversation.equals(idOf(membership.get("fromId"))) && "user".equalsIgnoreCase(typeOf(membership.get("toId")))) {
				users.add(idOf(membership.get("toId")));
			}
		}
		return users;
	}

	/** The person's membership metadata of the conversation (or organization), or null. */
	private JsonObject metadataOf(String conversation, String user) {
		for (JsonObject metadata : collection("membershipMetadatas").values()) {
			if (conversation.equals(idOf(metadata.get("fromId"))) && user.equals(idOf(metadata.get("toId")))) {
				return metadata;
			}
		}
		return null;
	}

	/**
	 * What the backend makes as an entity is made: a member of a conversation (a membership from it to a user) gets
	 * their membership metadata and inbox entry for it; a message updates each member's entry; a read receipt
	 * (action 1) marks the reader's metadata (their last activity: the message) and entry read.
	 */
	private void keptByBackend(String name, JsonObject entity) {
		if (name.equals("memberships") && "conversation".equalsIgnoreCase(typeOf(entity.get("fromId"))) && "user".equalsIgnoreCase(typeOf(entity.get("toId")))) {
			String conversation = idOf(entity.get("fromId")), user = idOf(entity.get("toId"));
			if (metadataOf(conversation, user) == null) {
				JsonObject metadata = new JsonObject();
				metadata.add("fromId", reference(conversation, "conversation"));
				metadata.add("toId", reference(user, "user"));
				metadata.add("userId", reference(user, "user"));
				metadata.addProperty("unreadMessageCount", 0);
				metadata.addProperty("unreadMentionCount", 0);
				// the member's cut-off: the time from which they are in it (the messages they are shown and counted for)
				metadata.addProperty("conversationCutOff", System.currentTimeMillis());
				store("membershipMetadatas", metadata, null);
			}
			inboxEntry(conversation, user, null);
		} else if (name.equals("messages") && idOf(entity.get("conversationId")) != null) {
			for (String user : conversationUsers(idOf(entity.get("conversationId")))) {
				inboxEntry(idOf(entity.get("conversationId")), user, entity);
			}
			deliveryExceptions(entity);
		} else if (name.equals("receipts") && entity.has("action") && entity.get("action").getAsInt() == 1) {
			JsonObject message = collection("messages").get(idOf(entity.get("messageId")));
			String reader = entity.has("userId") ? idOf(entity.get("userId")) : idOf(entity.get("createdBy"));
			JsonObject metadata = message == null || reader == null ? null : metadataOf(String.valueOf(idOf(message.get("conversationId"))), reader);
			if (metadata != null) {
				JsonObject read = new JsonObject();
				read.add("lastActivityMessageId", reference(message.get("id").getAsString(), "message"));
				read.add("lastReadMessageId", reference(message.get("id").getAsString(), "message"));
				read.addProperty("lastReadMessageAt", System.currentTimeMillis());
				store("membershipMetadatas", read, metadata.get("id").getAsString());
				JsonObject seen = new JsonObject();
				seen.addProperty("needsAttention", false);
				store("inbox-entries", seen, inboxEntry(idOf(message.get("conversationId")), reader, null).get("id").getAsString());
			}
		}
	}

	/**
	 * A message's delivery exceptions: its conversation's members but its sender with no registered device (POST
	 * /users/{id}/devices), the list GET /conversations/{id}/delivery-exceptions answers; with any, its sender gets a user tip
	 * (userTip) for the conversation saying how many it missed, whose action opens that list.
	 */
	private void deliveryExceptions(JsonObject message) {
		String conversation = idOf(message.get("conversationId")), sender = idOf(message.get("fromId"));
		JsonArray missed = new JsonArray();
		for (String user : conversationUsers(conversation)) {
			if (!user.equals(sender) && collection("devices").values().stream().noneMatch(device -> user.equals(idOf(device.get("userId"))))) {
				missed.add(collection("users").get(user));
			}
		}
		lists.put("conversations/" + conversation + "/delivery-exceptions", missed);
		if (missed.size() > 0) {
			JsonObject tip = new JsonObject(), action = new JsonObject();
			tip.addProperty("userId", sender);
			tip.addProperty("conversationId", conversation);
			tip.addProperty("messageId", message.get("id").getAsString());
			tip.addProperty("text", missed.size() + (missed.size() == 1 ? " person" : " people") + " didn't get this message");
			action.addProperty("label", "Notify them");
			action.addProperty("location", "/conversations/" + conversation + "/delivery-exceptions");
			tip.add("action", action);
			store("user-tips", tip, null);
		}
	}

	/**
	 * A message deleted that was the last of inbox entries: each has the newest message left in its conversation (else none)
	 * as its last one and preview, as the backend remakes them.
	 */
	private void lastMessageDeleted(JsonObject deleted) {
		JsonObject newest = null;
		for (JsonObject message : collection("messages").values()) {
			if (String.valueOf(idOf(deleted.get("conversationId"))).equals(idOf(message.get("conversationId")))
				&& (newest == null || message.get("createdAt").getAsLong() >= newest.get("createdAt").getAsLong())) {
				newest = message;
			}
		}
		for (JsonObject entry : new ArrayList<>(collection("inbox-entries").values())) {
			if (deleted.get("id").getAsString().equals(idOf(entry.get("lastMessageId")))) {
				JsonObject left = new JsonObject();
				left.add("lastMessageId", newest == null ? JsonNull.INSTANCE : reference(newest.get("id").getAsString(), "message"));
				left.add("previewText", newest == null || !newest.has("text") ? JsonNull.INSTANCE : newest.get("text"));
				store("inbox-entries", left, entry.get("id").getAsString());
			}
		}
	}

	/**
	 * The pushes the backend sends for an entity made or changed, as PushListenerService reads them (title, subtitle, body,
	 * category, the route in locv3, the ids its actions read): a message to its conversation's members but its sender
	 * (GROUP_MESSAGE) and those who muted it or all notifications (muted); a task to each person it newly targets (a user, or the members of a group or conversation) but its
	 * creator (TASK_NEEDS_COMPLETION, requesting_user_id the person asked); a meeting to each person newly invited
	 * (PENDING_RESPONSE) but its creator (MEETING_INVITE); neither a task nor a meeting to those who muted all notifications
	 * (they hold no membership metadata of the task or meeting).
	 */
	private void pushed(String name, JsonObject entity, JsonObject before) {
		String id = entity.get("id").getAsString();
		if (name.equals("messages") && !before.has("id") && idOf(entity.get("conversationId")) != null) {
			String conversation = idOf(entity.get("conversationId")), sender = idOf(entity.get("fromId"));
			JsonObject held = collection("conversations").getOrDefault(conversation, new JsonObject());
			Map<String, String> data = pushData("/conversations/" + conversation, "GROUP_MESSAGE", text(entity, "text"));
			if (held.has("name") && held.get("name").isJsonPrimitive()) {
				data.put("title", held.get("name").getAsString());
				data.put("subtitle", fullName(collection("users").getOrDefault(String.valueOf(sender), new JsonObject())));
			} else {
				data.put("title", fullName(collection("users").getOrDefault(String.valueOf(sender), new JsonObject())));
			}
			data.put("conversationId", conversation);
			data.put("messageId", id);
			for (String user : conversationUsers(conversation)) {
				if (!user.equals(sender) && !muted(conversation, user)) {
					push(user, data);
				}
			}
		} else if (name.equals("tasks")) {
			List<String> targeted = targeted(entity);
			targeted.removeAll(targeted(before));
			targeted.remove(idOf(entity.get("createdById")));
			for (String user : targeted) {
				Map<String, String> data = pushData("/tasks/" + id, "TASK_NEEDS_COMPLETION", text(entity, "title"));
				data.put("title", fullName(collection("users").getOrDefault(String.valueOf(idOf(entity.get("createdById"))), new JsonObject())));
				data.put("taskId", id);
				data.put("requesting_user_id", user);
				if (!muted(id, user)) {
					push(user, data);
				}
			}
		} else if (name.equals("calendar-items") && entity.has("type") && entity.get("type").getAsString().equals("MEETING")) {
			List<String> invited = invited(entity);
			invited.removeAll(invited(before));
			invited.remove(idOf(entity.get("createdById")));
			Map<String, String> data = pushData("/organizations/" + idOf(entity.get("organizationId")) + "/calendar-items/" + id, "MEETING_INVITE",
				text(entity, "name"));
			data.put("title", fullName(collection("users").getOrDefault(String.valueOf(idOf(entity.get("createdById"))), new JsonObject())));
			data.put("calendarItemId", id);
			invited.stream().filter(user -> !muted(id, user)).forEach(user -> push(user, data));
		}
	}

	/** Whether [user] muted the conversation (its membership metadata's muteEndTime) or all notifications (muteAllEndTime) until a time to come. */
	private boolean muted(String conversation, String user) {
		JsonObject metadata = metadataOf(conversation, user), settings = collection("users").getOrDefault(user, new JsonObject()).getAsJsonObject("settings");
		JsonElement all = settings != null && settings.has("notifications") ? settings.getAsJsonObject("notifications").get("muteAllEndTime") : null;
		return metadata != null && metadata.has("muteEndTime") && metadata.get("muteEndTime").getAsLong() > System.currentTimeMillis()
			|| all != null && !all.isJsonNull() && all.getAsLong() > System.currentTimeMillis();
	}

	/** The users a task targets: each user named, and the members of each group or conversation named. */
	private List<String> targeted(JsonObject task) {
		List<String> users = new ArrayList<>();
		for (JsonElement target : task.has("targets") && task.get("targets").isJsonArray() ? task.getAsJsonArray("targets") : new JsonArray()) {
			if ("user".equalsIgnoreCase(typeOf(target))) {
				users.add(idOf(target));
			} else if (idOf(target) != null) {
				users.addAll(conversationUsers(idOf(target)));
			}
		}
		return users;
	}

	/**
	 * A held entity as [user] gets it: a task (and each of its subtasks) with its assignmentDetails, whether it targets them, as the
	 * backend fills them for the person asking; any other as it is held.
	 */
	private JsonObject assigned(String name, JsonObject entity, String user) {
		if (!name.equals("tasks")) {
			return entity;
		}
		JsonObject seen = entity.deepCopy();
		List<JsonObject> parts = new ArrayList<>(List.of(seen));
		if (seen.has("subtasks") && seen.get("subtasks").isJsonObject()) {
			seen.getAsJsonObject("subtasks").entrySet().forEach(subtask -> parts.add(subtask.getValue().getAsJsonObject()));
		}
		for (JsonObject part : parts) {
			JsonObject details = new JsonObject();
			details.addProperty("assigned", targeted(part).contains(user));
			part.add("assignmentDetails", details);
		}
		return seen;
	}

	/** An entity event as [user] gets it: a task's with its entity as they get it. */
	private JsonObject assignedIn(JsonObject event, String user) {
		if (!event.get("entityType").getAsString().equals(entityType("tasks"))) {
			return event;
		}
		JsonObject seen = event.deepCopy();
		seen.add("entity", assigned("tasks", event.getAsJsonObject("entity"), user));
		return seen;
	}

	/** The users a meeting invited who have not answered (PENDING_RESPONSE). */
	private static List<String> invited(JsonObject item) {
		List<String> users = new ArrayList<>();
		for (JsonElement membership : item.has("memberships") ? item.getAsJsonArray("memberships") : new JsonArray()) {
			if (membership.getAsJsonObject().has("status") && membership.getAsJsonObject().get("status").getAsString().equals("PENDING_RESPONSE")) {
				users.add(memberOf(membership.getAsJsonObject()));
			}
		}
		return users;
	}

	/** A call placed: its callee's devices get the calling library's call message (client:{user} identities, as its tokens name them). */
	private void callPush(String caller, String callee, String callSid) {
		Map<String, String> data = new LinkedHashMap<>();
		data.put("twi_message_type", "twilio.voice.call");
		data.put("twi_message_id", UUID.randomUUID().toString());
		data.put("twi_call_sid", callSid);
		data.put("twi_from", "client:" + caller);
		data.put("twi_to", "client:" + callee);
		data.put("twi_bridge_token", UUID.randomUUID().toString());
		push(callee, data);
	}

	/** A text field of an entity, empty where it has none. */
	private static String text(JsonObject entity, String key) {
		return entity.has(key) && entity.get(key).isJsonPrimitive() ? entity.get(key).getAsString() : "";
	}

	/** A push's data: its text, category (its actions), the route it opens and its sound. */
	private static Map<String, String> pushData(String route, String category, String body) {
		Map<String, String> data = new LinkedHashMap<>();
		data.put("body", body);
		data.put("category", category);
		data.put("locv3", route);
		data.put("location", route); // also under location, which the notification's tap carries into the launch (putRouteExtras)
		data.put("sound", "default");
		return data;
	}

	/** Keeps [data] for each push token [user] registered a device with (POST /users/{id}/devices {token}). */
	private void push(String user, Map<String, String> data) {
		Set<String> sent = new java.util.LinkedHashSet<>();
		for (JsonObject device : collection("devices").values()) {
			if (String.valueOf(user).equals(idOf(device.get("userId"))) && device.has("token") && device.get("token").isJsonPrimitive()
				&& sent.add(device.get("token").getAsString())) {
				pushes.computeIfAbsent(device.get("token").getAsString(), k -> new java.util.concurrent.LinkedBlockingQueue<>()).add(new LinkedHashMap<>(data));
			}
		}
	}

	/**
	 * The person's inbox entry for the conversation (made if missing), as the inbox reads it: titled as the conversation
	 * (else by its other members), under the conversation's organization; a [message] makes it the entry's last one
	 * (its preview, order and time, its sender among the last active) and the entry needs the attention of all but its sender.
	 */
	private JsonObject inboxEntry(String conversationId, String user, JsonObject message) {
		JsonObject conversation = collection("conversations").getOrDefault(conversationId, new JsonObject());
		JsonObject held = null;
		for (JsonObject entry : collection("inbox-entries").values()) {
			if (conversationId.equals(idOf(entry.get("conversationId"))) && user.equals(idOf(entry.get("userId")))) {
				held = entry;
			}
		}
		JsonObject entry = new JsonObject();
		List<String> others = conversationUsers(conversationId);
		others.remove(user);
		if (held == null) {
			JsonElement parent = conversation.get("parentId");
			String org = "organization".equalsIgnoreCase(typeOf(parent))
				? idOf(parent) : idOf(conversation.has("organizationId") ? conversation.get("organizationId") : conversation.get("hintOrganizationId"));
			entry.add("userId", reference(user, "user"));
			entry.add("conversationId", reference(conversationId, "conversation"));
			entry.add("parentId", org == null ? JsonNull.INSTANCE : reference(org, "organization"));
			entry.addProperty("type", "CONVERSATION");
			entry.addProperty("status", "ACTIVE");
			entry.addProperty("section", "VISIBLE");
			entry.add("conversationType", conversation.get("type"));
			entry.addProperty("sortBy", tick());
		}
		List<String> names = new ArrayList<>();
		others.forEach(other -> names.add(fullName(collection("users").getOrDefault(other, new JsonObject()))));
		entry.addProperty("title", conversation.has("name") && conversation.get("name").isJsonPrimitive() ? conversation.get("name").getAsString() : String.join(", ", names));
		if (others.size() == 1) {
			entry.add("otherMemberUserId", reference(others.get(0), "user"));
		}
		if (message != null) {
			String sender = idOf(message.get("fromId"));
			long at = message.has("createdAt") ? message.get("createdAt").getAsLong() : tick();
			entry.add("lastMessageId", reference(message.get("id").getAsString(), "message"));
			entry.add("previewText", message.has("text") ? message.get("text") : JsonNull.INSTANCE);
			entry.addProperty("sortBy", at);
			entry.addProperty("displayableUpdatedAt", at);
			entry.addProperty("needsAttention", !user.equals(sender));
			JsonArray active = new JsonArray();
			if (sender != null && !user.equals(sender)) {
				active.add(JsonParser.parseString("{\"userId\":" + reference(sender, "user") + ",\"performedAt\":" + at + "}"));
			}
			for (JsonElement last : held != null && held.has("lastActiveUsers") ? held.getAsJsonArray("lastActiveUsers") : new JsonArray()) {
				if (active.size() < 2 && !String.valueOf(sender).equals(idOf(last.getAsJsonObject().get("userId")))) {
					active.add(last);
				}
			}
			entry.add("lastActiveUsers", active);
		}
		return store("inbox-entries", entry, held == null ? null : held.get("id").getAsString());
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
			if (candidate.has("phoneNumber") && phone.equals(candidate.get("phoneNumber").getAsString())) {
				user = candidate;
			}
		}
		boolean newUser = user == null;
		if (newUser) {
			user = new JsonObject();
			user.addProperty("phoneNumber", phone);
			user.add("profile", defaultName(session, "phone"));
			user = withProfile(store("users", user, null));
		}
		// an invited person signing in with the phone they were invited by: their PENDING organization memberships are ACTIVE
		for (JsonObject membership : new ArrayList<>(collection("memberships").values())) {
			if ("PENDING".equals(idOf(membership.get("status"))) && membership.has("organizationId") && user.get("id").getAsString().equals(idOf(membership.get("toId")))) {
				store("memberships", JsonParser.parseString("{\"status\":\"ACTIVE\"}").getAsJsonObject(), membership.get("id").getAsString());
			}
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
				authorization, operationBody, HttpUrl.get("http://batch" + operation.get("path").getAsString()));
			JsonObject reply = new JsonObject();
			reply.addProperty("code", answer.code);
			reply.add("headers", operation.has("headers") ? operation.get("headers") : new JsonObject());
			reply.add("body", answer.body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(answer.body));
			replies.add(reply);
		}
		return new Answer(200, replies.toString());
	}

	/** The person whose request is being answered, while a task is stored for it (its history names them). */
	private String caller;

	private Answer rest(String method, List<String> parts, JsonElement body, String userId, HttpUrl url) {
		caller = userId;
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
			// a task names its creator as the backend stamps it, a reference (the app shows no task without one)
			if (name.equals("calendar-items")) {
				calendarItemMembers(entity);
			}
			// a group made without maintenance gets the backend's, as a conversation gets its configurations (below)
			if (name.equals("groups") && !entity.has("maintenance")) {
				entity.add("maintenance", JsonParser.parseString("{\"behaviors\":[\"ADD\",\"REMOVE\",\"CLEAR\",\"RENAME\","
					+ "\"EXPORT_CONTENT\",\"DELETE\",\"LEAVE\",\"EDIT_STYLE\"]}"));
			}
			if (name.equals("tasks") && !entity.has("createdById")) {
				entity.add("createdById", JsonParser.parseString("{\"id\":\"" + userId + "\",\"entityType\":\"user\"}"));
			}
			// POST /conversations with findOrCreate answers the held conversation of the same organization and people (members and the caller,
			// as POST /conversations/find finds them), if any
			if (name.equals("conversations") && entity.has("findOrCreate") && entity.get("findOrCreate").getAsBoolean() && entity.has("members")) {
				Set<String> people = new HashSet<>(Set.of(userId));
				entity.getAsJsonArray("members").forEach(member -> people.add(idOf(member.getAsJsonObject().get("id"))));
				for (JsonObject held : collection(name).values()) {
					if (heldBy(held.get("id").getAsString(), people) && java.util.Objects.equals(entity.get("hintOrganizationId"), held.get("hintOrganizationId"))) {
						JsonObject answer = held.deepCopy();
						answer.add("conversation", held);
						sentWith(answer, entity.get("message"), held, userId);
						return new Answer(200, answer.toString());
					}
				}
			}
			// POST /conversations answers as the app's ConversationResponse reads it: {conversation} beside its fields
			if (name.equals("conversations")) {
				// one made without configurations gets the backend's: every MaintenanceBehavior (the app gates each on the
				// person's rights) and the options' defaults
				if (!entity.has("configurations")) {
					entity.add("configurations", JsonParser.parseString("{\"behaviors\":[\"ADD\",\"REMOVE\",\"CLEAR\",\"RENAME\","
						+ "\"EXPORT_CONTENT\",\"DELETE\",\"LEAVE\",\"EDIT_STYLE\"],\"options\":{}}"));
				}
				// one made with its members and no addCreator (as the app makes one for the people picked) has its creator a member too
				if (entity.has("members") && !entity.has("addCreator")) {
					entity.addProperty("addCreator", true);
				}
				JsonElement first = entity.remove("message");
				JsonObject created = store(name, entity, null), answer = created.deepCopy();
				conversationMembers(created, userId);
				answer.add("conversation", created);
				sentWith(answer, first, created, userId);
				return new Answer(200, answer.toString());
			}
			// one made with a repeating recurrenceSchedule: its schedule is kept (from the item's start, in its zone) and named
			// by it (recurrenceScheduleId), and its occurrences are made four weeks ahead, as the backend makes them
			JsonElement repeat = entity.get("recurrenceSchedule");
			if (name.equals("calendar-items") && repeat != null && repeat.isJsonObject() && idOf(repeat.getAsJsonObject().get("frequency")) != null
				&& !Set.of("DOES_NOT_REPEAT", "HIDDEN", "UNKNOWN").contains(idOf(repeat.getAsJsonObject().get("frequency")))) {
				JsonObject schedule = repeat.getAsJsonObject().deepCopy();
				for (String key : new String[] {"id", "createdAt", "updatedAt"}) {
					schedule.remove(key);
				}
				schedule.add("organizationId", entity.get("organizationId"));
				schedule.add("startDate", entity.get("start"));
				schedule.add("timeZoneName", entity.get("timeZoneName"));
				schedule.addProperty("status", "ACTIVE");
				schedule.add("memberships", entity.has("memberships") ? entity.get("memberships").deepCopy() : new JsonArray());
				entity.add("recurrenceScheduleId", store("recurrence-schedules", schedule, null).get("id"));
				JsonObject created = store(name, entity, null);
				occurrences(created, created.get("start").getAsLong() + 28 * 86_400_000L);
				return new Answer(200, created.toString());
			}
			return new Answer(200, assigned(name, store(name, entity, null), userId).toString());
		}
		// GET /week-definitions?start&end&timeZoneName&startOfWeek: the weeks that cover start..end, each
		// from midnight of its first day (startOfWeek) in that zone, as the object WeekDefinition reads
		if (parts.equals(List.of("week-definitions")) && method.equals("GET") && url.queryParameter("start") != null) {
			ZoneId zone = ZoneId.of(url.queryParameter("timeZoneName") == null ? "UTC" : url.queryParameter("timeZoneName"));
			String first = url.queryParameter("startOfWeek") == null ? "MONDAY" : url.queryParameter("startOfWeek");
			long end = Long.parseLong(url.queryParameter("end"));
			JsonObject definition = new JsonObject();
			definition.addProperty("start", Long.parseLong(url.queryParameter("start")));
			definition.addProperty("end", end);
			definition.addProperty("startDayOfWeek", first);
			definition.addProperty("timeZoneName", zone.getId());
			JsonArray weeks = new JsonArray();
			LocalDate day = Instant.ofEpochMilli(Long.parseLong(url.queryParameter("start"))).atZone(zone).toLocalDate()
				.with(TemporalAdjusters.previousOrSame(DayOfWeek.valueOf(first)));
			for (; day.atStartOfDay(zone).toInstant().toEpochMilli() <= end; day = day.plusWeeks(1)) {
				JsonObject week = new JsonObject();
				week.addProperty("start", day.atStartOfDay(zone).toInstant().toEpochMilli());
				week.addProperty("end", day.plusWeeks(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1);
				week.addProperty("weekId", day.toString());
				weeks.add(week);
			}
			definition.add("weeks", weeks);
			return new Answer(200, definition.toString());
		}
		// GET /gifs?next&q: the GIF search the backend runs at its GIF provider; here the GIFs POSTed to /gifs
		// whose title holds q (any case; all of them for no q), as pages in the provider's shape: a page's next names where
		// the following one starts, and a request with it answers the rest (an empty page, next "", once none are left)
		if (parts.equals(List.of("gifs")) && method.equals("GET")) {
			String query = url.queryParameter("q") == null ? "" : url.queryParameter("q").toLowerCase(Locale.ROOT);
			int start = url.queryParameter("next") == null || url.queryParameter("next").isEmpty() ? 0 : Integer.parseInt(url.queryParameter("next")), found = 0;
			JsonArray results = new JsonArray();
			for (JsonObject gif : collection("gifs").values()) {
				if ((gif.has("title") ? gif.get("title").getAsString() : "").toLowerCase(Locale.ROOT).contains(query) && found++ >= start) {
					results.add(gif);
				}
			}
			JsonObject page = new JsonObject();
			page.add("results", results);
			page.addProperty("next", results.size() == 0 ? "" : String.valueOf(found));
			return new Answer(200, page.toString());
		}
		if (parts.size() == 1 && method.equals("GET")) {
			return new Answer(200, gson.toJson(collection(name).values().stream().map(entity -> assigned(name, entity, userId)).toList()));
		}
		// POST /conversations/exportable: the conversations a person may export (here: all of them)
		if (parts.equals(List.of("conversations", "exportable")) && method.equals("POST")) {
			return new Answer(200, gson.toJson(collection(name).values()));
		}
		// POST /conversations/find {members}: the held conversations whose people are just those members and the caller (none through a
		// group or the organization, as the everyone conversation's), and those held with groups as members by just those
		// groups (with none or some of its people)
		if (parts.equals(List.of("conversations", "find")) && method.equals("POST")) {
			Set<String> members = new HashSet<>();
			body.getAsJsonObject().getAsJsonArray("members").forEach(member -> members.add(idOf(member.getAsJsonObject().get("id"))));
			members.add(userId);
			JsonArray found = new JsonArray();
			for (JsonObject held : collection(name).values()) {
				if (heldBy(held.get("id").getAsString(), members)) {
					found.add(held);
				}
			}
			return new Answer(200, found.toString());
		}
		// POST /recurrence-schedules/preview: the schedule's repeat in words, worked out from its frequency and days
		// (each frequency the app's picker sends; a custom one every interval + 1 weeks, or months where it names daysOfMonth)
		if (parts.equals(List.of("recurrence-schedules", "preview")) && method.equals("POST")) {
			JsonObject schedule = body.getAsJsonObject();
			StringBuilder text = new StringBuilder("Repeats ");
			long interval = schedule.has("interval") && !schedule.get("interval").isJsonNull() ? schedule.get("interval").getAsLong() : 0;
			boolean months = schedule.has("daysOfMonth") && schedule.get("daysOfMonth").isJsonArray();
			text.append(Map.of("DAILY", "daily", "WEEKLY", "weekly", "MONTHLY_ABSOLUTE", "monthly", "TIME_RANGE", "every " + interval / 60 + " minutes",
				"CUSTOM_INTERVAL", "every " + (interval + 1) + (months ? " months" : " weeks")).getOrDefault(schedule.has("frequency") ? schedule.get("frequency").getAsString() : "", "never"));
			List<String> days = new ArrayList<>();
			if (schedule.has("daysOfWeek") && schedule.get("daysOfWeek").isJsonArray()) {
				schedule.getAsJsonArray("daysOfWeek").forEach(day -> days.add(day.getAsString().charAt(0) + day.getAsString().substring(1).toLowerCase(Locale.US)));
			}
			if (months) {
				schedule.getAsJsonArray("daysOfMonth").forEach(day -> days.add("the " + day.getAsInt() + (day.getAsInt() / 10 % 10 == 1 ? "th"
					: day.getAsInt() % 10 == 1 ? "st" : day.getAsInt() % 10 == 2 ? "nd" : day.getAsInt() % 10 == 3 ? "rd" : "th")));
			}
			JsonObject preview = new JsonObject();
			preview.addProperty("formattedPreviewText", text + (days.isEmpty() ? "" : " on " + String.join(", ", days)));
			return new Answer(200, preview.toString());
		}
		// a repeating item's members: PUT (the edit's batch) or PATCH /recurrence-schedules/{id}/members {members, applyAfterDate}
		// makes the members named the schedule's and those of its occurrences starting after applyAfterDate (each an update)
		if (parts.size() == 3 && name.equals("recurrence-schedules") && parts.get(2).equals("members") && (method.equals("PUT") || method.equals("PATCH"))
			&& collection(name).containsKey(parts.get(1)) && body.getAsJsonObject().has("members")) {
			JsonArray members = body.getAsJsonObject().getAsJsonArray("members");
			long after = body.getAsJsonObject().has("applyAfterDate") ? body.getAsJsonObject().get("applyAfterDate").getAsLong() : Long.MIN_VALUE;
			for (JsonObject item : new ArrayList<>(collection("calendar-items").values())) {
				if (parts.get(1).equals(idOf(item.get("recurrenceScheduleId"))) && item.get("start").getAsLong() > after) {
					store("calendar-items", places(item, members), item.get("id").getAsString());
				}
			}
			return new Answer(200, store(name, places(collection(name).get(parts.get(1)), members), parts.get(1)).toString());
		}
		// PATCH /recurrence-schedules/{id} leaves its members to that (the edit's batch sends the ones it loaded along, after it)
		if (parts.size() == 2 && name.equals("recurrence-schedules") && method.equals("PATCH") && body.isJsonObject()) {
			body.getAsJsonObject().remove("memberships");
		}
		// PATCH /conversations/{id}/memberships/users/{user}/metadata {muteTimeInSeconds}: that person's membership
		// metadata of the conversation (made if missing) is muted until now plus that time, as the app reads muteEndTime
		if (parts.size() == 6 && name.equals("conversations") && parts.subList(2, 4).equals(List.of("memberships", "users"))
			&& parts.get(5).equals("metadata") && method.equals("PATCH") && body.getAsJsonObject().has("muteTimeInSeconds")) {
			String held = null;
			for (JsonObject metadata : collection("membershipMetadatas").values()) {
				if (parts.get(1).equals(idOf(metadata.get("fromId"))) && parts.get(4).equals(idOf(metadata.get("toId")))) {
					held = metadata.get("id").getAsString();
				}
			}
			JsonObject mute = new JsonObject();
			if (held == null) {
				mute.add("fromId", reference(parts.get(1), "conversation"));
				mute.add("toId", reference(parts.get(4), "user"));
				mute.addProperty("userId", parts.get(4));
			}
			mute.addProperty("muteEndTime", System.currentTimeMillis() + body.getAsJsonObject().get("muteTimeInSeconds").getAsLong() * 1000);
			return new Answer(200, store("membershipMetadatas", mute, held).toString());
		}
		// a member's status on a calendar item (POST/PATCH /calendar-items/{id}/members/{user}: a claim, an approval), and a
		// held member's removal (DELETE there: their own release, or an admin's unassign; of an addition request, the person's withdrawal
		// or another's denial), is recorded in the item's history by the caller, then set in the item's memberships (calendarMember)
		if (parts.size() == 4 && name.equals("calendar-items") && parts.get(2).equals("members") && collection(name).containsKey(parts.get(1))
			&& ((method.equals("POST") || method.equals("PATCH")) && body.isJsonObject() && body.getAsJsonObject().has("status")
			|| method.equals("DELETE") && calendarMember("GET", parts, body).code == 200)) {
			JsonObject member = collection("users").get(parts.get(3));
			String memberName = member != null && member.has("profile") && member.getAsJsonObject("profile").has("fullName")
				? member.getAsJsonObject("profile").get("fullName").getAsString() : member != null && member.has("firstName")
				? (member.get("firstName").getAsString() + " " + (member.has("lastName") ? member.get("lastName").getAsString() : "")).trim() : "A member";
			JsonObject action = new JsonObject();
			action.add("calendarItemId", reference(parts.get(1), "calendarItem"));
			action.add("userId", reference(userId, "user"));
			action.addProperty("performedAt", System.currentTimeMillis());
			JsonObject held = method.equals("DELETE") ? JsonParser.parseString(calendarMember("GET", parts, body).body).getAsJsonObject() : null;
			boolean request = held != null && held.has("status")
				&& held.get("status").getAsString().equals("ADDITION_REQUESTED");
			action.addProperty("text", memberName + ": " + (method.equals("DELETE") ? parts.get(3).equals(userId)
				? request ? "withdrawn" : "released" : request ? "denied" : "unassigned"
				: body.getAsJsonObject().get("status").getAsString().toLowerCase(Locale.US).replace('_', ' ')));
			store("actions", action, null);
		}
		// a cover's approval (POST /calendar-items/{id}/swaps {currentMember, newMember}) is recorded likewise for each member whose
		// place it changed: the current member's removal by another ("unassigned") and the new member's status ("assigned")
		if (parts.size() == 3 && name.equals("calendar-items") && parts.get(2).equals("swaps") && method.equals("POST") && collection(name).containsKey(parts.get(1))
			&& body.isJsonObject()) {
			for (String changed : List.of("currentMember", "newMember")) {
				JsonObject action = new JsonObject();
				action.add("calendarItemId", reference(parts.get(1), "calendarItem"));
				action.add("userId", reference(userId, "user"));
				action.addProperty("performedAt", System.currentTimeMillis());
				action.addProperty("text", fullName(collection("users").getOrDefault(idOf(body.getAsJsonObject().get(changed)), new JsonObject()))
					+ ": " + (changed.equals("newMember") ? "assigned" : "unassigned"));
				store("actions", action, null);
			}
		}
		Answer member = calendarMember(method, parts, body);
		if (member != null) {
			return member;
		}
		// GET /cards/preview?templateId=&content=: the card the template makes of its content (templateCard), not kept
		if (parts.equals(List.of("cards", "preview")) && method.equals("GET")) {
			JsonObject card = templateCard(url.queryParameter("templateId"), JsonParser.parseString(String.valueOf(url.queryParameter("content"))));
			if (card == null) {
				return errorAnswer(404, "unknownResource", "No card of template " + url.queryParameter("templateId"));
			}
			card.addProperty("id", UUID.randomUUID().toString());
			return new Answer(200, card.toString());
		}
		// POST /cards/shares {templateId, parameters, conversationId}: a card made from a template's parameters (templateCard), shared into the
		// conversation it names: a message from the caller carrying it there, as a card shared by its id is (sentWith); answers the card
		if (parts.equals(List.of("cards", "shares")) && method.equals("POST")) {
			JsonObject card = templateCard(idOf(body.getAsJsonObject().get("templateId")), body.getAsJsonObject().get("parameters"));
			JsonObject shared = collection("conversations").get(idOf(body.getAsJsonObject().get("conversationId")));
			if (card == null || shared == null) {
				return errorAnswer(404, "unknownResource", "No card of template " + body.getAsJsonObject().get("templateId") + " or conversation to share it in");
			}
			card = store("cards", card, null);
			JsonObject message = JsonParser.parseString("{\"fromClientId\":\"" + UUID.randomUUID() + "\"}").getAsJsonObject();
			message.add("fromId", reference(userId, "user"));
			message.add("cardId", reference(card.get("id").getAsString(), "card"));
			sentWith(new JsonObject(), message, shared, userId);
			return new Answer(200, card.toString());
		}
		if (parts.size() == 2) {
			JsonObject entity = collection(name).get(parts.get(1));
			if (entity == null) {
				return errorAnswer(404, "unknownResource", "No " + name + " " + parts.get(1));
			}
			switch (method) {
				case "GET":
					return new Answer(200, assigned(name, entity, userId).toString());
				case "DELETE":
					collection(name).remove(parts.get(1));
					entity.addProperty("updatedAt", tick()); // a deletion is a change: the app drops an event no newer than what it holds
					addEvent(name, "DELETE", entity);
					if (name.equals("messages")) {
						lastMessageDeleted(entity);
					}
					// a conversation's inbox entries go with it, each deletion announced (to its person)
					for (JsonObject entry : name.equals("conversations") ? new ArrayList<>(collection("inbox-entries").values()) : new ArrayList<JsonObject>()) {
						if (parts.get(1).equals(idOf(entry.get("conversationId")))) {
							collection("inbox-entries").remove(entry.get("id").getAsString());
							entry.addProperty("updatedAt", tick());
							addEvent("inbox-entries", "DELETE", entry);
						}
					}
					if (name.equals("calendar-items")) {
						weeklyShiftSummaries(String.valueOf(idOf(entity.get("organizationId"))));
					}
					return new Answer(200, entity.toString());
				default:
					// an award's reason PATCHed is its goldStarAward story's reason too (an update of the message, announced)
					for (JsonObject message : name.equals("awards") && body.getAsJsonObject().has("reason") ? new ArrayList<>(collection("messages").values()) : new ArrayList<JsonObject>()) {
						if (message.get("talvaLio") instanceof JsonObject story && parts.get(1).equals(idOf(story.get("awardId")))) {
							JsonObject changed = new JsonObject();
							changed.add("talvaLio", story.deepCopy());
							changed.getAsJsonObject("talvaLio").add("reason", body.getAsJsonObject().get("reason"));
							store("messages", changed, message.get("id").getAsString());
						}
					}
					return new Answer(200, assigned(name, store(name, body.getAsJsonObject(), parts.get(1)), userId).toString());
			}
		}
		// GET /organizations/{id}/all-calendar-data: one object of the organization's calendar items
		// (starting within startsAtOrAfter..startsAtOrBefore), recurrence schedules and weekly shift summaries
		if (parts.size() == 3 && name.equals("organizations") && parts.get(2).equals("all-calendar-data") && method.equals("GET")) {
			String after = url.queryParameter("startsAtOrAfter");
			String before = url.queryParameter("startsAtOrBefore");
			// each repeating item's occurrences up to the range's end, made as the backend makes them (occurrences)
			for (JsonObject item : new ArrayList<>(collection("calendar-items").values())) {
				String schedule = idOf(item.get("recurrenceScheduleId"));
				if (before != null && schedule != null && !item.get("id").getAsString().startsWith(schedule)) {
					occurrences(item, Long.parseLong(before));
				}
			}
			JsonObject data = new JsonObject();
			for (String key : new String[] {"calendarItems", "recurrenceSchedules", "weeklyShiftSummaries"}) {
				JsonArray list = new JsonArray();
				for (JsonObject entity : collection(key.replaceAll("([A-Z])", "-$1").toLowerCase(Locale.US)).values()) {
					long start = entity.has("start") ? entity.get("start").getAsLong() : 0;
					if (parts.get(1).equals(idOf(entity.get("organizationId"))) && (!entity.has("start")
						|| (after == null || start >= Long.parseLong(after)) && (before == null || start <= Long.parseLong(before)))) {
						list.add(entity);
					}
				}
				data.add(key, list);
			}
			return new Answer(200, data.toString());
		}
		// GET /messages/{id}/details (none PUT there): the message's read receipts and acknowledgements held, and the
		// delivery status PATCHed for each recipient user (otcState), as the app's MessageDetailsResponse reads them
		if (parts.size() == 3 && name.equals("messages") && parts.get(2).equals("details") && method.equals("GET")
			&& collection(name).containsKey(parts.get(1)) && !documents.containsKey(listKey)) {
			JsonObject details = new JsonObject();
			for (String held : new String[] {"receipts", "acknowledgements"}) {
				JsonArray list = new JsonArray();
				collection(held).values().stream().filter(e -> parts.get(1).equals(idOf(e.get("messageId")))).forEach(list::add);
				details.add(held, list);
			}
			JsonArray otc = new JsonArray();
			String prefix = listKey.replace("/details", "/recipients/Users/");
			documents.forEach((key, status) -> {
				if (key.startsWith(prefix) && key.endsWith("/delivery-status") && status.has("status")) {
					JsonObject state = new JsonObject();
					state.add("userId", reference(key.substring(prefix.length(), key.lastIndexOf('/')), "user"));
					state.add("messageId", reference(parts.get(1), "message"));
					state.add("deliveryStatus", status.get("status"));
					otc.add(state);
				}
			});
			details.add("otcState", otc);
			return new Answer(200, details.toString());
		}
		// GET /messages/{id}/translations?locale=: PLAIN STAND-IN for the backend's translation service, which cannot be had:
		// it answers the message's own text, untranslated, as its translation into the asked language {messageId, language, translatedText}
		if (parts.size() == 3 && name.equals("messages") && parts.get(2).equals("translations") && method.equals("GET")
			&& collection(name).containsKey(parts.get(1))) {
			JsonObject translation = new JsonObject();
			translation.addProperty("messageId", parts.get(1));
			translation.addProperty("language", url.queryParameter("locale") == null ? "" : url.queryParameter("locale"));
			translation.add("translatedText", collection(name).get(parts.get(1)).get("text"));
			return new Answer(200, translation.toString());
		}
		// POST /messages/{id}/reactions {type}: the caller's reaction, one per person and message, kept in the message's
		// reaction history as the app reads it (GET there: id the person, reactionType); the message's reactionSummary counts them
		// (each reaction is announced as a messageReactionHistory update, which an open Reactions tab reads)
		if (parts.size() == 3 && name.equals("messages") && parts.get(2).equals("reactions") && method.equals("POST")
			&& collection(name).containsKey(parts.get(1)) && body.isJsonObject() && body.getAsJsonObject().has("type")) {
			JsonArray history = lists.computeIfAbsent(listKey, k -> new JsonArray());
			for (int i = history.size() - 1; i >= 0; i--) {
				if (userId.equals(idOf(history.get(i).getAsJsonObject().get("id")))) {
					history.remove(i);
				}
			}
			JsonObject reaction = new JsonObject(), summary = new JsonObject(), change = new JsonObject();
			reaction.addProperty("id", userId);
			reaction.addProperty("messageId", parts.get(1));
			reaction.add("reactionType", body.getAsJsonObject().get("type"));
			reaction.addProperty("createdAt", System.currentTimeMillis());
			reaction.addProperty("updatedAt", System.currentTimeMillis());
			history.add(reaction);
			addEvent("messageReactionHistory", "UPDATE", reaction);
			for (JsonElement held : history) {
				String type = held.getAsJsonObject().get("reactionType").getAsString();
				summary.addProperty(type, summary.has(type) ? summary.get(type).getAsInt() + 1 : 1);
			}
			change.add("reactionSummary", summary);
			store(name, change, parts.get(1));
			return new Answer(200, reaction.toString());
		}
		// POST /cards/{id}/shares {parentId, conversationId}: the card shared into that held conversation is a message from the
		// caller carrying it, as one shared to picked coworkers is (sentWith); answers the card
		if (parts.size() == 3 && name.equals("cards") && parts.get(2).equals("shares") && method.equals("POST") && collection(name).containsKey(parts.get(1))
			&& body.isJsonObject() && collection("conversations").containsKey(idOf(body.getAsJsonObject().get("conversationId")))) {
			JsonObject message = JsonParser.parseString("{\"fromClientId\":\"" + UUID.randomUUID() + "\"}").getAsJsonObject();
			message.add("fromId", reference(userId, "user"));
			message.add("cardId", reference(parts.get(1), "card"));
			sentWith(new JsonObject(), message, collection("conversations").get(idOf(body.getAsJsonObject().get("conversationId"))), userId);
			return new Answer(200, collection(name).get(parts.get(1)).toString());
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
				// cut to the range asked (startsAtOrAfter..startsAtOrBefore: the printed week), as all-calendar-data is
				String after = url.queryParameter("startsAtOrAfter"), before = url.queryParameter("startsAtOrBefore");
				for (JsonObject entity : collection(child).values()) {
					long start = entity.has("start") ? entity.get("start").getAsLong() : 0;
					// an organization's task templates are those whose parentId names it, as the app makes them
					if ((parts.get(1).equals(idOf(entity.get(parentKey))) || child.equals("task-templates") && parts.get(1).equals(idOf(entity.get("parentId")))) && (!entity.has("start")
						|| (after == null || start >= Long.parseLong(after)) && (before == null || start <= Long.parseLong(before)))) {
						children.add(assigned(child, entity, userId));
					}
				}
				return new Answer(200, PAGED.contains(child) ? page(children, url).toString() : children.toString());
			}
		}
		// POST /organizations/{id}/employee-availability/{userId}: that person's availability in the organization,
		// kept as an availability entity; POST /organizations/{id}/availability/requests stamps the organization's
		// availabilityLastRequestedAt, as the backend notes a request to its members
		if (parts.size() == 4 && name.equals("organizations") && parts.get(2).equals("employee-availability") && method.equals("POST")) {
			JsonObject entity = body.isJsonNull() ? new JsonObject() : body.getAsJsonObject().deepCopy();
			entity.add("parentId", reference(parts.get(1), "organization"));
			entity.add("userId", reference(parts.get(3), "user"));
			// pending where the organization's availability settings require an admin's approval, else approved
			JsonObject org = collection(name).getOrDefault(parts.get(1), new JsonObject());
			boolean approval = org.has("settings") && org.getAsJsonObject("settings").has("availability")
				&& org.getAsJsonObject("settings").getAsJsonObject("availability").has("requireAdminApproval")
				&& org.getAsJsonObject("settings").getAsJsonObject("availability").get("requireAdminApproval").getAsBoolean();
			entity.addProperty("approvalStatus", approval ? "PENDING" : "APPROVED");
			// structured where the organization's availability is enabled, as the backend marks it
			entity.addProperty("isStructured", org.has("settings") && org.getAsJsonObject("settings").has("availability")
				&& org.getAsJsonObject("settings").getAsJsonObject("availability").has("enabled")
				&& org.getAsJsonObject("settings").getAsJsonObject("availability").get("enabled").getAsBoolean());
			return new Answer(200, store("availabilities", entity, null).toString());
		}
		if (parts.size() == 4 && name.equals("organizations") && parts.subList(2, 4).equals(List.of("availability", "requests"))
			&& method.equals("POST") && collection(name).containsKey(parts.get(1))) {
			JsonObject stamp = new JsonObject();
			stamp.addProperty("availabilityLastRequestedAt", System.currentTimeMillis());
			return new Answer(200, store(name, stamp, parts.get(1)).toString());
		}
		String key = String.join("/", parts);
		JsonObject document = documents.get(key);
		switch (method) {
			case "GET":
				return document == null ? errorAnswer(404, "unknownResource", "Nothing at /" + key)
					: new Answer(200, document.toString());
			case "DELETE":
				documents.remove(key);
				// an organization's add-on uninstalled: its organization's add-on, which the app's add-on list reads, goes too (announced)
				JsonObject uninstalled = parts.size() == 4 && name.equals("organizations") && parts.get(2).equals("add-ons")
					? collection("organization-add-ons").remove(parts.get(1) + "-" + parts.get(3)) : null;
				if (uninstalled != null) {
					uninstalled.addProperty("updatedAt", tick());
					addEvent("organization-add-ons", "DELETE", uninstalled);
				}
				return document == null ? errorAnswer(404, "unknownResource", "Nothing at /" + key)
					: new Answer(200, document.toString());
			default:
				JsonObject merged = document == null ? new JsonObject() : document;
				// an organization add-on's PATCH (the app sends only the property changed) is merged field by field, as the backend
				// does, an update of the installed organization's add-on (announced); one not installed is installed so (an add-on
				// that needs no sign-in is added by this PATCH, with an empty body)
				if (body.isJsonObject() && parts.size() == 4 && name.equals("organizations") && parts.get(2).equals("add-ons")) {
					JsonObject sent = merged.deepCopy();
					merge(sent, body.getAsJsonObject());
					String installed = parts.get(1) + "-" + parts.get(3);
					merged = collection("organization-add-ons").containsKey(installed) ? store("organization-add-ons", sent, installed) : addOnInstalled(parts.get(1), parts.get(3), sent);
				} else if (body.isJsonObject() && parts.size() == 5 && name.equals("users") && parts.subList(2, 4).equals(List.of("relationships", "users"))) {
					// a person's relationship to another (a block's {blocked}) is kept as the backend keeps it: a relationship
					// from the one user to the other (made once, merged into after), announced
					JsonObject sent = body.getAsJsonObject().deepCopy();
					String kept = parts.get(1) + "-" + parts.get(4);
					sent.addProperty("id", kept);
					sent.add("fromId", reference(parts.get(1), "user"));
					sent.add("toId", reference(parts.get(4), "user"));
					merged = store("relationships", sent, collection("relationships").containsKey(kept) ? kept : null);
				} else if (body.isJsonObject()) {
					for (Map.Entry<String, JsonElement> field : body.getAsJsonObject().entrySet()) {
						merged.add(field.getKey(), field.getValue());
					}
				}
				documents.put(key, merged);
				// a person's completion status on a task is the task's completion, as the backend keeps it (and announces it)
				if (parts.size() == 5 && name.equals("tasks") && parts.get(4).equals("status") && collection("tasks").containsKey(parts.get(1))) {
					JsonObject completion = new JsonObject();
					completion.addProperty("complete", "COMPLETE".equals(merged.has("completionStatus") ? merged.get("completionStatus").getAsString() : null));
					proof(merged, completion, parts.get(3));
					store("tasks", completion, parts.get(1));
				}
				// and a person's on a subtask (PATCH /tasks/{t}/subtasks/{s}/users/{u}/status) is that subtask's
				if (parts.size() == 7 && name.equals("tasks") && parts.get(2).equals("subtasks") && parts.get(6).equals("status")
					&& collection("tasks").containsKey(parts.get(1)) && collection("tasks").get(parts.get(1)).has("subtasks")
					&& collection("tasks").get(parts.get(1)).getAsJsonObject("subtasks").has(parts.get(3))) {
					JsonObject subtasks = collection("tasks").get(parts.get(1)).getAsJsonObject("subtasks").deepCopy();
					subtasks.getAsJsonObject(parts.get(3)).addProperty("complete", "COMPLETE".equals(merged.has("completionStatus") ? merged.get("completionStatus").getAsString() : null));
					proof(merged, subtasks.getAsJsonObject(parts.get(3)), parts.get(5));
					JsonObject completion = new JsonObject();
					completion.add("subtasks", subtasks);
					store("tasks", completion, parts.get(1));
				}
				// an operation run on a held card (POST /cards/{id}/actions/{action}) answers the card, as its provider answers
				if (parts.size() == 4 && name.equals("cards") && parts.get(2).equals("actions") && collection(name).containsKey(parts.get(1))) {
					return new Answer(200, collection(name).get(parts.get(1)).toString());
				}
				return new Answer(200, merged.toString());
		}
	}

	/**
	 * The occurrences of a repeating calendar item that start up to [until], each a calendar item of its own as the backend
	 * makes them: a copy of the item (its schedule's members, in new places) on each later day its schedule names (daysOfWeek, every
	 * weekInterval weeks; daysOfMonth, every monthInterval months) at the same local time in its zone, with the same
	 * recurrenceScheduleId; each made (and announced) once, under the schedule's id and its day.
	 */
	private void occurrences(JsonObject item, long until) {
		JsonObject schedule = item.getAsJsonObject("recurrenceSchedule");
		String scheduleId = idOf(item.get("recurrenceScheduleId"));
		java.time.ZonedDateTime first = Instant.ofEpochMilli(item.get("start").getAsLong())
			.atZone(ZoneId.of(item.has("timeZoneName") ? item.get("timeZoneName").getAsString() : "UTC"));
		long length = item.get("end").getAsLong() - item.get("start").getAsLong();
		int weeks = schedule.has("weekInterval") && !schedule.get("weekInterval").isJsonNull() ? Math.max(1, schedule.get("weekInterval").getAsInt()) : 1;
		int months = schedule.has("monthInterval") && !schedule.get("monthInterval").isJsonNull() ? Math.max(1, schedule.get("monthInterval").getAsInt()) : 1;
		String by = caller;
		caller = null; // made by the backend: no one's edit in the item's history
		for (java.time.ZonedDateTime day = first.plusDays(1); day.toInstant().toEpochMilli() <= until; day = day.plusDays(1)) {
			long week = java.time.temporal.ChronoUnit.WEEKS.between(first.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
				day.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
			long month = java.time.temporal.ChronoUnit.MONTHS.between(first.toLocalDate().withDayOfMonth(1), day.toLocalDate().withDayOfMonth(1));
			boolean on = schedule.has("daysOfWeek") && schedule.get("daysOfWeek").isJsonArray()
				&& schedule.getAsJsonArray("daysOfWeek").contains(new com.google.gson.JsonPrimitive(day.getDayOfWeek().name())) && week % weeks == 0
				|| schedule.has("daysOfMonth") && schedule.get("daysOfMonth").isJsonArray()
				&& schedule.getAsJsonArray("daysOfMonth").contains(new com.google.gson.JsonPrimitive(day.getDayOfMonth())) && month % months == 0;
			String id = scheduleId + "-" + day.toLocalDate();
			if (!on || collection("calendar-items").containsKey(id)) {
				continue;
			}
			JsonObject occurrence = item.deepCopy();
			occurrence.addProperty("id", id);
			occurrence.addProperty("start", day.toInstant().toEpochMilli());
			occurrence.addProperty("end", day.toInstant().toEpochMilli() + length);
			JsonObject kept = collection("recurrence-schedules").getOrDefault(scheduleId, item);
			if (kept.has("memberships")) {
				occurrence.add("memberships", kept.get("memberships").deepCopy());
			}
			if (occurrence.has("memberships")) {
				occurrence.getAsJsonArray("memberships").forEach(place -> place.getAsJsonObject().addProperty("id", UUID.randomUUID().toString()));
			}
			store("calendar-items", occurrence, null);
		}
		caller = by;
	}

	/** Lists the app reads as pages ({elements, cursor}) rather than as arrays. */
	private static final Set<String> PAGED = Set.of("processing-exceptions", "job-experience");

	/**
	 * One page of a list: a query parameter naming a field keeps the entities whose field is one of its
	 * comma-separated values; limit (default all) and encodedCursor (the index to start at) page it.
	 */
	private static JsonObject page(JsonArray list, HttpUrl url) {
		JsonArray kept = new JsonArray();
		for (JsonElement element : list) {
			boolean keep = true;
			for (String name : url.queryParameterNames()) {
				JsonElement field = element.getAsJsonObject().get(name);
				keep &= field == null || !field.isJsonPrimitive()
					|| List.of(url.queryParameter(name).split(",")).contains(field.getAsString());
			}
			if (keep) {
				kept.add(element);
			}
		}
		int start = url.queryParameter("encodedCursor") == null ? 0 : Integer.parseInt(url.queryParameter("encodedCursor"));
		int end = url.queryParameter("limit") == null ? kept.size() : Math.min(kept.size(), start + Integer.parseInt(url.queryParameter("limit")));
		JsonArray elements = new JsonArray();
		for (int i = start; i < end; i++) {
			elements.add(kept.get(i));
		}
		JsonObject page = new JsonObject();
		page.add("elements", elements);
		page.addProperty("cursor", end < kept.size() ? String.valueOf(end) : null);
		return page;
	}

	/** A person who joins an organization (its membership made here, however) is a member of its everyone conversation
	 * through the organization: a transitive membership from that conversation to them, as the app reads one. */
	private void everyoneMember(JsonObject membership) {
		JsonObject org = collection("organizations").get(String.valueOf(idOf(membership.get("fromId"))));
		JsonElement to = membership.get("toId");
		if (org != null && org.has("everyoneConversationId") && to != null && to.isJsonObject()
			&& "user".equalsIgnoreCase(String.valueOf(idOf(to.getAsJsonObject().get("entityType"))))) {
			String everyoneId = idOf(org.get("everyoneConversationId"));
			store("memberships", JsonParser.parseString("{\"conversationId\":\"" + everyoneId + "\",\"isTransitive\":true,\"status\":\"ACTIVE\","
				+ "\"fromId\":{\"id\":\"" + everyoneId + "\",\"entityType\":\"conversation\"},\"toId\":" + to + "}").getAsJsonObject(), null);
			// and of its announcements conversation, alike
			String announcementsId = idOf(org.get("announcementsConversationId"));
			if (announcementsId != null) {
				store("memberships", JsonParser.parseString("{\"conversationId\":\"" + announcementsId + "\",\"isTransitive\":true,\"status\":\"ACTIVE\","
					+ "\"fromId\":{\"id\":\"" + announcementsId + "\",\"entityType\":\"conversation\"},\"toId\":" + to + "}").getAsJsonObject(), null);
			}
		}
	}

	/** Files a new document, as the backend does, in its parentFolderId, else in its organization's root folder. */
	private void fileInFolder(JsonObject document) {
		String folder = document.has("parentFolderId") && document.get("parentFolderId").isJsonPrimitive()
			? document.get("parentFolderId").getAsString() : null;
		JsonObject association = document.has("entityAssociation") ? document.getAsJsonObject("entityAssociation") : new JsonObject();
		JsonObject org = "ORGANIZATION".equals(String.valueOf(idOf(association.get("type"))))
			? collection("organizations").get(idOf(association.get("id"))) : null;
		if (folder == null && org != null && org.has("settings") && org.getAsJsonObject("settings").has("files")
			&& org.getAsJsonObject("settings").getAsJsonObject("files").has("rootFolderId")) {
			folder = idOf(org.getAsJsonObject("settings").getAsJsonObject("files").get("rootFolderId"));
		}
		if (folder != null) {
			addChild(folder, document.get("id").getAsString());
		}
	}

	/** A person's proof in their status (imageProof, textProof) is the task's or subtask's latest proof, uploaded by that person. */
	private void proof(JsonObject status, JsonObject completed, String personId) {
		if (status.has("imageProof") || status.has("textProof")) {
			completed.add("latestImageProof", status.get("imageProof"));
			completed.add("latestTextProof", status.get("textProof"));
			completed.add("proofUploadedById", reference(personId, "user"));
		}
	}

	/** Adds [child] to the children of the folder document [folder] held here, once. */
	private void addChild(String folder, String child) {
		JsonObject parent = collection("documents").get(folder);
		if (parent == null) {
			return;
		}
		JsonArray children = parent.has("children") ? parent.getAsJsonArray("children").deepCopy() : new JsonArray();
		if (!children.contains(new com.google.gson.JsonPrimitive(child))) {
			children.add(child);
			JsonObject update = new JsonObject();
			update.add("children", children);
			store("documents", update, folder);
		}
	}

	private Map<String, JsonObject> collection(String name) {
		return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	/** Creates (id null) or merges into an entity, stamps it and records the entity event. */
	private JsonObject store(String name, JsonObject fields, String id) {
		long now = tick();
		// a task's documentIds, sent as ids (made or changed), are held as the document references the app reads
		if (name.equals("tasks") && fields.has("documentIds")) {
			JsonArray documents = new JsonArray();
			fields.getAsJsonArray("documentIds").forEach(d -> documents.add(JsonParser.parseString("{\"id\":\"" + idOf(d) + "\",\"entityType\":\"document\"}")));
			fields.add("documentIds", documents);
		}
		// a task's repeat, sent as its recurrence, is held (and answered) as its recurrenceSchedule, as the backend answers it;
		// one that does not repeat leaves it none
		if (name.equals("tasks") && fields.has("recurrence")) {
			JsonElement repeat = fields.remove("recurrence");
			fields.add("recurrenceSchedule", repeat.isJsonObject() && "DOES_NOT_REPEAT".equals(idOf(repeat.getAsJsonObject().get("frequency"))) ? JsonNull.INSTANCE : repeat);
		}
		// a task's subtasks arrive as a list and are kept, as the backend keeps them, by their ids (new ones get one)
		if (fields.has("subtasks") && fields.get("subtasks").isJsonArray()) {
			JsonObject subtasks = new JsonObject();
			// and listed in subtaskOrder, as the backend orders them: the order sent (else the one held), new ones after it as they arrive
			JsonObject held = id == null ? null : collection(name).get(id);
			JsonArray order = fields.has("subtaskOrder") ? fields.getAsJsonArray("subtaskOrder").deepCopy()
				: held != null && held.has("subtaskOrder") ? held.getAsJsonArray("subtaskOrder").deepCopy() : new JsonArray();
			for (JsonElement subtask : fields.getAsJsonArray("subtasks")) {
				JsonObject item = subtask.getAsJsonObject();
				if (!item.has("id") || item.get("id").getAsString().isEmpty()) {
					item.addProperty("id", UUID.randomUUID().toString());
					order.add(item.get("id").getAsString());
				}
				// a held subtask sent (the app sends its id and changed fields) has them merged into it
				JsonObject kept = held != null && held.has("subtasks") && held.get("subtasks").isJsonObject()
					&& held.getAsJsonObject("subtasks").has(item.get("id").getAsString())
					? held.getAsJsonObject("subtasks").getAsJsonObject(item.get("id").getAsString()).deepCopy() : new JsonObject();
				item.entrySet().forEach(field -> kept.add(field.getKey(), field.getValue()));
				subtasks.add(item.get("id").getAsString(), kept);
			}
			fields.add("subtasks", subtasks);
			fields.add("subtaskOrder", order);
		}
		JsonObject entity = id == null ? new JsonObject() : collection(name).get(id);
		JsonObject before = entity.deepCopy();
		if (id == null) {
			id = fields.has("id") ? fields.get("id").getAsString() : UUID.randomUUID().toString();
			entity.addProperty("id", id);
			entity.addProperty("createdAt", now);
		}
		for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
			if (!field.getKey().equals("id")) {
				entity.add(field.getKey(), reference(name, field.getKey(), field.getValue()));
			}
		}
		entity.addProperty("updatedAt", now);
		boolean created = !collection(name).containsKey(id);
		// the creator, as the app's models of a synced type read their author (a message its sender)
		String author = entityType(name).equals("message") ? "fromId" : "createdById";
		if (created && fields.has("createdBy") && SYNCED.contains(entityType(name)) && !entity.has(author)) {
			entity.add(author, reference(fields.get("createdBy").getAsString(), "user"));
		}
		// a calendar item made OPEN by a person (created so, or changed to it) names them its opener, as the backend names the admin
		if (name.equals("calendar-items") && caller != null && "OPEN".equals(idOf(fields.get("status"))) && !"OPEN".equals(idOf(before.get("status")))) {
			entity.add("openedByAdminId", reference(caller, "user"));
		}
		// a membership made with no status is ACTIVE, as the backend makes each (the app reads every membership's status)
		if (created && name.equals("memberships") && !entity.has("status")) {
			entity.addProperty("status", "ACTIVE");
		}
		// a photo schedule is made active (the app's sync takes an inactive one as deleted), its poster its creator, as Shoutout reads it
		if (created && name.equals("schedules") && fields.has("createdBy")) {
			entity.add("creator", reference(fields.get("createdBy").getAsString(), "user"));
			entity.addProperty("active", true);
		}
		// a message sent with no type (a photo, video or voice clip) is made a plain message (1), as the backend types it
		if (created && name.equals("messages") && !entity.has("type")) {
			entity.addProperty("type", 1);
		}
		// each web address in a message's text gets an EXTERNAL_LINK entity (its range, the address its location), as the backend
		// finds them (a . , : ; ? ! or closing bracket, angle bracket or quote, typed or typographic, ending it not its part), after the entities the sender sent (mentions)
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("https?://\\S*[^\\s.,:;?!)\\]}>\"'\\u201d\\u2019]").matcher(created && name.equals("messages") ? text(entity, "text") : "");
		while (link.find()) {
			entity.add("entities", entity.get("entities") instanceof JsonArray ? entity.get("entities") : new JsonArray());
			entity.getAsJsonArray("entities").add(new Gson().toJsonTree(Map.of("type", "EXTERNAL_LINK", "start", link.start(), "end", link.end(), "location", link.group())));
		}
		// a GIF sent (an image with a gifId, no publicId) is kept on the CDN, as the backend keeps it: under a new public id,
		// the file its gifUri is delivered from here (none held, none kept)
		JsonObject gif = created && name.equals("messages") && entity.get("image") instanceof JsonObject ? entity.getAsJsonObject("image") : null;
		if (gif != null && gif.has("gifId") && gif.has("gifUri") && !gif.has("publicId")) {
			String publicId = "gif" + UUID.randomUUID().toString().replace("-", "");
			HttpUrl gifUri = HttpUrl.parse(gif.get("gifUri").getAsString());
			Map.Entry<String, okio.ByteString> held = gifUri == null ? null : files.get(gifUri.pathSegments().get(gifUri.pathSize() - 1).replaceFirst("\\.[^.]*$", ""));
			if (held != null) {
				files.put(publicId, held);
			}
			gif.addProperty("publicId", publicId);
		}
		collection(name).put(id, entity);
		addEvent(name, created ? "CREATE" : "UPDATE", entity);
		if (name.equals("memberships") && created) {
			everyoneMember(entity);
		}
		if (created) {
			keptByBackend(name, entity);
		}
		// a conversation renamed retitles its members' inbox entries, as the backend remakes them
		if (!created && name.equals("conversations") && fields.has("name")) {
			for (String user : conversationUsers(id)) {
				inboxEntry(id, user, null);
			}
		}
		pushed(name, entity, before);
		if (name.equals("calendar-items") || name.equals("availabilities")) {
			weeklyShiftSummaries(String.valueOf(idOf(entity.get(name.equals("availabilities") ? "parentId" : "organizationId"))));
		}
		// a task created or edited by a person, and a calendar item created, is recorded in its history
		// (GET /tasks/{id}/actions, /calendar-items/{id}/actions), as the backend records it
		if ((name.equals("tasks") || name.equals("calendar-items") && created) && caller != null) {
			JsonObject action = new JsonObject();
			action.add(entityType(name) + "Id", reference(id, entityType(name)));
			action.add("userId", reference(caller, "user"));
			action.addProperty("performedAt", System.currentTimeMillis());
			Set<String> changed = new java.util.TreeSet<>(fields.keySet());
			changed.removeAll(Set.of("id", "createdBy", "createdById"));
			// only the fields whose value changed (an empty text is no value, as none is)
			changed.removeIf(key -> valueOf(entity.get(key)).equals(valueOf(before.get(key))));
			String title = entity.has("title") ? entity.get("title").getAsString() : entity.has("name") ? entity.get("name").getAsString() : "";
			action.addProperty("text", created ? "Created the " + (name.equals("tasks") ? "task " : "item ") + title : "Changed " + String.join(", ", changed));
			String by = caller;
			caller = null;
			store("actions", action, null);
			caller = by;
		}
		return entity;
	}

	/** A field's value, none (JsonNull) for a missing, null or empty one. */
	private static JsonElement valueOf(JsonElement field) {
		return field == null || field.isJsonNull() || field.isJsonPrimitive() && field.getAsString().isEmpty() ? JsonNull.INSTANCE : field;
	}

	/** The entity types the app syncs (its EntityType names); their references are objects, other ids stay plain
	 * (a processing exception is read through REST alone, as ReconciliationAnomaly with a plain organizationId). */
	private static final Set<String> SYNCED = Set.of("addOn", "availability", "calendarItem", "calendarItemAction",
		"calendarItemMembership", "card", "connectedUser", "conversation", "document", "enterpriseAccount", "experiment",
		"group", "inboxEntry", "job", "location", "locationTrackObject", "membership", "membershipMetadata", "message",
		"talvaLio", "messageReactionHistory", "newInvitableUser", "optInPolicy", "organization", "organizationAddOn",
		"receipt", "recurrenceSchedule", "recurringEntityMembership", "renderableTemplate",
		"schedule", "scheduleRequest", "task", "taskAction", "user", "userTip", "weeklyShiftSummary", "weekDefinition");

	/**
	 * A plain "{type}Id" field of a synced entity that names an entity held here is stored as the
	 * reference {"id", "entityType"} the app's models read (a message's conversationId, a calendar
	 * item's organizationId, a reply's replyingMessageId), since the app sends plain ids; anything else is kept as sent.
	 */
	private JsonElement reference(String collection, String key, JsonElement value) {
		if (!SYNCED.contains(entityType(collection)) || !key.endsWith("Id") || !value.isJsonPrimitive()) {
			return value;
		}
		String type = key.equals("replyingMessageId") ? "message" : key.substring(0, key.length() - 2);
		for (Map.Entry<String, Map<String, JsonObject>> held : collections.entrySet()) {
			if (entityType(held.getKey()).equals(type) && held.getValue().containsKey(value.getAsString())) {
				return reference(value.getAsString(), type);
			}
		}
		return value;
	}

	private static JsonObject reference(String id, String type) {
		JsonObject reference = new JsonObject();
		reference.addProperty("id", id);
		reference.addProperty("entityType", type);
		return reference;
	}

	/** The id a field holds, plain or as a reference; null if none. */
	static String idOf(JsonElement field) {
		if (field != null && field.isJsonObject()) {
			field = field.getAsJsonObject().get("id");
		}
		return field != null && field.isJsonPrimitive() ? field.getAsString() : null;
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

	/** Whether [user]'s stream carries the event: each person's inbox entries and user tips are their own. */
	private static boolean seenBy(JsonObject event, String user) {
		return !Set.of("inboxEntry", "userTip").contains(event.get("entityType").getAsString()) || String.valueOf(user).equals(idOf(event.getAsJsonObject("entity").get("userId")));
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
			if (socket.wants(entity) && seenBy(event, socket.user)) {
				array.set(0, assignedIn(event, socket.user));
				socket.send("stream", null, payload);
			}
		}
	}

	/** One open websocket and what it subscribed to ("stream", or "organizationDetail:id" ...). */
	private final class Socket extends WebSocketListener {
		private final Set<String> subscriptions = new CopyOnWriteArraySet<>();
		private WebSocket webSocket;
		/** The signed-in person whose stream this is. */
		private final String user;

		Socket(String user) {
			this.user = user;
		}

		boolean wants(JsonObject entity) {
			if (subscriptions.contains("stream")) {
				return true;
			}
			for (String key : new String[] {"id", "organizationId", "conversationId"}) {
				String id = idOf(entity.get(key));
				if (id != null && (subscriptions.contains("organizationDetail:" + id)
					|| subscriptions.contains("conversationDetail:" + id))) {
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
