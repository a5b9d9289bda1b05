/*
 * Gson maps the lowercase wire strings user, group, invite and profile onto these constants.
 */
package io.crew.android.models.member;

import com.google.gson.annotations.SerializedName;

public enum MemberType {
  @SerializedName("user")
  USER,
  @SerializedName("group")
  GROUP,
  @SerializedName("invite")
  INVITE,
  @SerializedName("profile")
  PROFILE;
}
