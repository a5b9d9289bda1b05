/*
 * Configures Glide for the app: every request defaults to ARGB_8888 decoding, and the registry's u
 * method receives the GlideUrl and InputStream classes together with an OkHttpUrlLoaderFactory, so
 * URL models can be loaded through OkHttpUrlLoader.
 */
package com.garlelia.android.crew.glide.integration.okhttp;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

import data.loader.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

public class OkHttpGlideModule extends AppGlideModule {
  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    final var format = DecodeFormat.PREFER_ARGB_8888;
    // Set as a default request option, so a single request can still set a different format.
    builder.setDefaultRequestOptions(new RequestOptions().format(format));
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    registry.u(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
  }
}
