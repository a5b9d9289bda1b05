/*
 * Maps integer status codes to constants, and Gson reads and writes them as the strings -1, 0 and
 * 1.
 */
package io.crew.android.models.organization;

import com.google.gson.annotations.SerializedName;

public enum StatusEnum {
  @SerializedName("-1") UNKNOWN(-1),
  @SerializedName("0")  INACTIVE(0),
  @SerializedName("1")  ACTIVE(1);

  private final int code;

  StatusEnum(int code) { this.code = code; }

  /**
   * Searches values() in order and falls back to UNKNOWN when no code matches; for example,
   * fromInt(1) gives ACTIVE and fromInt(7) gives UNKNOWN.
   */
  public static StatusEnum fromInt(int code) {
    StatusEnum status = UNKNOWN;
    for (StatusEnum statusEnum : StatusEnum.values()) {
      if (statusEnum.code == code) {
        status = statusEnum;
        break;
      }
    }
    return status;
  }

  public int value() {
    return this.code;
  }
}
