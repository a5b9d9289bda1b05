/*
 * Gson enum of entry states serialized by constant name; UNKNOWN has no annotation, so Gson
 * matches it by its name too.
 */
package io.crew.android.models.inboxentry;

import com.google.gson.annotations.SerializedName;

public enum InboxEntryStatus {
  @SerializedName("ACTIVE")
  ACTIVE,
  @SerializedName("ARCHIVED")
  ARCHIVED,
  @SerializedName("DELETED")
  DELETED,
  @SerializedName("BLOCKED")
  BLOCKED,
  UNKNOWN,
}
