/*
 * Recipient categories; Gson writes each mixed-case constant as a lower-case plural, for example
 * Users as "users".
 */
package io.crew.android.networking.webservices;

import com.google.gson.annotations.SerializedName;

public enum RecipientType {
  @SerializedName("users")
  Users,

  @SerializedName("conversations")
  Conversations,

  @SerializedName("groups")
  Groups,

  @SerializedName("organizations")
  Organizations,
}
