/*
 * Three socket connection states; unlike the nearby enums, it has no @SerializedName mapping.
 */
package io.crew.android.networking.websocket;

public enum SocketState {
  NOT_CONNECTED,
  CONNECTING,
  CONNECTED
}
