/*
 * Fetches help content for the device language and keeps the last good reply as a fallback.
 * fetchHelpContent builds an absolute URL and requests it through the cached-fetch helper. On
 * success it stores the raw JSON in AppConfig2, then hands a parsed HelpContentLoader to the
 * callback. On a network error, an empty reply or a parse failure, it calls deliverCachedContent,
 * which replays the stored JSON if there is any and otherwise reports the error. A null callback
 * still lets a good reply be stored.
 */
package com.garlelia.android.crew.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.objects.CrewObject;

import java.util.Locale;

import app.config2.AppConfig2;

import chat.typing.LocalStore;

import app.image.ServerConfig;

import logging.Logger;
import logging.LoggerProvider;

import api.CrewError;
import api.CrewErrorsKt;

import helpcontent.HelpContentLoader;

public class HelpContentNetworkApi extends BaseNetworkApi {
  @NonNull
  private static final Logger logger = LoggerProvider.LOGGER.get();

  /**
   * Built when the object is created, from ServerConfig's base URL; the version and the language
   * tag fill the two %s slots.
   */
  private final String helpContentUrlFormat = ServerConfig.INSTANCE.getBaseUrl() + "/app/android/help-content?version=%s&languageTag=%s";

  public interface HelpContentCallback {
    void onError(@NonNull CrewError error);
    void onSuccess(@NonNull HelpContentLoader contentLoader);
  }

  public HelpContentNetworkApi() {
    this(
      AppConfig2.getInstance()
    );
  }

  HelpContentNetworkApi(@NonNull AppConfig2 helpContentDao) {
    contentStore = helpContentDao;
  }

  /**
   * Parses the stored JSON; if it is empty or fails to parse, the given error is reported. An
   * exception thrown by onSuccess is caught here too and leads to onError.
   */
  private void deliverCachedContent(@NonNull HelpContentCallback callback, @NonNull CrewError error) {
    final var cachedJson = contentStore.getHelpContent();
    if (!TextUtils.isEmpty(cachedJson)) {
      try {
        final var contentLoader = HelpContentLoader.fromJson(cachedJson);
        callback.onSuccess(contentLoader);
      } catch (Exception e) {
        logger.warning("Unable to deserialize json", "HelpContentRestNetApi", e, false);
        callback.onError(error);
      }
    } else {
      callback.onError(error);
    }
  }

  @NonNull
  public String fetchHelpContent(@Nullable HelpContentCallback callback) {
    final String languageTag = Locale.getDefault().toLanguageTag();
    final var version = "3";
    // For example, with default locale en-US the URL ends in
    // "/help-content?version=3&languageTag=en-US".
    final var url = String.format(Locale.US, helpContentUrlFormat, version, languageTag);
    return requestRaw(url, new LocalStore.RestResultCallback() {
      @Override
      public void onResult(@Nullable String result, @Nullable CrewError error) {
        final var isEmpty = TextUtils.isEmpty(result);
        if (error != null) {
          if (callback != null) {
            deliverCachedContent(callback, error);
          }
          return;
        }
        if (isEmpty) {
          if (callback == null) {
            return;
          }
          deliverCachedContent(callback, CrewErrorsKt.fromThrowable(new CrewObject.CrewObjectException("got empty response for help")));
          return;
        }
        final HelpContentLoader contentLoader;
        try {
          contentLoader = HelpContentLoader.fromJson(result);
        } catch (CrewObject.CrewObjectException e) {
          logger.warning("Parsing exception", "HelpContentRestNetApi", e, false);
          if (callback == null) {
            return;
          }
          deliverCachedContent(callback, CrewErrorsKt.fromThrowable(e));
          return;
        }
        // Stored only after parsing succeeds, so a bad reply never overwrites the cached copy.
        contentStore.setHelpContent(result);
        if (callback == null) {
          return;
        }
        callback.onSuccess(contentLoader);
      }
    });
  }

  @NonNull
  private final AppConfig2 contentStore;
}
