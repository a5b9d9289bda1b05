/*
 * Completes OkHttp calls for the REST client. Each response first has its CREW-SERVER-TIME header
 * parsed and posted on the event bus, then its body is read whole and closed. Success hands the
 * body string to the listener, any other outcome a CrewError, and BAD_TOKEN triggers logout
 * instead; callbacks and logout are posted to the handler rather than run on the calling thread.
 */
package app.network2;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events3.EventBusHolder;
import app.events4.EventBus;

import com.garlelia.android.crew.Application;

import app.session.LogoutController;

import io.crew.android.networking.error.ErrorCode;

import java.io.IOException;

import chat.typing.LocalStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import api.CrewError;
import api.CrewErrorsKt;

import org.apache.commons.io.IOUtils;

/**
 * Hands the response body or the error to the listener on the handler's thread.
 * A bad token logs the user out instead of reaching the listener.
 */
public class CrewCallback implements Callback {

	@Nullable private final LocalStore.RestResultCallback listener;

	@NonNull private final Handler handler;
	/**
	 * Shared by every instance built through the public constructor.
	 */
	@NonNull private static final LogoutController defaultSessionManager = new LogoutController();
	@NonNull private final LogoutController sessionManager;
	@NonNull private final EventBus eventBus;

	public CrewCallback(@Nullable LocalStore.RestResultCallback listener) {
		this(listener, Application.getInstance().getHandler(), defaultSessionManager, EventBusHolder.getBus());
	}

	/**
	 * Package-private so the handler, logout controller and bus can be supplied directly instead
	 * of from the application singletons.
	 */
	CrewCallback(@Nullable final LocalStore.RestResultCallback listener,
               @NonNull Handler handler,
               @NonNull LogoutController sessionManager,
	             @NonNull EventBus eventBus) {

		this.listener = listener;
		this.handler = handler;
		this.sessionManager = sessionManager;
		this.eventBus = eventBus;
	}

	private void deliver(@Nullable final String data, @Nullable final CrewError error) {
		if (listener == null) {
			return;
		}

		// Data and error are captured as finals so the posted runnable can pass them to the
		// listener on the handler's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(data, error);
			}
		});
	}

	private void deliverError(@Nullable final CrewError error) {
		deliver(null, error);
	}

	@Override
	public void onFailure(@NonNull final Call request, @Nullable final IOException error) {
		if (listener == null) {
			return;
		}
		deliverError(CrewErrorsKt.fromThrowable(error));
	}

	@Override
	public void onResponse(@NonNull final Call request, @Nullable final Response response) throws IOException {
		if (response != null) {
			final String serverTimeStr = response.headers().get("CREW-SERVER-TIME");
			DateTime serverTime = null;
			// Any parse failure, such as a malformed header, is swallowed so the time update
			// cannot stop delivery of the response.
			try {
				serverTime = new DateTime(serverTimeStr);
			} catch (Exception ignored) {
			}
			if (serverTime != null) {
				eventBus.postOnMain(serverTime);
			}
		}

		if (listener == null) {
			if (response == null) {
				return;
			}
			// With no listener the body is still closed so the connection is released.
			response.body().close();
			return;
		}

		String responseBodyStr = null;
		boolean isSuccessful = false;

		if (response != null) {
			isSuccessful = response.isSuccessful();
			final ResponseBody responseBody = response.body();
			try {
				responseBodyStr = responseBody.string();
				response.code();
			} finally {
				// Closing in finally releases the body even when string() throws; that IOException
				// then propagates out of onResponse.
				IOUtils.closeQuietly(responseBody);
			}
		}

		// A null response leaves isSuccessful false and the body string null, so it falls through
		// to fromNullableResponse.
		if (isSuccessful) {
			deliver(responseBodyStr, null);
			return;
		}

		final CrewError error = CrewErrorsKt.fromNullableResponse(response, responseBodyStr);
		if (error.getCode() == ErrorCode.BAD_TOKEN) {
			// Log out on the handler's thread
			handler.post(new Runnable() {
				@Override
				public void run() {
					sessionManager.logout();
				}
			});
		} else {
			deliver(null, error);
		}
	}
}
