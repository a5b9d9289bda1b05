/*
 * Drives phone number sign-in in three calls against the REST store. login posts the stored
 * country code, phone and device id to /login and returns a login session id. requestAccessCode
 * asks for the code to be sent by SMS or voice for that session. verifyAccessCode posts the code
 * and, on success, saves the credential, access token, cache clear timestamps and user. Each step
 * reads its inputs from AppConfig2, stops early through its callback when a required value is
 * empty, and builds its body from a small Gson-serialized class. On errors a UTC time fetch
 * compares the device clock and fires the ExpiryListener when they differ by 24 hours or more.
 */
package com.garlelia.android.crew.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.CrewError;

import api2.TimeRequest;

import app.config2.AccessTokenStore;
import app.config2.AppConfig2;
import app.model.User;


import chat.typing.JsonSerializers;
import chat.typing.LocalStore;
import chat.typing.NetworkTracker;
import chat.typing.SubscriptionManager;

import com.garlelia.android.crew.Application;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.crew.android.networking.error.ErrorCode;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

// Responsible for governing authentication.
public class LoginManager {
    /**
     * Gson writes the constant name, SMS or VOICE, into the accessCodeNotificationType field of
     * the notification request.
     */
    public enum AccessCodeNotificationType {
        SMS, VOICE
    }

    /**
     * Results of requestAccessCode: onMissingInput is called directly when an input is empty, and
     * onSent or onError come from the request result.
     */
    public interface NotificationCallback {
        void onSent();
        void onError(@NonNull CrewError crewError);
        void onMissingInput();
    }

    /**
     * onVerified carries the server's newUser flag. onMissingInput covers both empty inputs and a
     * response that cannot be parsed or lacks user or credentials.
     */
    public interface VerificationCallback {
        void onVerified(boolean isNewUser);
        void onError(@NonNull CrewError crewError);
        void onMissingInput();
    }

    /**
     * Called from the time fetch when the device clock and the fetched UTC time differ by at least
     * 24 hours. It is not called when the fetch fails.
     */
    public interface ExpiryListener {
        void onExpired();
    }

    public interface LoginCallback {
        // This is called when a login session has been created.
        void onSuccess(@NonNull String loginSessionId);

        // This is called when no login session was returned together with an error.
        void onFailure(@NonNull CrewError crewError);

        // This is called when the stored login data is missing or no login session could be read.
        void onMissingCredentials();

        // This is called when a login session was returned together with an error.
        void onErrorWithSession(@NonNull String loginSessionId, @NonNull CrewError crewError);
    }

    // The largest allowed difference between the device clock and the fetched time.
    private static final long EXPIRY_MILLIS = TimeUnit.HOURS.toMillis(24);

    /**
     * REST client used for all three POST requests; results arrive through RestResultCallback.
     */
    @NonNull
    private final LocalStore api;

    /**
     * Source of the country dial code, phone number, device id and ad content id, and the store
     * for the credential id.
     */
    @NonNull
    private final AppConfig2 preferences;

    @NonNull
    private final Gson serializer;

    /**
     * Used here only to reset the last received timestamp to -1 after a successful verification.
     */
    @NonNull
    private final SubscriptionManager sessionManager;

    /**
     * Fetches UTC time for the clock check, and cancelExpiry cancels through it.
     */
    @NonNull
    private final TimeRequest timer;

    /**
     * Wires the process-wide singletons and a new TimeRequest. The second constructor takes each
     * collaborator explicitly.
     */
    public LoginManager() {
        this(
                NetworkTracker.getInstance().getLocalStore(),
                AppConfig2.getInstance(),
                JsonSerializers.getGson(),
                SubscriptionManager.getInstance(),
                new TimeRequest()
        );
    }

    public LoginManager(
            @NonNull LocalStore api,
            @NonNull AppConfig2 preferences,
            @NonNull Gson serializer,
            @NonNull SubscriptionManager sessionManager,
            @NonNull TimeRequest timer
    ) {
        this.api = api;
        this.preferences = preferences;
        this.serializer = serializer;
        this.sessionManager = sessionManager;
        this.timer = timer;
    }

    /**
     * Fetches UTC time and compares it with System.currentTimeMillis using the absolute
     * difference, so a device clock running either ahead or behind counts.
     */
    private void scheduleExpiry(@NonNull final ExpiryListener expiryListener) {
        timer.fetchUtcTime(new TimeRequest.TimeCallback() {
            @Override
            public void onSuccess(long responseMillis) {
                final long currentMillis = System.currentTimeMillis();

                // Example: fetched 1,000,000,000 ms against a device time of 1,090,000,000 ms
                // gives 90,000,000 ms. That is at least 86,400,000 (24 hours), so onExpired runs,
                // while a one-hour gap of 3,600,000 ms does not.
                final boolean isExpired = (responseMillis > currentMillis ?
                        responseMillis - currentMillis : currentMillis - responseMillis) >= EXPIRY_MILLIS;

                if (isExpired) {
                    expiryListener.onExpired();
                }
            }

            // A failed fetch leaves the listener uncalled, so no clock comparison happens for that
            // attempt.
            @Override
            public void onError() {
                // Nothing to do here.
            }
        });
    }

    @NonNull
    private String serializeLoginSession(
            @NonNull String countryCode,
            @NonNull String phone,
            @NonNull String deviceId
    ) {
        final LoginSessionRequest request = new LoginSessionRequest(countryCode, phone, deviceId);

        return serializer.toJson(request);
    }

    /**
     * adId may be null, and it passes through unchanged as the adContentId field of the
     * verification body.
     */
    @NonNull
    private String serializeVerification(
            @NonNull String countryCode,
            @NonNull String phone,
            @NonNull String deviceId,
            @NonNull String accessCode,
            @Nullable String adId
    ) {
        final LoginVerificationRequest request = new LoginVerificationRequest(
                countryCode,
                phone,
                deviceId,
                accessCode,
                adId
        );

        return serializer.toJson(request);
    }

    @NonNull
    private String serializeNotification(
            @NonNull String countryCode,
            @NonNull String phone,
            @NonNull String deviceId,
            @NonNull AccessCodeNotificationType type
    ) {
        final LoginNotificationRequest request = new LoginNotificationRequest(countryCode, phone, deviceId, type);

        return serializer.toJson(request);
    }

    /**
     * The session id is inserted as given: for abc123 the result is /login/abc123/verification.
     * Locale.US keeps the formatting independent of the device locale.
     */
    @NonNull
    private String verificationPath(@NonNull String loginSessionId) {
        return String.format(Locale.US, "/login/%s/verification", loginSessionId);
    }

    @NonNull
    private String notificationPath(@NonNull String loginSessionId) {
        return String.format(Locale.US, "/login/%s/notification", loginSessionId);
    }

    /**
     * Reports onMissingCredentials at once if the country code, phone or device id is null or
     * empty; otherwise posts them to /login. The result handler chooses one callback from two
     * facts: whether a non-empty session id was parsed and whether an error came back.
     */
    public void login(@NonNull final LoginCallback callback, @NonNull final ExpiryListener expiryListener) {
        final String countryCode = preferences.getCountryDialCode();
        final String phone = preferences.getPhoneNumber();
        final String deviceId = preferences.getDeviceId();

        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(deviceId)) {
            callback.onMissingCredentials();

            return;
        }

        final String loginRequest = serializeLoginSession(countryCode, phone, deviceId);

        api.postRequest("/login", loginRequest, new LocalStore.RestResultCallback() {
            @Override
            public void onResult(@Nullable String s, @Nullable CrewError crewError) {
                // Only ErrorCode.UNKNOWN starts the clock check. The check runs separately from
                // the callback chosen below, so both can happen for one response.
                final boolean isExpired = crewError != null && crewError.getCode() == ErrorCode.UNKNOWN;

                if (isExpired) {
                    // An unknown error triggers a check of the device clock against the fetched time.
                    scheduleExpiry(expiryListener);
                }

                final LoginSessionResponse response;

                // A parse exception reports onMissingCredentials even when crewError is set, so
                // that error is not passed on.
                try {
                    // s may be null. Gson returns null for a null string, and the check below then
                    // treats that as no session.
                    response = serializer.fromJson(s, LoginSessionResponse.class);
                } catch (Exception e) {
                    // If we got an exception, then the response was most likely invalid JSON.
                    callback.onMissingCredentials();

                    return;
                }

                // Cases: no session and no error gives onMissingCredentials; no session with an
                // error gives onFailure; a session and no error gives onSuccess; a session with an
                // error gives onErrorWithSession.
                final boolean hasResponse = response != null && !TextUtils.isEmpty(response.loginSessionId);

                if (!hasResponse) {
                    if (crewError == null) {
                        callback.onMissingCredentials();

                        return;
                    }

                    callback.onFailure(crewError);

                    return;
                }

                if (crewError == null) {
                    callback.onSuccess(response.loginSessionId);

                    return;
                }

                callback.onErrorWithSession(response.loginSessionId, crewError);
            }
        });
    }

    /**
     * Needs the three stored values plus a non-empty session id from login. The response body is
     * ignored, and only the presence of an error chooses onSent or onError. No clock check is made
     * here.
     */
    public void requestAccessCode(
            @NonNull String loginSessionId,
            @NonNull AccessCodeNotificationType notificationType,
            @NonNull final NotificationCallback callback
    ) {
        final String countryCode = preferences.getCountryDialCode();
        final String phone = preferences.getPhoneNumber();
        final String deviceId = preferences.getDeviceId();

        final boolean hasInputs = !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(loginSessionId);

        if (!hasInputs) {
            callback.onMissingInput();

            return;
        }

        final String loginRequest = serializeNotification(countryCode, phone, deviceId, notificationType);
        final String path = notificationPath(loginSessionId);

        api.postRequest(path, loginRequest, new LocalStore.RestResultCallback() {
            @Override
            public void onResult(@Nullable String response, @Nullable CrewError crewError) {
                if (crewError == null) {
                    callback.onSent();

                    return;
                }

                callback.onError(crewError);
            }
        });
    }

        /**
         * The empty check covers the stored values and loginSessionId. accessCode and the optional
         * ad content id are sent as given.
         */
        public void verifyAccessCode(
                @NonNull String loginSessionId,
                @NonNull String accessCode,
                @NonNull final VerificationCallback callback,
                @NonNull final ExpiryListener expiryListener
        ) {
        final String countryCode = preferences.getCountryDialCode();
        final String phone = preferences.getPhoneNumber();
        final String deviceId = preferences.getDeviceId();
        final String adId = preferences.getAdContentId();

        final boolean hasInputs = !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(loginSessionId);

        if (!hasInputs) {
            callback.onMissingInput();

            return;
        }

        final String loginRequest = serializeVerification(countryCode, phone, deviceId, accessCode, adId);
        final String path = verificationPath(loginSessionId);

        api.postRequest(path, loginRequest, new LocalStore.RestResultCallback() {
            @Override
            public void onResult(@Nullable String s, @Nullable CrewError crewError) {
                // Any error, not only UNKNOWN as in login, reports onError first and then starts
                // the clock check.
                if (crewError != null) {
                    callback.onError(crewError);
                    scheduleExpiry(expiryListener);

                    return;
                }

                final LoginVerificationResponse verificationResponse;

                try {
                    verificationResponse = serializer.fromJson(s, LoginVerificationResponse.class);
                } catch (Exception e) {
                    // JSON was invalid.
                    callback.onMissingInput();

                    return;
                }

                // A response lacking credentials or user is treated as missing input, and nothing
                // is stored.
                if (verificationResponse == null || verificationResponse.credentials == null
                        || verificationResponse.user == null) {
                    callback.onMissingInput();

                    return;
                }

                final String accessToken = verificationResponse.credentials.accessToken;
                final String credentialId = verificationResponse.credentials.credentialId;
                final boolean newUser = verificationResponse.newUser;
                final User user = verificationResponse.user;

                // Stores, in order, the credential id, the access token, the cleared ad content
                // id, the -1 timestamp reset, the cache timestamps and the user. onVerified runs
                // only after all of them. A null id or token inside a present credentials object
                // is stored as is.
                preferences.setCredentialId(credentialId);
                AccessTokenStore.saveAccessToken(Application.getInstance(), accessToken);

                preferences.clearAdContentId();

                sessionManager.updateLastReceivedTimestamp(-1L);

                // Store the user's cache clear timestamps, or remove them when unset.
                final AppConfig2 config = AppConfig2.getInstance();

                // Each timestamp key is set when the user carries a value and removed otherwise,
                // so a value left from an earlier user does not remain.
                final Long softUserCacheClearTimestamp = user.getClearCacheTimestamp();
                if (softUserCacheClearTimestamp != null) {
                    config.setLong("softClearCacheTimestamp", softUserCacheClearTimestamp);
                } else {
                    config.removePreference("softClearCacheTimestamp", false);
                }

                final Long hardUserCacheClearTimestamp = user.getHardClearCacheTimestamp();
                if (hardUserCacheClearTimestamp != null) {
                    config.setLong("hardClearCacheTimestamp", hardUserCacheClearTimestamp);
                } else {
                    config.removePreference("hardClearCacheTimestamp", false);
                }

                // Store the user in the scope tracker.
                config.getScopeTracker().setUser(user);

                callback.onVerified(newUser);
            }
        });
    }

    /**
     * Delegates to TimeRequest.cancelAll. It is the only path in this class that stops clock
     * checks started by login or verifyAccessCode.
     */
    public void cancelExpiry() {
        timer.cancelAll();
    }

    /**
     * Only loginSessionId is read from the /login response. Gson skips any other keys in the JSON.
     */
    private static class LoginSessionResponse {
        @SerializedName("loginSessionId")
        public String loginSessionId;
    }

    /**
     * Body of the POST to /login, with JSON keys taken from the SerializedName annotations.
     */
    private static class LoginSessionRequest {
        @SerializedName("countryCode")
        @NonNull
        public final String countryCode;

        @SerializedName("phone")
        @NonNull
        public final String phone;

        @SerializedName("deviceId")
        @NonNull
        public final String deviceId;

        private LoginSessionRequest(@NonNull String countryCode, @NonNull String phone, @NonNull String deviceId) {
            this.countryCode = countryCode;
            this.phone = phone;
            this.deviceId = deviceId;
        }

        @NonNull
        @Override
        public String toString() {
            return "LoginSessionRequest{"
                    + "mCountryCode='" + countryCode + '\''
                    + ", mPhone='" + phone + '\''
                    + ", mDeviceId='" + deviceId + '\''
                    + '}';
        }
    }

    /**
     * Body for the verification path. adContentId is its only nullable field.
     */
    private static class LoginVerificationRequest {
        @SerializedName("countryCode")
        @NonNull
        public final String countryCode;

        @SerializedName("phone")
        @NonNull
        public final String phone;

        @SerializedName("deviceId")
        @NonNull
        public final String deviceId;

        @SerializedName("accessCode")
        @NonNull
        public final String accessCode;

        @SerializedName("adContentId")
        @Nullable
        public final String adContentId;

        private LoginVerificationRequest(
                @NonNull String countryCode,
                @NonNull String phone,
                @NonNull String deviceId,
                @NonNull String accessCode,
                @Nullable String adContentId
        ) {
            this.countryCode = countryCode;
            this.phone = phone;
            this.deviceId = deviceId;
            this.accessCode = accessCode;
            this.adContentId = adContentId;
        }

        @NonNull
        @Override
        public String toString() {
            return "LoginVerificationRequest{"
                    + "mCountryCode='" + countryCode + '\''
                    + ", mPhone='" + phone + '\''
                    + ", mDeviceId='" + deviceId + '\''
                    + ", mAccessCode='" + accessCode + '\''
                    + ", mAdContentId='" + adContentId + '\''
                    + '}';
        }
    }

    /**
     * Body for the notification path; the enum value chooses SMS or voice delivery.
     */
    private static class LoginNotificationRequest {
        @SerializedName("countryCode")
        @NonNull
        public final String countryCode;

        @SerializedName("phone")
        @NonNull
        public final String phone;

        @SerializedName("deviceId")
        @NonNull
        public final String deviceId;

        @SerializedName("accessCodeNotificationType")
        @NonNull
        public final AccessCodeNotificationType accessCodeNotificationType;

        private LoginNotificationRequest(
                @NonNull String countryCode,
                @NonNull String phone,
                @NonNull String deviceId,
                @NonNull AccessCodeNotificationType accessCodeNotificationType
        ) {
            this.countryCode = countryCode;
            this.phone = phone;
            this.deviceId = deviceId;
            this.accessCodeNotificationType = accessCodeNotificationType;
        }

        @NonNull
        @Override
        public String toString() {
            return "LoginNotificationRequest{"
                    + "mCountryCode='" + countryCode + '\''
                    + ", mPhone='" + phone + '\''
                    + ", mDeviceId='" + deviceId + '\''
                    + ", mAccessCodeNotificationType=" + accessCodeNotificationType
                    + '}';
        }
    }

    /**
     * The credential that signs every later request ("crew {credentialId}.{accessToken}").
     */
    private static class Credentials {
        /**
         * verifyAccessCode saves the credential id into AppConfig2 and the access token through
         * AccessTokenStore.
         */
        @SerializedName("credentialId")
        public String credentialId;

        @SerializedName("accessToken")
        public String accessToken;
    }

    /**
     * newUser stays false when the key is absent, because Gson leaves the primitive at its
     * default.
     */
    private static class LoginVerificationResponse {
        @SerializedName("newUser")
        public boolean newUser;

        @SerializedName("user")
        public User user;

        @SerializedName("credentials")
        public Credentials credentials;

        /**
         * Credentials defines no toString, so that part prints the default object text.
         */
        @NonNull
        @Override
        public String toString() {
            return "LoginVerificationResponse{"
                    + "mNewUser=" + newUser
                    + ", mUser=" + user
                    + ", mCredentials=" + credentials
                    + '}';
        }
    }
}
