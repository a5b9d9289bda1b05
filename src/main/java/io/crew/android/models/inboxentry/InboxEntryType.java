/*
 * Gson enum of entry kinds serialized by constant name; UNKNOWN has no annotation, so Gson reads
 * and writes it by its own name.
 */
package io.crew.android.models.inboxentry;

import com.google.gson.annotations.SerializedName;

public enum InboxEntryType {
  @SerializedName("CONVERSATION")
  CONVERSATION,
  @SerializedName("ADD_ON")
  ADD_ON,
  @SerializedName("PROMO")
  PROMO,
  @SerializedName("RENDERABLE_TEMPLATE")
  RENDERABLE_TEMPLATE, UNKNOWN,
}
