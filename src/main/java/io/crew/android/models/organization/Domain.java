/*
 * Gson enum of ten feature areas, SHIFT_COVERS through ROSTER, each serialized under its own name;
 * the annotations pin the wire strings, so a constant can be renamed in code without changing the
 * JSON.
 */
package io.crew.android.models.organization;

import com.google.gson.annotations.SerializedName;

public enum Domain {
  @SerializedName("SHIFT_COVERS")
  SHIFT_COVERS,
  @SerializedName("TIME_OFFS")
  TIME_OFFS,
  @SerializedName("SHIFTS")
  SHIFTS,
  @SerializedName("MEETINGS")
  MEETINGS,
  @SerializedName("PHOTO_SCHEDULES")
  PHOTO_SCHEDULES,
  @SerializedName("TASKS")
  TASKS,
  @SerializedName("CALLS")
  CALLS,
  @SerializedName("DOCUMENTS")
  DOCUMENTS,
  @SerializedName("AVAILABILITY")
  AVAILABILITY,
  @SerializedName("ROSTER")
  ROSTER,
}
