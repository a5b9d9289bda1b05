/*
 * Gson enum with PUBLIC_IMAGE and AVATAR_IDS, each serialized under its own name.
 */
package io.crew.android.models.inboxentry;

import com.google.gson.annotations.SerializedName;

public enum InboxEntryImagePriorityType {
  @SerializedName("PUBLIC_IMAGE")
  PUBLIC_IMAGE,
  @SerializedName("AVATAR_IDS")
  AVATAR_IDS,
}
