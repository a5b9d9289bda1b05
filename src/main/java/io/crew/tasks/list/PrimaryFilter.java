/*
 * Team or personal task filter. Gson reads and writes the lowercase names, and getJsonKey returns
 * the same string.
 */
package io.crew.tasks.list;

import com.google.gson.annotations.SerializedName;

public enum PrimaryFilter {
  @SerializedName("team")
  TEAM("team"),
  @SerializedName("personal")
  PERSONAL("personal");

  private final String jsonKey;

  private PrimaryFilter(String jsonKey) {
    this.jsonKey = jsonKey;
  }

  public final String getJsonKey() {
    return this.jsonKey;
  }
}
