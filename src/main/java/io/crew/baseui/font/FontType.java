/*
 * Pairs each of seven font choices with a font resource id taken from FontResourceIds and exposes
 * that id through getResourceId.
 */
package io.crew.baseui.font;

import app.resources4.FontResourceIds;

public enum FontType {
  ROBOTO_BOLD(FontResourceIds.roboto_bold),
  ROBOTO_LIGHT(FontResourceIds.roboto_light),
  ROBOTO_REGULAR(FontResourceIds.roboto_regular),
  ROBOTO_BLACK(FontResourceIds.roboto_black),
  ROBOTO_MEDIUM(FontResourceIds.roboto_medium),
  MATERIAL_ICONS_REGULAR(FontResourceIds.material_icons_regular),
  CREW_REGULAR(FontResourceIds.crew_regular);

  /**
   * Set once by the constructor from the argument of each constant and never changed.
   */
  private final int resourceId;

  FontType(int resourceId) {
    this.resourceId = resourceId;
  }

  public final int getResourceId() {
    return resourceId;
  }
}
