package chat.typing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.io.InputStream;
import java.io.Reader;
import java.util.Map;
import java.util.Set;

import api.CrewError;

/**
 * The app's REST client: requests relative to the server's base URL, each tagged so it can be
 * cancelled. Asynchronous calls return their tag; results and errors come back through the
 * callbacks below.
 */
public interface LocalStore {

  void cancelTags(@NonNull Set<String> tags);

  void cancelTag(@NonNull String tag);

  void cancelAll();

  void clearCache();

  /** GET of a full URL through the cache client. */
  @NonNull
  String fetchCached(@NonNull String url, @NonNull RestResultCallback listener);

  @NonNull
  String getRequest(@NonNull String url, @Nullable RestResultCallback listener);

  /** Synchronous GET; returns the body, errors go to the listener. */
  @NonNull
  String getSync(@NonNull String url, @NonNull ErrorCallback listener);

  /** Synchronous GET that hands the response reader to the listener. */
  void getReaderSync(@NonNull String url, @NonNull ReaderCallback listener);

  /** Synchronous GET that hands the response stream to the listener, which must close it. */
  void getStream(@NonNull String url, @NonNull Map<String, String> headers, @NonNull StreamCallback listener);

  @NonNull
  String postEmptyRequest(@NonNull String url, @Nullable RestResultCallback listener);

  @NonNull
  String postRequest(@NonNull String url, @NonNull String json, @Nullable RestResultCallback listener);

  /** Synchronous POST; returns the body and the HTTP status code. */
  @NonNull
  Pair<String, Integer> postSync(@NonNull String url, @NonNull String json, @NonNull ErrorCallback listener);

  @NonNull
  String putRequest(@NonNull String url, @NonNull String json, @Nullable RestResultCallback listener);

  @NonNull
  String patchRequest(@NonNull String url, @NonNull String json, @Nullable RestResultCallback listener);

  @NonNull
  String deleteRequest(@NonNull String url, @Nullable RestResultCallback listener);

  interface RestResultCallback {
    void onResult(@Nullable String result, @Nullable CrewError error);
  }

  interface ErrorCallback {
    void onError(@NonNull CrewError error);
  }

  interface ReaderCallback {
    void onReaderResult(@Nullable Reader reader, int responseCode, @Nullable CrewError error);
  }

  interface StreamCallback {
    void onStreamResult(@Nullable InputStream stream, @NonNull String url, @Nullable String contentType,
        @Nullable CrewError error);
  }
}
