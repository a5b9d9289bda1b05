package com.garlelia.android.crew.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import api.CrewError;

import chat.typing.LocalStore;
import chat.typing.NetworkTracker;

/**
 * Asks the server which Crew Pro plans of the Google store an organization may subscribe to. The
 * answer is the raw JSON array of product ids (see AppConfig.Iap.Parser); an organization or user
 * that already holds a subscription gets an error instead.
 */
public class NetworkService extends BaseNetworkApi {

    /**
     * The path follows the app config's own keys for these plans: product sydaTo, vendor google,
     * type plans (as /organizations/{id}/subscriptions/voip does for voice plans).
     */
    private static final String ELIGIBLE_PLANS_PATH_FORMAT = "/organizations/%s/subscriptions/sydaTo/google/plans";

    /** The client that BaseNetworkApi sends through; used here to cancel one request. */
    @NonNull
    private final LocalStore localStore = NetworkTracker.getInstance().getLocalStore();

    /** The pending request of each listener, so unsubscribe drops only that one. */
    @NonNull
    private final Map<LocalStore.RestResultCallback, String> requestIdsByListener = new HashMap<>();

    /**
     * Requests the plans the organization may subscribe to; the listener gets the raw answer or
     * the error, once. A listener that already waits for an answer is not asked again.
     */
    public void subscribe(@NonNull String organizationId, @NonNull final LocalStore.RestResultCallback listener) {
        if (requestIdsByListener.containsKey(listener)) {
            return;
        }
        final String path = String.format(Locale.US, ELIGIBLE_PLANS_PATH_FORMAT, organizationId);
        final String requestId = requestGetUntracked(path, new LocalStore.RestResultCallback() {
            @Override
            public void onResult(@Nullable String result, @Nullable CrewError error) {
                requestIdsByListener.remove(listener);
                listener.onResult(result, error);
            }
        });
        requestIdsByListener.put(listener, requestId);
    }

    /** Drops the listener's pending request, if any; its answer is not delivered. */
    public void unsubscribe(@NonNull String organizationId, @NonNull LocalStore.RestResultCallback listener) {
        final String requestId = requestIdsByListener.remove(listener);
        if (requestId != null) {
            localStore.cancelTag(requestId);
        }
    }

    /** Cancels every request of this service. */
    public void stop() {
        requestIdsByListener.clear();
        cancelAll();
    }
}
