/*
 * Gson enum serialized by constant name, except that ENTERPRISE_USERS_OR_TO_ENTERPRISE_USERS_ONLY
 * maps to a different wire string.
 */
package io.crew.android.models.organization;

import com.google.gson.annotations.SerializedName;

public enum ConversationCreationRestrictions {
  @SerializedName("NONE")
  NONE,
  @SerializedName("ADMINS_ONLY")
  ADMINS_ONLY,
  @SerializedName("ADMINS_OR_TO_ADMINS_ONLY")
  ADMINS_OR_TO_ADMINS_ONLY,
  @SerializedName("ENTERPRISE_USERS_ONLY")
  ENTERPRISE_USERS_ONLY,
  /**
   * Code compares against the constant name, while the JSON carries
   * ENTERPRISE_USERS_OR_TO_ENTERPRISE_ADMIN_ONLY.
   */
  @SerializedName("ENTERPRISE_USERS_OR_TO_ENTERPRISE_ADMIN_ONLY")
  ENTERPRISE_USERS_OR_TO_ENTERPRISE_USERS_ONLY,
  @SerializedName("ALL_OFF")
  ALL_OFF,
}
