package com.garlelia.android.crew.objects;

public enum CropType {

  /**
   * Each constant's annotation string equals its own name.
   */
  @u9.c_2("FIT") FIT, @u9.c_2("SCALE") SCALE, @u9.c_2("FILL") FILL, @u9.c_2("LIMIT") LIMIT
}
