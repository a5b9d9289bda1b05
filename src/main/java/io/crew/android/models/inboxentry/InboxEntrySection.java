/*
 * Gson enum with PINNED and VISIBLE, each serialized under its own name.
 */
package io.crew.android.models.inboxentry;

import com.google.gson.annotations.SerializedName;

public enum InboxEntrySection {
  @SerializedName("PINNED")
  PINNED,
  @SerializedName("VISIBLE")
  VISIBLE,
}
