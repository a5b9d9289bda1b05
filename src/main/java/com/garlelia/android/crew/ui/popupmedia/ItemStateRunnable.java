/*
 * Runs on the controller's handler after a BOUND event and picks the media view a holder shows:
 * own message, deleted message, inline video or audio.
 */
package com.garlelia.android.crew.ui.popupmedia;

import android.text.TextUtils;

import io.crew.android.models.message.Message;

class ItemStateRunnable implements Runnable {
  final EventRunnable eventRunnable;

  ItemStateRunnable(EventRunnable eventRunnable) {
    this.eventRunnable = eventRunnable;
  }

  @Override
  public void run() {
    // The order of the checks below matters: own messages are handled before deleted ones, and
    // inline video before audio.
    final boolean isDeleted = eventRunnable.listItem.isDeleted();
    final boolean isUser = eventRunnable.listItem.isSelfCreated();
    final Message.Audio audio = eventRunnable.listItem.getMessage().audio;
    final Message.Video video = eventRunnable.listItem.getMessage().video;

    if (isUser) {
      eventRunnable.viewHolder.hideVideoSurface(
              eventRunnable.listItem, eventRunnable.listener);
    } else if (isDeleted) {
      // For a deleted message, audio resets the holder; video is bound only when it has a local
      // file path.
      if (audio != null) {
        eventRunnable.viewHolder.onVideoReady();
        eventRunnable.viewHolder.onVideoReset();
      } else if (video != null) {
        if (TextUtils.isEmpty(video.localPath)) {
          eventRunnable.viewHolder.onVideoReset();
        } else {
          eventRunnable.viewHolder.bindVideo(video);
        }
      } else {
        throw new IllegalStateException("need audio or video");
      }
    } else if (video != null
            && video.playbackMode == Message.Video.PlaybackMode.INLINE) {
      if (TextUtils.isEmpty(video.publicId)) {
        eventRunnable.viewHolder.bindVideo(video);
      } else {
        eventRunnable.viewHolder.onVideoAttached(
                eventRunnable.listItem, eventRunnable.listener);
      }
    } else if (eventRunnable.listItem.getMessage().audio != null) {
      eventRunnable.viewHolder.onSurfaceReleased();
      eventRunnable.viewHolder.bindMediaControls(
              eventRunnable.listItem, eventRunnable.listener);
    } else {
      // A video that is not INLINE and has no audio ends here as well.
      throw new IllegalStateException("unknown media type");
    }
  }
}
