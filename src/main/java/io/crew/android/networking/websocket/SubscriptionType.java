/*
 * Subscription kinds that Gson maps to camel-case strings, for example ORGANIZATION_DETAIL to
 * "organizationDetail".
 */
package io.crew.android.networking.websocket;

import com.google.gson.annotations.SerializedName;

public enum SubscriptionType {
  @SerializedName("stream")
  STREAM,

  @SerializedName("organizationDetail")
  ORGANIZATION_DETAIL,

  @SerializedName("conversationDetail")
  CONVERSATION_DETAIL,
}
