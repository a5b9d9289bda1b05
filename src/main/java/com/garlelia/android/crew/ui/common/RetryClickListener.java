/*
 * On click, loads the image again into the callback's layout, using the same public id the failed
 * load used.
 */
package com.garlelia.android.crew.ui.common;

import android.view.View;

/**
 * Listens for retry click event.
 */
final class RetryClickListener implements View.OnClickListener {

  final UploadCallback callback;

  RetryClickListener(UploadCallback callback) {
    this.callback = callback;
  }

  @Override public final void onClick(View v) {
    callback.layout.loadImage(callback.publicId);
  }
}
