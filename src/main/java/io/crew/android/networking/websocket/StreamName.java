/*
 * Stream names whose lower-case wire strings live in a field, read through getStreamName rather
 * than through Gson annotations.
 */
package io.crew.android.networking.websocket;

public enum StreamName {
  HEARTBEAT ("heartbeat"),
  SUBSCRIBE ("subscribe"),
  STREAM ("stream")
  ;

  private final String streamName;

  StreamName(String streamName) {
    this.streamName = streamName;
  }

  public final String getStreamName() {
    return this.streamName;

  }
}
