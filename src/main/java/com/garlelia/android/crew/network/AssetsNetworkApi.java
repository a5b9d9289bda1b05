/*
 * Calls the asset endpoints through the BaseNetworkApi helpers. requestSignature builds a JSON
 * body and posts it without the tracked completion steps, then turns the reply into either a
 * CloudinarySignature or a CrewError for AssetsCallback. fetchRedirect sends a synchronous GET to
 * an asset's mp4 redirect path and parses the body into a LocationObject. fetchRedirectUrl sends
 * the same path as a tracked asynchronous GET and hands the raw reply to the caller's callback.
 */
package com.garlelia.android.crew.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.WaitHelper;
import com.garlelia.android.crew.objects.CloudinarySignature;
import com.garlelia.android.crew.objects.CrewObject;
import com.garlelia.android.crew.objects.LocationObject;

import java.util.Locale;

import chat.typing.NetworkTracker;
import chat.typing.JsonSerializers;
import chat.typing.LocalStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

import api.CrewError;
import api.CrewErrorsKt;

public class AssetsNetworkApi extends BaseNetworkApi {
  /**
   * Example: AUTHENTICATED, no transformation, format "jpg", phash true, colors false and
   * minimumRequest false give {"type":"authenticated","format":"jpg","phash":true,"colors":false}.
   * With minimumRequest true, the two flags are left out whatever their values.
   */
  public void requestSignature(@NonNull SignatureType signatureType, @Nullable String transformation, @Nullable String format, boolean requestPhash, boolean requestColors, boolean minimumRequest, @NonNull AssetsCallback callback) {
    final var jsonObject = new JsonObject();
    String typeStr;
    switch (signatureType) {
      case AUTHENTICATED:
        typeStr = "authenticated";
        break;
      case NOT_AUTHENTICATED:
        typeStr = "upload";
        break;
      default:
        throw new IllegalStateException("unknown signature type requested");
    }
    jsonObject.addProperty("type", typeStr);

    if (transformation != null) {
      jsonObject.addProperty("transformation", transformation);
    }

    if (format != null) {
      jsonObject.addProperty("format", format);
    }

    if (!minimumRequest) {
      jsonObject.addProperty("phash", requestPhash);
      jsonObject.addProperty("colors", requestColors);
    }

    final var json = gson.toJson(jsonObject);

    // Untracked, so lastRequestId is not set and the WaitHelper is not dismissed on reply, but
    // cancelAll still cancels this request.
    requestPostUntracked("/assets/signature", json, new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String result, @Nullable CrewError error) {
        if (error != null) {
          callback.onError(error);
          return;
        }
        // A null or empty body counts as an error instead of reaching the parser.
        if (TextUtils.isEmpty(result)) {
          callback.onError(CrewErrorsKt.fromThrowable(new Exception("response was empty")));
          return;
        }
        final CloudinarySignature signature;
        // A parse failure reaches the callback as an error instead of escaping from the network
        // callback.
        try {
          signature = CloudinarySignature.fromJson(result);
        } catch (CrewObject.CrewObjectException e) {
          callback.onError(CrewErrorsKt.fromThrowable(e));
          return;
        }
        callback.onSuccess(signature);
      }
    });
  }

  public interface AssetsCallback {
    void onError(@NonNull CrewError error);
    void onSuccess(@NonNull CloudinarySignature signature);
  }

  @NonNull
  public LocationObject fetchRedirect(@NonNull String remoteId, @NonNull LocalStore.ErrorCallback callback) {
    final var redirectPath = buildRedirectPath(remoteId);
    final var json = requestWithCallback(redirectPath, callback);
    return parseAsset(json);
  }

  @NonNull
  public String fetchRedirectUrl(@NonNull String remoteId, @NonNull LocalStore.RestResultCallback callback) {
    final var redirectPath = buildRedirectPath(remoteId);
    return requestGetHandled(redirectPath, callback);
  }

  public enum SignatureType {
    @SerializedName("authenticated")
    AUTHENTICATED,
    @SerializedName("upload")
    NOT_AUTHENTICATED;

    /**
     * Mirrors the SerializedName values. The throw after the switch is there because a switch
     * without a default does not satisfy the compiler's return check.
     */
    @NonNull
    public String getSerializedName() {
      switch (this) {
        case AUTHENTICATED:
          return "authenticated";
        case NOT_AUTHENTICATED:
          return "upload";
      }
      throw new IllegalStateException("unknown type: " + this);
    }
  }

  /**
   * Default wiring: the LocalStore from the NetworkTracker instance, a new WaitHelper and the Gson
   * from JsonSerializers.
   */
  public AssetsNetworkApi() {
    this(
      NetworkTracker.getInstance().getLocalStore(),
      new WaitHelper(),
      JsonSerializers.getGson()
    );
  }

  /**
   * The argument order here (client, runner, Gson) differs from the base constructor's order
   * (runner, client, Gson).
   */
  AssetsNetworkApi(@NonNull LocalStore networkClient, @NonNull WaitHelper taskRunner, @NonNull Gson gson) {
    super(taskRunner, networkClient, gson);
  }

  @NonNull
  private LocationObject parseAsset(@NonNull String json) {
    return LocationObject.fromJson(json);
  }

  @NonNull
  private String buildRedirectPath(@NonNull String remoteId) {
    // The format is fixed to mp4; for example, remoteId "a1b2" yields
    // "/assets/a1b2/redirect-url?format=mp4".
    return String.format(Locale.US,
      "/assets/%s/redirect-url?format=%s",
      remoteId,
      "mp4"
    );
  }
}
