package com.garlelia.android.crew.objects;

/**
 * The four corners. Each constant's annotation string equals its own name.
 */
public enum BadgeLocation {

  @u9.c_2("TOP_LEFT")
  TOP_LEFT, @u9.c_2("TOP_RIGHT")
  TOP_RIGHT, @u9.c_2("BOTTOM_RIGHT")
  BOTTOM_RIGHT, @u9.c_2("BOTTOM_LEFT")
  BOTTOM_LEFT
}
