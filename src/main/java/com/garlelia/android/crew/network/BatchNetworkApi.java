/*
 * Sends several REST operations in one POST to /batch and splits the reply into results for each
 * operation. Callers create each BatchOperation with its Builder, which stamps a fresh call-id
 * header. send serializes the operations into a JSON array in list order. The reply is parsed with
 * a private Gson that uses BatchResponseDeserializer, so each element becomes a BatchResponse
 * holding either a raw body (code 200) or a CrewError. Transport errors, parse failures and a null
 * or empty reply end in BatchCallback.onError; otherwise onSuccess gets the whole list, failed
 * elements included.
 */
package com.garlelia.android.crew.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import chat.typing.JsonSerializers;
import chat.typing.LocalStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import api.CrewError;
import api.CrewErrorsKt;

import com.google.gson.reflect.TypeToken;

public class BatchNetworkApi {
  @NonNull
  private final BaseNetworkApi networkApi;

  public BatchNetworkApi() {
    // Default wiring goes through a fresh BaseNetworkApi, with its own WaitHelper and its own
    // request id set.
    this(new BaseNetworkApi());
  }

  BatchNetworkApi(@NonNull BaseNetworkApi networkApi) {
    this.networkApi = networkApi;
  }

  public interface BatchCallback {
    void onSuccess(@NonNull List<BatchResponse> responses);
    void onError(@NonNull CrewError error);
  }

  @NonNull
  private static final Gson gson;
  static {
    final var builder = new GsonBuilder();
    builder.registerTypeAdapter(BatchResponse.class, new BatchResponse.BatchResponseDeserializer());
    gson = builder.create();
  }

  /**
   * Two operations produce a body shaped like [{"path":...,"method":...,"headers":{...}},{...}],
   * and an empty list still posts "[]". noTrack true picks the untracked POST, which skips the
   * WaitHelper and lastRequestId handling.
   */
  public void send(@NonNull final List<BatchOperation> operations, @NonNull final BatchCallback callback, boolean noTrack) {
    final var jsonArray = new JsonArray();
    for (final var op : operations) {
      jsonArray.add(op.toJsonObject());
    }
    final var json = gson.toJson(jsonArray);

    final LocalStore.RestResultCallback restCallback = new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String json, @Nullable CrewError error) {
        if (error != null) {
          callback.onError(error);
          return;
        }
        // The TypeToken keeps the List element type, which Gson needs in order to apply the
        // BatchResponse deserializer to each item.
        final var mapType = new TypeToken<List<BatchResponse>>(){}.getType();
        final List<BatchResponse> responses;
        try {
          // Any exception, including the JsonParseException that the deserializer throws, becomes
          // a CrewError here.
          responses = gson.fromJson(json, mapType);
        } catch (Exception e) {
          callback.onError(CrewErrorsKt.fromThrowable(e));
          return;
        }
        // Gson returns null for a null or empty reply; that case is reported as an error rather
        // than as an empty list.
        if (responses == null) {
          callback.onError(CrewErrorsKt.fromThrowable(new IOException("couldn't deserialize response")));
          return;
        }
        callback.onSuccess(responses);
      }
    };
    if (noTrack) {
      networkApi.requestPostUntracked("/batch", json, restCallback);
    } else {
      networkApi.requestPostJson("/batch", json, restCallback);
    }
  }

  /**
   * One entry in a batch: a path, an HTTP method, and optional headers, parameters and JSON body.
   */
  public static class BatchOperation {
    @NonNull
    private static final Gson gson = JsonSerializers.getGson();

    public enum Method {
      GET, POST, HEAD, OPTIONS, PUT, PATCH, DELETE, TRACE
    }

    @NonNull
    private final String path;
    @NonNull
    private final Method method;
    @Nullable
    private final Map<String, String> headers;
    @Nullable
    private final Map<String, String> parameters;
    @Nullable
    private final JsonObject body;

    private BatchOperation(@NonNull String path, @NonNull Method method, @Nullable Map<String, String> headers, @Nullable Map<String, String> parameters, @Nullable JsonObject body) {
      this.path = path;
      this.method = method;
      this.headers = headers;
      this.parameters = parameters;
      this.body = body;
    }

    @NonNull
    public JsonObject toJsonObject() {
      // Null headers, parameters and body are left out of the object rather than written as JSON
      // null.
      final var jsonObject = new JsonObject();
      jsonObject.addProperty("path", path);
      jsonObject.add("method", gson.toJsonTree(method));
      if (headers != null) {
        jsonObject.add("headers", gson.toJsonTree(headers));
      }
      if (parameters != null) {
        jsonObject.add("parameters", gson.toJsonTree(parameters));
      }
      if (body != null) {
        jsonObject.add("body", body);
      }
      return jsonObject;
    }

    public static class Builder {
      @NonNull
      private final String path;
      @NonNull
      private final Method method;
      @Nullable
      private Map<String, String> headers;
      @Nullable
      private Map<String, String> parameters;
      @Nullable
      private JsonObject body;

      public Builder(@NonNull String path, @NonNull Method method) {
        this.path = path;
        this.method = method;
      }

      @NonNull
      public Builder setBody(@NonNull JsonObject body) {
        this.body = body;
        return this;
      }

      @NonNull
      private Builder addCallIdHeader() {
        // Creates the header map on first use; the new UUID replaces any earlier CREW-CALL-ID, so
        // each build call gets a new id.
        if (headers == null) {
          headers = new HashMap<>();
        }
        headers.put("CREW-CALL-ID", UUID.randomUUID().toString());
        return this;
      }

      @NonNull
      public BatchOperation build() {
        // After this call headers is non-null, so the copy below is always made; building twice
        // from one builder yields two operations with different call ids and separate maps.
        addCallIdHeader();
        // The operation gets its own copy of the builder's header map.
        return new BatchOperation(path, method, new HashMap<>(headers), parameters, body);
      }
    }
  }

  /**
   * One element of the batch reply, with public fields filled by BatchResponseDeserializer.
   */
  public static class BatchResponse {
    public int code;
    @Nullable
    public Map<String, String> headers;
    @Nullable
    public JsonElement body;
    @Nullable
    public CrewError error;

    public boolean isSuccess() {
      // Only exactly 200 counts; for example, 201 or 204 report false, and the deserializer treats
      // their bodies as errors too.
      return code == 200;
    }

    public static class BatchResponseDeserializer implements JsonDeserializer<BatchResponse> {
      @NonNull
      @Override
      public BatchResponse deserialize(@Nullable JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) {
        if (jsonElement == null) {
          // A null element is rejected rather than turned into an empty response.
          throw new JsonParseException("jsonElement was null");
        }
        try {
          // A non-object element, or a missing "code" (get returns null and getAsInt throws),
          // fails here and is rethrown below as JsonParseException.
          final var jsonObject = jsonElement.getAsJsonObject();

          // handle code
          final var code = jsonObject.get("code").getAsInt();
          final var response = new BatchResponse();
          response.code = code;

          // handle headers
          final var headersElement = jsonObject.get("headers");
          if (headersElement != null) {
            // Parsed with the outer batch Gson into a string-to-string map.
            final var type = new TypeToken<Map<String, String>>(){}.getType();
            //noinspection ConstantConditions
            response.headers = gson.fromJson(headersElement, type);
          }

          // handle body
          final var bodyElement = jsonObject.get("body");
          if (bodyElement != null) {
            // For example, code 200 keeps the body as raw JSON, while code 404 with an object body
            // sets error and leaves body null; a non-object error body throws.
            if (code == 200) {
              response.body = bodyElement;
            } else {
              //noinspection ConstantConditions
              response.error = CrewErrorsKt.parseJsonObject(bodyElement.getAsJsonObject());
            }
          }
          return response;
        } catch (Exception e) {
          // Wrapping keeps every failure a JsonParseException, which the catch in send turns into
          // onError.
          throw new JsonParseException(e);
        }
      }
    }
  }

}
