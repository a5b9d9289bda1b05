package io.crew.android.models.conversation;

import com.google.gson.annotations.SerializedName;

/**
 * Says whether a relationship is active or inactive, read by Gson from uppercase strings.
 */
public enum RelationshipStatus {
  @SerializedName("ACTIVE")
  ACTIVE,
  @SerializedName("INACTIVE")
  INACTIVE
}
