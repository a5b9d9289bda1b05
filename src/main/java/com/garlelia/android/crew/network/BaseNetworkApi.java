/*
 * Wraps a LocalStore with request helpers for the network APIs. Every asynchronous request id goes
 * into requestIds, so cancelAll can cancel them together. The tracked helpers also record the id
 * as lastRequestId and post a main-thread step that gives the WaitHelper a callback able to cancel
 * that request. They also route the reply through onRequestComplete, which clears lastRequestId
 * and dismisses the WaitHelper before the caller's callback runs. The other helpers pass the
 * caller's callback straight to LocalStore, and the synchronous ones return their result directly.
 */
package com.garlelia.android.crew.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garlelia.android.crew.WaitHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import chat.typing.NetworkTracker;
import chat.typing.JsonSerializers;
import chat.typing.LocalStore;

import logging.Logger;
import logging.LoggerProvider;

import com.google.gson.Gson;

import api.CrewError;

public class BaseNetworkApi {

  // 	region Private Fields

  @NonNull
  protected final Gson gson;
  @NonNull
  private static final Logger logger = LoggerProvider.LOGGER.get();
  /**
   * Id of the latest tracked request still waiting for its reply; null when none is pending or it
   * has been cancelled.
   */
  @Nullable
  private String lastRequestId;
  @NonNull
  final private WaitHelper taskRunner;
  @NonNull
  final private LocalStore networkClient;
  /**
   * Ids are added and never removed, so cancelAll also passes the ids of requests that already
   * finished.
   */
  @NonNull
  private final Set<String> requestIds = new HashSet<>();

  // 	endregion

  // 	region World Lifecycle

  public BaseNetworkApi() {
    // Delegates with a fresh WaitHelper and the default client and Gson.
    this(new WaitHelper());
  }

  public BaseNetworkApi(@NonNull WaitHelper taskRunner) {
    this(
      taskRunner,
      NetworkTracker.getInstance().getLocalStore(),
      JsonSerializers.getGson()
    );
  }

  protected BaseNetworkApi(@NonNull WaitHelper taskRunner, @NonNull LocalStore networkClient, @NonNull Gson gson) {
    this.taskRunner = taskRunner;
    this.networkClient = networkClient;
    this.gson = gson;
  }

  // 	endregion

  // 	region Public Methods

  private void cancelPendingRequest() {
    // Cancels only the latest tracked request, using its id as a LocalStore tag; does nothing when
    // none is pending.
    if (lastRequestId == null) {
      return;
    }
    networkClient.cancelTag(lastRequestId);

    lastRequestId = null;
  }

  public void cancelAll() {
    // The set is not cleared afterwards, so a later call cancels the same ids again along with any
    // new ones.
    networkClient.cancelTags(requestIds);
  }

  protected void setLastRequestId(@NonNull String lastRequestId) {
    // lastRequestId is set at once on the calling thread, while the cleanup hookup is posted to
    // the main looper and runs later.
    this.lastRequestId = lastRequestId;

    // Cleanup is scheduled from the main thread.
    final var handler = new Handler(Looper.getMainLooper());
    handler.post(() -> BaseNetworkApi.this.scheduleCleanup());
  }

  private void scheduleCleanup() {
    // The WaitHelper receives cancelAndClear as its callback, so whatever invokes that callback
    // cancels the pending tracked request.
    taskRunner.showWithCallback(() -> BaseNetworkApi.this.cancelAndClear());
  }

  private void cancelAndClear() {
    cancelPendingRequest();

    lastRequestId = null;
  }

  /**
   * Clears lastRequestId first so a later cancel cannot target a finished request, then dismisses
   * the WaitHelper, and only then hands the reply to the callback, which may be null.
   */
  private void onRequestComplete(@Nullable String result, @Nullable CrewError error, @Nullable LocalStore.RestResultCallback callback) {
    lastRequestId = null;

    taskRunner.dismiss();

    if (callback != null) {
      callback.onResult(result, error);
    }
  }

  @NonNull
  protected String requestGetTracked(@NonNull String relativePath, @Nullable final LocalStore.RestResultCallback callback) {
    // The reply passes through onRequestComplete; the returned id is also the tag used for
    // cancelling.
    String requestId = networkClient.getRequest(relativePath, new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String result, @Nullable CrewError error) {
        onRequestComplete(result, error, callback);
      }
    });
    setLastRequestId(requestId);

    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected String requestGetHandled(@NonNull String relativePath, @Nullable final LocalStore.RestResultCallback callback) {
    // Same steps as requestGetTracked.
    String requestId = networkClient.getRequest(relativePath, new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String result, @Nullable CrewError error) {
        onRequestComplete(result, error, callback);
      }
    });

    setLastRequestId(requestId);
    requestIds.add(requestId);
    return requestId;
  }

  @NonNull
  protected String requestGetUntracked(@NonNull String relativePath, @Nullable final LocalStore.RestResultCallback callback) {
    // Neither records lastRequestId nor dismisses the WaitHelper; the callback goes to LocalStore
    // unchanged.
    String requestId = networkClient.getRequest(relativePath, callback);
    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected String requestWithBodyTracked(@NonNull String relativePath, @NonNull final String json, @Nullable final LocalStore.RestResultCallback callback) {
    // Sends json through LocalStore.putRequest, with the tracked completion steps.
    String requestId = networkClient.putRequest(relativePath, json, new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String result, @Nullable CrewError error) {
        onRequestComplete(result, error, callback);
      }
    });
    setLastRequestId(requestId);
    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected Pair<String, Integer> postAndTrack(@NonNull String relativePath, @NonNull final String json, @NonNull final LocalStore.ErrorCallback errorCallback) {
    // Synchronous POST; the result pair comes straight from LocalStore.postSync, errors go to
    // errorCallback, and the id is not added to requestIds.
    return this.networkClient.postSync(relativePath, json, errorCallback);
  }

  @NonNull
  protected String requestPostJson(@NonNull String relativePath, @Nullable final String json, @Nullable final LocalStore.RestResultCallback callback) {
    // A null body is sent as the empty JSON object "{}".
    final var jsonParam = (json == null) ? "{}" : json;
    final var requestId = networkClient.postRequest(relativePath, jsonParam, new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String result, @Nullable CrewError error) {
        onRequestComplete(result, error, callback);
      }
    });
    setLastRequestId(requestId);
    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected String requestPostUntracked(@NonNull String relativePath, @NonNull final String json, @Nullable final LocalStore.RestResultCallback callback) {
    // Like requestPostJson but without the tracked steps and without the "{}" default, so json
    // must be non-null.
    final var requestId = networkClient.postRequest(relativePath, json, callback);
    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected String requestDeleteTracked(@NonNull String relativePath, @Nullable final LocalStore.RestResultCallback callback) {
    // DELETE request with the tracked completion steps.
    final var requestId = networkClient.deleteRequest(relativePath, new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String result, @Nullable CrewError error) {
        onRequestComplete(result, error, callback);
      }
    });
    setLastRequestId(requestId);
    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected String requestGetSimple(@NonNull String relativePath) {
    // GET with no callback at all; the id is still kept for cancelAll.
    return requestGetRaw(relativePath, null);
  }

  @NonNull
  protected String requestGetRaw(@NonNull String relativePath, @Nullable final LocalStore.RestResultCallback callback) {
    String requestId = networkClient.getRequest(relativePath, callback);
    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected String requestRaw(@NonNull String relativePath, @NonNull final LocalStore.RestResultCallback callback) {
    // Goes through LocalStore.fetchCached rather than getRequest.
    String requestId = networkClient.fetchCached(relativePath, callback);
    requestIds.add(requestId);

    return requestId;
  }

  @NonNull
  protected String requestWithCallback(@NonNull String relativePath, @NonNull final LocalStore.ErrorCallback errorCallback) {
    // Synchronous GET that returns the body string directly; no id is kept, so cancelAll cannot
    // reach it.
    return networkClient.getSync(relativePath, errorCallback);
  }

  protected void requestWithHeaders(@NonNull String relativePath, @NonNull Map<String, String> requestHeaders, @NonNull LocalStore.StreamCallback callback) {
    // LocalStore handles the headers and the streamed reply; nothing is tracked here.
    networkClient.getStream(relativePath, requestHeaders, callback);
  }

  /**
   * Runs on the calling thread: the whole response is read into a reader, handed over with its
   * HTTP status (205 asks the caller to reset its data).
   */
  protected void streamEvents(@NonNull String relativePath, @NonNull LocalStore.ReaderCallback callback) {
    networkClient.getReaderSync(relativePath, callback);
  }
  // 	endregion

}
