/*
 * Gson enum with ACTIVE, INACTIVE and DELETED, each serialized under its own name.
 */
package io.crew.android.models.profile;

import com.google.gson.annotations.SerializedName;

public enum JobExperienceStatus {
  @SerializedName("ACTIVE")
  ACTIVE,
  @SerializedName("INACTIVE")
  INACTIVE,
  @SerializedName("DELETED")
  DELETED,
}
