package com.garlelia.android.crew.objects;

/**
 * The type of template of a card.
 */
public enum  TemplateType {
  @u9.c_2("TEXT") TEXT,
  @u9.c_2("IMAGE") IMAGE,
  /**
   * Unlike the other constants, this one's annotation string is not its own name.
   */
  @u9.c_2("IMAGE_AND_STACKED_TEXT_ROW") IMAGE_AND_TEXT_ROW
}
