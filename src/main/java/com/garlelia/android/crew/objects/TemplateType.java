package com.garlelia.android.crew.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The type of template of a card.
 */
public enum  TemplateType {
  @SerializedName("TEXT") TEXT,
  @SerializedName("IMAGE") IMAGE,
  /**
   * Unlike the other constants, this one's annotation string is not its own name.
   */
  @SerializedName("IMAGE_AND_STACKED_TEXT_ROW") IMAGE_AND_TEXT_ROW
}
