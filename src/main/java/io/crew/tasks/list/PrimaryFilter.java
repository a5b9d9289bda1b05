package io.crew.tasks.list;

import u9.c_2;

/**
 * Each constant's annotation value and jsonKey hold the same string.
 */
public enum PrimaryFilter {
  @c_2("team")
  TEAM("team"),
  @c_2("personal")
  PERSONAL("personal");

  private final String jsonKey;

  private PrimaryFilter(String jsonKey) {
    this.jsonKey = jsonKey;
  }

  public final String getJsonKey() {
    return this.jsonKey;
  }
}
