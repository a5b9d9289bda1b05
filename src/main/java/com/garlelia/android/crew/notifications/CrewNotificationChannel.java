/*
 * Enumerates the app's notification channels, each pairing a fixed channel id string with string
 * resource ids for the channel's name and description, read back through the getters.
 */
package com.garlelia.android.crew.notifications;

import com.garlelia.android.crew.R;

/**
 * Notification channel ids together with their name and description string resources.
 */
public enum CrewNotificationChannel {

  CHANNEL_MAIN("Crew", R.string.notification_channel_default_name, R.string.notification_channel_default_description),

  CHANNEL_VOIP("crew_calls", R.string.notification_channel_voip_name, R.string.notification_channel_voip_description);

  public final String getChannelId() {
    return channelId;
  }

  /**
   * getChannelName and getChannelDescription return resource ids, not text; resolve them through a
   * Context before showing them.
   */
  public final int getChannelName() {
    return channelNameRes;
  }

  public final int getChannelDescription() {
    return channelDescriptionRes;
  }

  private CrewNotificationChannel(String channelId, int channelName, int channelDescription) {
    this.channelId = channelId;
    this.channelNameRes = channelName;
    this.channelDescriptionRes = channelDescription;
  }

  private final int channelDescriptionRes;
  private final int channelNameRes;
  private final String channelId;
}
