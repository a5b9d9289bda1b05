/*
 * Receives the result of one image load started by UploadableImageLayout.loadImage. Success hides
 * the progress indicator; failure hides it and shows a retry control whose click calls loadImage
 * again with the same layout and public id.
 */
package com.garlelia.android.crew.ui.common;

/**
 * Handles UploadableImageLayout UploadableImageView callbacks.
 */
public final class UploadCallback implements UploadableImageView.LoadCallback {

  final UploadableImageLayout layout;
  final String publicId;

  UploadCallback(UploadableImageLayout layout, String publicId) {
    this.layout = layout;
    this.publicId = publicId;
  }

  @Override public void onSuccess() {
    UploadableImageLayout.getUploadableImageView(layout).hideProgress();
  }

  @Override public void onFailure() {
    UploadableImageLayout.getUploadableImageView(layout).hideProgress();
    UploadableImageLayout.getUploadableImageView(layout).showRetry(new RetryClickListener(this));


  }
}
