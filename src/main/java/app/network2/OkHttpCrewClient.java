package app.network2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.config2.AppConfig2;

import com.garlelia.android.crew.Application;

import io.crew.android.networking.error.ErrorCode;

import java.io.CharArrayReader;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import chat.typing.LocalStore;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Response;

import app.util3.ExecutorFactory;

import api.CrewError;
import api.CrewErrorsKt;

import logging.Logger;
import logging.LoggerProvider;

import app.session.LogoutController;

import org.apache.commons.io.IOUtils;

public class OkHttpCrewClient implements LocalStore {

	@NonNull private static final Logger LOG = LoggerProvider.LOGGER.get();

	@NonNull private static final MediaType JSON_MEDIA_TYPE;

	static {
		// Parsing returns null on a malformed type, so loading the class fails here instead of
		// carrying a null.
		final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		if (mediaType == null) {
			throw new IllegalStateException();
		}
		JSON_MEDIA_TYPE = mediaType;
	}

	@NonNull private final String baseUrl;
	/**
	 * Not final. It is set by the injection in the constructor or by OkHttpCrewClientAccessor, and
	 * is separate from cacheClient.
	 */
	@NonNull OkHttpClient client;
	@NonNull private final OkHttpClient cacheClient;
	@NonNull private final ExecutorService executor;

	public OkHttpCrewClient() {
		this(AppConfig2.getInstance().getNetworkPreferences().getNetworkAddresses().getApiAddress(), Application.getInstance());
	}

	@NonNull
	private static OkHttpClient createCache(@NonNull File cacheDir) {
		OkHttpClient.Builder b = new OkHttpClient.Builder();
		File cache = new File(cacheDir, "public_cache");
		// 256 * 1024 * 1024 = 268,435,456 bytes. The product fits in an int before the cast. The
		// cache lives in "public_cache" under cacheDir.
		b = b.cache(new Cache(cache, (long) (256 * 1024 * 1024)));
		return b.build();
	}

	OkHttpCrewClient(@NonNull final String baseUrl,
	                 @NonNull final Application application) {
		this(baseUrl, application.getCacheDir(), ExecutorFactory.create("ok-http-crew-client"));
	}

	OkHttpCrewClient(@NonNull final String baseUrl,
	                 @NonNull final File cacheDir,
	                 @NonNull final ExecutorService executor) {
		this(baseUrl, createCache(cacheDir), executor);
	}

	OkHttpCrewClient(@NonNull final String baseUrl,
	                 @NonNull final OkHttpClient client,
	                 @NonNull final ExecutorService executor) {
		this.baseUrl = baseUrl;
		this.cacheClient = client;
		this.executor = executor;

		// Injection must fill client here, because every method except fetchCached reads it.
		Application.getInstance().getComponent().inject(this);
	}

	@Override
	public void cancelTags(@NonNull final Set<String> tags) {
		// Runs on the executor, so matching calls may still be live when this method returns. Both
		// clients are searched.
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Dispatcher dispatcher = client.dispatcher();
				cancelMatching(dispatcher, tags);

				final Dispatcher dispatcherCache = cacheClient.dispatcher();
				cancelMatching(dispatcherCache, tags);
			}
		});
	}

	/**
	 * Only calls whose tag is a String in the set are cancelled. Other tags are skipped.
	 */
	private void cancelCalls(@NonNull final List<Call> calls, @NonNull final Set<String> tags) {
		for (Call call : calls) {
			Object request = call.request().tag();
			if (!(request instanceof String)) {
				continue;
			}

			String tag = (String) request;
			if (!tags.contains(tag)) {
				continue;
			}

			call.cancel();
		}
	}

	private void cancelMatching(@NonNull final Dispatcher dispatcher, @NonNull final Set<String> tags) {
		// Both queued and running calls are checked, so a call is found whichever state it is in.
		cancelCalls(dispatcher.queuedCalls(), tags);
		cancelCalls(dispatcher.runningCalls(), tags);
	}

	@NonNull
	private String newRequestId() {
		return UUID.randomUUID().toString();
	}

	@NonNull
	private Request.Builder newRequestBuilder(@NonNull final String url) {
		Request.Builder builder = new Request.Builder();

		// Plain concatenation, so the path must supply any separator the base URL lacks.
		builder.url(baseUrl + url);
		// A fresh UUID tag per request is what enqueueWithTag returns and what cancelTag matches
		// against.
		String tag = newRequestId();
		builder.tag(tag);

		return builder;
	}

	@NonNull
	private String enqueueWithTag(@NonNull final Request request, @Nullable final LocalStore.RestResultCallback listener) {
		Object requestTag = request.tag();

		CrewCallback callback = new CrewCallback(listener);
		Call call = client.newCall(request);
		call.enqueue(callback);

		String tag;
		// Requests made by newRequestBuilder always carry a String tag.
		if (requestTag == null || !(requestTag instanceof String)) {
			throw new IllegalStateException("must have string tag" + request);
		}

		tag = (String) requestTag;

		return tag;
	}

	/**
	 * Executes the request immediately and returns response without queueing it.
	 * Reads the response body fully into a memory-based reader.
	 *
	 * @param request  request to be executed immediately
	 * @param listener called when the reader or an error is ready
	 */
	private void executeSync(@NonNull final Request request,
	                         @NonNull final LocalStore.ReaderCallback listener) {

		final Call call = client.newCall(request);

		final Response response;

		try {
			response = call.execute();
		} catch (Exception e) {
			// No HTTP status exists on these paths, so Integer.MAX_VALUE is passed in its place.
			listener.onReaderResult(null, Integer.MAX_VALUE, CrewErrorsKt.fromThrowable(e));
			return;
		}

		if (response == null) {
			listener.onReaderResult(null, Integer.MAX_VALUE, CrewErrorsKt.fromThrowable(new Exception("response was null")));
			return;
		}

		final int responseCode = response.code();

		final ResponseBody responseBody = response.body();
		if (responseBody == null) {
			listener.onReaderResult(null, responseCode, CrewErrorsKt.fromThrowable(new Exception("responseBody was null")));
			return;
		}

		if (!response.isSuccessful()) {
			// Not successful
			String bodyString;
			try {
				bodyString = responseBody.string();
			} catch (Exception e) {
				listener.onReaderResult(null, responseCode, CrewErrorsKt.fromThrowable(e));
				responseBody.close();
				return;
			} finally {
				responseBody.close();
			}
			CrewError error = CrewErrorsKt.fromNullableResponse(response, bodyString);
			// For a bad token the listener is not called and the user is logged out instead.
			if (error.getCode() == ErrorCode.BAD_TOKEN) {
				//Handle session expiry
				new LogoutController().logout();
				return;
			}
			listener.onReaderResult(null, responseCode, error);
		} else {
			// Successful
			final CharArrayReader reader;

			try {
				// The whole body is read into memory and decoded with the platform default
				// charset.
				reader = new CharArrayReader(new String(responseBody.bytes()).toCharArray());
			} catch (Exception e) {
				listener.onReaderResult(null, responseCode, CrewErrorsKt.fromThrowable(e));
				return;
			}

			// Safe to close once the bytes are copied, because the reader no longer depends on the
			// response.
			response.close();
			listener.onReaderResult(reader, responseCode, null);
		}
	}

	/**
	 * Executes the request immediately, returns control of the response stream to its listener.
	 *
	 * @param request  request to be executed immediately
	 * @param listener called when the reader or an error is ready
	 */
	private void executeStreaming(@NonNull final Request request,
	                              @NonNull final LocalStore.StreamCallback listener) {

		final Call call = client.newCall(request);

		final Response response;

		try {
			response = call.execute();
		} catch (Exception e) {
			CrewError error = CrewErrorsKt.fromThrowable(e);
			listener.onStreamResult(null, request.url().toString(), null, error);
			return;
		}

		if (response == null) {
			CrewError error = CrewErrorsKt.fromThrowable(new Exception("response was null"));
			listener.onStreamResult(null, request.url().toString(), null, error);
			return;
		}

		final ResponseBody responseBody = response.body();
		if (responseBody == null) {
			CrewError error = CrewErrorsKt.fromThrowable(new Exception("responseBody was null"));
			listener.onStreamResult(null, request.url().toString(), null, error);
			return;
		}

		// Read before the body is consumed. It may be null if the header is absent.
		final String contentType = response.header("Content-Type");

		if (!response.isSuccessful()) {
			// Not successful
			String bodyString;
			try {
				bodyString = responseBody.string();
			} catch (Exception e) {
				CrewError error = CrewErrorsKt.fromThrowable(e);
				listener.onStreamResult(null, response.request().url().toString(), contentType, error);
				return;
			} finally {
				responseBody.close();
			}
			CrewError error = CrewErrorsKt.fromNullableResponse(response, bodyString);
			// For a bad token the listener is not called.
			if (error.getCode() == ErrorCode.BAD_TOKEN) {
				//Handle session expiry
				new LogoutController().logout();
				return;
			}
			listener.onStreamResult(null, response.request().url().toString(), contentType, error);
		} else {
			// Successful
			final InputStream inputStream;

			try {
				inputStream = responseBody.byteStream();
			} catch (Exception e) {
				CrewError error = CrewErrorsKt.fromThrowable(e);
				listener.onStreamResult(null, response.request().url().toString(), contentType, error);
				return;
			}

			// The body stays open on success, and the listener owns and must close the stream.
			listener.onStreamResult(inputStream, response.request().url().toString(), contentType, null);
		}
	}

	/**
	 * Performs a GET request for the given URL through the cache client
	 *
	 * @param url      the URL to fetch
	 * @param listener the callback to call once the request is completed
	 * @return the tag associated with the request to be passed to a future call to {@link #cancelTag(String)}
	 */
	@NonNull
	@Override
	public String fetchCached(@NonNull final String url, @NonNull final LocalStore.RestResultCallback listener) {
		// Takes a full URL rather than one relative to baseUrl, and is sent through cacheClient
		// instead of client.
		Request.Builder builder = new Request.Builder().get();
		builder = builder.url(url);

		// no-cache makes the cache revalidate with the server before a stored response is used.
		final CacheControl cacheControl = new CacheControl.Builder().noCache().build();
		builder.cacheControl(cacheControl);

		String tag = newRequestId();
		builder.tag(tag);

		final Request request = builder.build();
		final CrewCallback callback = new CrewCallback(listener);
		final Call call = cacheClient.newCall(request);
		call.enqueue(callback);

		return tag;
	}

	/**
	 * Attempts to cancel the request with the specified tag.
	 *
	 * @param tag the tag for a request that is going to be cancelled.
	 */
	@Override
	public void cancelTag(@NonNull final String tag) {
		// Asynchronous, like cancelTags.
		cancelTags(Collections.singleton(tag));
	}

	/**
	 * Performs a synchronous post request to a relative URL with the content of the provided json string
	 *
	 * @param url post target relative to base URL
	 * @param json post contents
	 * @param listener callback for accessing errors
	 *
	 * @return a pair of (response body, HTTP status code)
	 */
	@NonNull
	@Override
	public Pair<String, Integer> postSync(@NonNull final String url,
	                               @NonNull final String json,
	                               @NonNull final LocalStore.ErrorCallback listener) {
		Request.Builder builder = newRequestBuilder(url);
		final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
		builder.post(requestBody);
		final Request request = builder.build();

		Response response = null;
		ResponseBody responseBody = null;
		String bodyString;
		try {
			response = client.newCall(request).execute();
			responseBody = response.body();
			if (responseBody == null) {
				bodyString = "";
			} else {
				bodyString = responseBody.string();
			}
			if (!response.isSuccessful()) {
				CrewError error = CrewErrorsKt.fromNullableResponse(response, bodyString);
				if (error.getCode() == ErrorCode.BAD_TOKEN) {
					//Handle session expiry
					new LogoutController().logout();
					// A bad token returns "" with the status without calling the listener.
					return new Pair<>("", response.code());
				}
				listener.onError(error);
				return new Pair<>("", response.code());
			}
			// success -- return non-null string and response code
			return new Pair<>(bodyString, response.code());
		} catch (Exception e) {
			listener.onError(CrewErrorsKt.fromThrowable(e));
			// -1 marks an exception, including one thrown after a response arrived, such as while
			// reading the body.
			return new Pair<>("", -1);
		} finally {
			IOUtils.closeQuietly(responseBody);
		}
	}

	/**
	 * Clears the cache of the main client.
	 */
	@Override
	public void clearCache() {
		// Only the main client's cache is cleared. The public_cache of cacheClient is left as is.
		Cache cache = client.cache();
		if (cache == null) {
			return;
		}

		try {
			cache.evictAll();
		} catch (Exception e) {
			LOG.error("Unable to clear cache", "OkHttpCrewClient", e, true);
		}
	}

	@Override
	public void getReaderSync(@NonNull final String s, @NonNull final LocalStore.ReaderCallback listener) {
		Request.Builder builder = newRequestBuilder(s);
		builder = builder.get();
		Request request = builder.build();
		executeSync(request, listener);
	}

	/**
	 * Cancels all requests of the main client.
	 */
	@Override
	public void cancelAll() {
		// Only the main client is affected, so calls made through fetchCached keep running.
		client.dispatcher().cancelAll();
	}

	@NonNull
	@Override
	public String getRequest(@NonNull final String url,
	                 @Nullable final LocalStore.RestResultCallback listener) {
		Request.Builder builder = newRequestBuilder(url);
		builder = builder.get();
		final Request request = builder.build();
		return enqueueWithTag(request, listener);
	}

	/**
	 * Performs a GET request to a relative URL.
	 * This call is SYNCHRONOUS. You must call this OFF the main thread.
	 *
	 * @param url url relative to the base context path
	 * @param listener callback for accessing errors
	 *
	 * @return response body
	 */
	@NonNull
	@Override
	public String getSync(@NonNull final String url, @NonNull final LocalStore.ErrorCallback listener) {
		Request.Builder builder = newRequestBuilder(url);

		final Request request = builder.build();

		Response response = null;
		ResponseBody responseBody = null;
		String bodyString;
		try {
			response = client.newCall(request).execute();
			responseBody = response.body();
			// A missing body counts as "". The caller gets "" for errors too, so only the listener
			// tells them apart.
			if (responseBody == null) {
				bodyString = "";
			} else {
				bodyString = responseBody.string();
			}
			if (!response.isSuccessful()) {
				CrewError error = CrewErrorsKt.fromNullableResponse(response, bodyString);
				if (error.getCode() == ErrorCode.BAD_TOKEN) {
					//Handle session expiry
					new LogoutController().logout();
					return "";
				}
				listener.onError(error);
				return "";
			}
			// success -- return non-null string
			return bodyString;
		} catch (Exception e) {
			listener.onError(CrewErrorsKt.fromThrowable(e));
			return "";
		} finally {
			IOUtils.closeQuietly(responseBody);
		}
	}

	/**
	 * Streams the response from the request directly to the provided {@link LocalStore.StreamCallback}.
	 * This call is SYNCHRONOUS. The {@link LocalStore.StreamCallback} must close the {@link InputStream}.
	 *
	 * @param url url relative to the base context path
	 * @param headers headers to append to the request
	 * @param listener callback that is provided the response stream of bytes
	 */
	@Override
	public void getStream(@NonNull final String url,
	               @NonNull final Map<String, String> headers,
	               @NonNull final LocalStore.StreamCallback listener) {

		Request.Builder builder = newRequestBuilder(url);

		for (Map.Entry<String, String> header : headers.entrySet()) {
			// Headers are appended after the tag and URL are set. Duplicate keys cannot occur
			// since a Map is the source.
			builder = builder.addHeader(header.getKey(), header.getValue());
		}

		builder = builder.get();
		final Request request = builder.build();

		executeStreaming(request, listener);
	}

	/**
	 * Performs a post request to a relative URL with a default json body.
	 *
	 * @param url post target relative to base URL
	 * @param listener optional callback for accessing the json response
	 *
	 * @return the tag associated with the request to be passed to a future call to {@link #cancelTag(String)}
	 */
	@NonNull
	@Override
	public String postEmptyRequest(@NonNull final String url,
	                 @Nullable final LocalStore.RestResultCallback listener) {
		Request.Builder builder = newRequestBuilder(url);
		// The body is an empty JSON object, not an empty string, and is sent as JSON.
		final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, "{}");
		builder = builder.post(requestBody);
		final Request request = builder.build();
		return enqueueWithTag(request, listener);
	}

	/**
	 * Performs a delete request to a relative URL
	 *
	 * @param url url relative to the base context path
	 * @param listener optional callback for accessing the json response
	 * @return the tag associated with the request to be passed to a future call to {@link #cancelTag(String)}
	 */
	@NonNull
	@Override
	public String deleteRequest(@NonNull final String url, @Nullable final LocalStore.RestResultCallback listener) {
		Request.Builder builder = newRequestBuilder(url);

		builder = builder.delete();
		final Request request = builder.build();
		return enqueueWithTag(request, listener);
	}

	/**
	 * Performs a patch request to a relative URL with the content of the provided json string
	 *
	 * @param url target relative to base URL
	 * @param json request contents
	 * @param listener optional callback for accessing the json response
	 *
	 * @return the tag associated with the request to be passed to a future call to {@link #cancelTag(String)}
	 */
	@NonNull
	@Override
	public String patchRequest(@NonNull final String url,
	                 @NonNull final String json,
	                 @Nullable final LocalStore.RestResultCallback listener) {

		Request.Builder builder = newRequestBuilder(url);

		final RequestBody mBody = RequestBody.create(JSON_MEDIA_TYPE, json);

		builder = builder.patch(mBody);
		final Request request = builder.build();
		return enqueueWithTag(request, listener);
	}

	/**
	 * Performs a post request to a relative URL with the content of the provided json string
	 *
	 * @param url post target relative to base URL
	 * @param json post contents
	 * @param listener optional callback for accessing the json response
	 *
	 * @return the tag associated with the request to be passed to a future call to {@link #cancelTag(String)}
	 */
	@NonNull
	@Override
	public String postRequest(@NonNull final String url,
	                 @NonNull final String json,
	                 @Nullable final LocalStore.RestResultCallback listener) {
		Request.Builder builder = newRequestBuilder(url);
		final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
		builder = builder.post(requestBody);
		final Request request = builder.build();
		return enqueueWithTag(request, listener);
	}

	/**
	 * Performs a PUT request to a relative URL with the content of the provided json string.
	 *
	 * @param url relative url for the request
	 * @param json content of the request
	 * @param listener optional callback for accessing the json response
	 * @return the tag associated with the request to be used for cancellation
	 */
	@NonNull
	public String putRequest(@NonNull final String url,
	                         @NonNull final String json,
	                         @Nullable final RestResultCallback listener) {
		final Request.Builder builder = newRequestBuilder(url);
		final RequestBody mBody = RequestBody.create(JSON_MEDIA_TYPE, json);
		builder.put(mBody);
		final Request request = builder.build();
		return enqueueWithTag(request, listener);
	}

	@NonNull
	public OkHttpClient getClient() {
		// Returns the main client, not cacheClient.
		return client;
	}
}
