/*
 * Loads GlideUrl models as InputStreams over OkHttp. The factory creates a loader, and each loader
 * takes its OkHttpClient from the app's HTTP component. buildLoadData pairs a cache key built from
 * the URL with an OkHttpStreamFetcher, which does the actual network read. handles accepts every
 * model, so this loader is offered all GlideUrl models.
 */
package com.garlelia.android.crew.glide.integration.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import signature.ObjectKey;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;

import cache.Options;

import java.io.InputStream;

import chat.typing.AppComponent;

import data.loader.GlideUrl;
import data.loader.ModelLoader;
import data.loader.ModelLoaderFactory;
import data.loader.MultiModelLoaderFactory;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
  @NonNull
  private final OkHttpClient client;

  /**
   * The client comes from the app's HTTP component through the AppComponent singleton instead of
   * being built here; every loader the factory creates reads it again.
   */
  public OkHttpUrlLoader() {
    final var nt = AppComponent.Companion.getInstance();
    client = nt.getHttpComponent().getCallFactory();
  }


  @Override
  @Nullable
  public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                             @NonNull Options options) {
    // Keys the cache on the whole GlideUrl, so two models that are equal under GlideUrl.equals
    // share cached data.
    final var objectKey = new ObjectKey(model);
    final var fetcher = new OkHttpStreamFetcher(client, model);
    return new LoadData<>(objectKey, fetcher);
  }

  @Override
  public boolean handles(@NonNull GlideUrl model) {
    return true;
  }

  public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    @Override
    public void teardown() {
      // Nothing to do.
    }

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      // Builds a fresh loader on every call; teardown has nothing to release because the factory
      // keeps no state.
      return new OkHttpUrlLoader();
    }
  }
}
