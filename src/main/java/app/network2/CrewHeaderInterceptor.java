/*
 * Decorates each outgoing request with app state, device id, Accept-Language, API version and a
 * call id, and adds a CREW Authorization header when both a credential id and an access token are
 * known. Both are held in volatile fields seeded at construction; when either is empty at
 * intercept time, refreshCredentials reloads them from AppConfig2 and the access-token store
 * first. Requests without credentials are still sent, unauthenticated.
 */
package app.network2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buildinfo.BuildInfo;
import app.config2.AccessTokenStore;
import app.config2.AppConfig2;
import logging.Logger;
import logging.LoggerProvider;

import com.garlelia.android.crew.Application;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class CrewHeaderInterceptor implements Interceptor {

	@NonNull private static final Logger LOG = LoggerProvider.LOGGER.get();

	@NonNull private final Application application;
	/**
	 * Read once at construction; later changes to the stored device id are not seen by this
	 * instance.
	 */
	@NonNull private final String deviceId;

	/**
	 * Volatile because intercept may run on several OkHttp threads, any of which can rewrite these
	 * fields through refreshCredentials.
	 */
	@Nullable private volatile String sessionSecret;
	@Nullable private volatile String sessionId;

	@NonNull private final AppConfig2 session;
	@NonNull private final BuildInfo environment;

	public CrewHeaderInterceptor() {
		this(Application.getInstance(), AppConfig2.getInstance(), BuildInfo.INSTANCE);
	}

	private CrewHeaderInterceptor(@NonNull Application application, @NonNull AppConfig2 session, @NonNull BuildInfo environment) {
		this.application = application;
		this.deviceId = session.getDeviceId();
		this.sessionSecret = AccessTokenStore.getAccessToken(application);
		this.sessionId = session.getCredentialId();
		this.session = session;
		this.environment = environment;
	}

	// Builds a BCP 47 style language tag from the locale
	public static String languageTag(Locale locale) {
		String language = locale.getLanguage();
		String country = locale.getCountry();
		String variant = locale.getVariant();

		// Normalize deprecated language codes
		if (country.equals("NO") && language.equals("no") && variant.equals("NY")) {
			// Example: Locale("no", "NO", "NY") ends as language "nn", country "NO" and no
			// variant, giving "nn-NO".
			language = "nn";
			country = "NO";
			variant = "";
		}

		// Anything but two to eight letters, such as "" or "e1", becomes "und"; the legacy codes
		// iw, in and ji map to he, id and yi.
		if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
			language = "und";       // Undetermined
		} else if (language.equals("iw")) {
			language = "he";        // Hebrew
		} else if (language.equals("in")) {
			language = "id";        // Indonesian
		} else if (language.equals("ji")) {
			language = "yi";        // Yiddish
		}

		// Drop country and variant that are not well-formed
		if (!country.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
			// Only two letters or three digits survive, for example "US" or "419"; anything else
			// is left out of the tag.
			country = "";
		}
		// Kept only as five to eight alphanumerics or a digit plus three alphanumerics, so
		// en_US_POSIX yields "en-US-POSIX" while a two-letter variant is dropped.
		if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
			variant = "";
		}

		String tag;
		StringBuilder languageTag = new StringBuilder(language);
		if (!country.isEmpty()) {
			languageTag.append('-');
			languageTag.append(country);
		}
		if (!variant.isEmpty()) {
			languageTag.append('-');
			languageTag.append(variant);
		}
		tag = languageTag.toString();

		return tag;
	}

	/**
	 * Called only when a field is empty. If a value is empty both in its field and in its store, a
	 * warning is logged and nothing changes; otherwise both fields take the store values, e.g.
	 * stored id "7" and token "t" give "7" and "t".
	 */
	private void refreshCredentials(final boolean idIsEmpty,
	                                final boolean secretIsEmpty,
	                                @NonNull final Request originalRequest) {

		final String sessionId = this.session.getCredentialId();
		final String sessionSecret = AccessTokenStore.getAccessToken(application);
		final boolean hadSessionId = !TextUtils.isEmpty(sessionId);
		final boolean hadSessionSecret = !TextUtils.isEmpty(sessionSecret);

		final boolean shouldHaveSessionId = !idIsEmpty || hadSessionId;
		final boolean shouldHaveSessionSecret = !secretIsEmpty || hadSessionSecret;

		if (!shouldHaveSessionId || !shouldHaveSessionSecret) {
			final HttpUrl originalRequestUrl = originalRequest.url();
			LOG.warning("can't authenticate request to: " + originalRequestUrl, "CrewHeaderInterceptor", null, null);
			return;
		}

		this.sessionId = sessionId;
		this.sessionSecret = sessionSecret;
	}

	@Override
	public Response intercept(@NonNull final Chain chain) throws IOException {
		final String appState = !application.isInForeground() ? "BACKGROUND" : "FOREGROUND";

		final Request originalRequest = chain.request();
		final Request.Builder builder = originalRequest.newBuilder();

		builder.addHeader("CREW-APP-STATE", appState);
		builder.addHeader("CREW-DEVICE-ID", deviceId);

		final String languageTag = languageTag(Locale.getDefault());
		builder.addHeader("Accept-Language", languageTag);

		builder.addHeader("CREW-API-VERSION", "3");

		// Use the request tag as call id, or a new UUID if there is none.
		final Object tag = originalRequest.tag();
		// A non-empty String tag, such as the UUID that OkHttpCrewClient sets, becomes the call
		// id; any other tag, or none, gets a fresh random UUID.
		final String callId = tag instanceof String && !((String) tag).isEmpty() ? ((String) tag) : UUID.randomUUID().toString();
		builder.addHeader("CREW-CALL-ID", callId);

		// Send authorization header if we have valid authorization credentials
		boolean sessionIdIsEmpty = TextUtils.isEmpty(sessionId);
		boolean sessionSecretIsEmpty = TextUtils.isEmpty(sessionSecret);
		if (sessionIdIsEmpty || sessionSecretIsEmpty) {
			refreshCredentials(sessionIdIsEmpty, sessionSecretIsEmpty, originalRequest);
		}
		// Re-read because refreshCredentials may have replaced the fields.
		sessionIdIsEmpty = TextUtils.isEmpty(sessionId);
		sessionSecretIsEmpty = TextUtils.isEmpty(sessionSecret);

		final boolean shouldAuthenticate = !sessionIdIsEmpty && !sessionSecretIsEmpty;

		if (shouldAuthenticate) {
			// Add http header
			final String credentials = sessionId + "." + sessionSecret;
			// For id "7" and token "t" the header value is "CREW 7.t".
			final String httpHeader = "CREW " + credentials;
			builder.addHeader("Authorization", httpHeader).build();
		}

		return chain.proceed(builder.build());
	}
}
