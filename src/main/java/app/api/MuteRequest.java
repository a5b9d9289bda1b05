package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * A boxed Long, so the mute time may be null. Nothing here limits the range of the value.
 */
public final class MuteRequest {
  @SerializedName("muteTimeInSeconds") private final Long muteTimeInSeconds;

  public MuteRequest(Long muteTimeInSeconds) {
    this.muteTimeInSeconds = muteTimeInSeconds;
  }
}
