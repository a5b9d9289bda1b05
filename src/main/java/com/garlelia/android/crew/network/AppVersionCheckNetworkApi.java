/*
 * Asks the server whether this app version should be upgraded. checkAppVersion builds a query
 * endpoint and sends it through the inherited request method. The result listener then reduces
 * every outcome to one callback call: transport errors, empty bodies and parse failures go to
 * onError, and a parsed AppVersionCheckResponse goes to onSuccess.
 */
package com.garlelia.android.crew.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.LoadingIndicator;
import com.garlelia.android.crew.api.ApiClient;
import com.garlelia.android.crew.api.AppServices;
import com.garlelia.android.crew.api.GsonFactory;
import com.garlelia.android.crew.objects.CrewObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import common.api.network.data.errors.ApiError;
import common.api.network.data.errors.ApiErrors;

import java.util.Locale;

public class AppVersionCheckNetworkApi extends BaseNetworkApi {

    /**
     * Takes its dependencies directly; the public constructor below supplies a new
     * LoadingIndicator and the shared client and Gson.
     */
    AppVersionCheckNetworkApi(@NonNull LoadingIndicator loadingIndicator,
                              @NonNull ApiClient apiClient,
                              @NonNull Gson gson) {
        super(loadingIndicator, apiClient, gson);
    }

    public AppVersionCheckNetworkApi() {
        this(new LoadingIndicator(),
                AppServices.Companion.getInstance().getApiClient(),
                GsonFactory.getGson());
    }

    public interface VersionCheckCallback {

        public void onError(@NonNull ApiError error);

        public void onSuccess(@NonNull AppVersionCheckResponse response);
    }

    /**
     * Both fields are nullable, so a body missing either key still parses and leaves that field
     * null.
     */
    public static class AppVersionCheckResponse {

        public enum UpgradeType {
            REQUIRED,
            SUGGESTED
        }

        @Nullable
        @SerializedName(value = "upgradeType")
        public UpgradeType upgradeType;

        @Nullable
        @SerializedName(value = "upgradeLink")
        public String upgradeLink;

        @NonNull
        public static AppVersionCheckResponse parse(@NonNull String json) {
            // Any Gson failure is rethrown as CrewObjectException, the one type checkAppVersion
            // catches.
            Gson gson = GsonFactory.getGson();
            AppVersionCheckResponse response;
            try {
                response = gson.fromJson(json, AppVersionCheckResponse.class);
            } catch (Exception e1) {
                throw new CrewObject.CrewObjectException(e1);
            }
            return response;
        }
    }

    public void checkAppVersion(@NonNull String osVersion,
                                @NonNull String appVersion,
                                @NonNull String appName,
                                @NonNull final VersionCheckCallback callback) {
        // Values are inserted as given, without URL encoding; Locale.US fixes the formatting. For
        // example, "13", "4.2" and "x" give
        // /app/android/version-check?osVersion=13&appVersion=4.2&appName=x.
        final String endpoint = String.format(Locale.US, "/app/android/version-check?osVersion=%s&appVersion=%s&appName=%s",
                                                osVersion, appVersion, appName);

        request(endpoint, new ApiClient.ActionResultListener() {
            @Override
            public void onResult(@Nullable String json, @Nullable ApiError error) {
                // A transport error wins, even if a body also arrived.
                if (error != null) {
                    callback.onError(error);
                    return;
                }

                // Both null and "" become a "no response" error, so parse only ever sees a
                // non-empty body.
                if (TextUtils.isEmpty(json)) {
                    error = ApiErrors.fromException(new Exception("no response"));
                    callback.onError(error);
                    return;
                }

                AppVersionCheckResponse response;
                try {
                    response = AppVersionCheckResponse.parse(json);
                } catch (CrewObject.CrewObjectException e1) {
                    error = ApiErrors.fromException(e1);
                    callback.onError(error);
                    return;
                }

                // Reached only after both checks and a successful parse, so at most one callback
                // method runs per result.
                callback.onSuccess(response);
            }
        });
    }
}
