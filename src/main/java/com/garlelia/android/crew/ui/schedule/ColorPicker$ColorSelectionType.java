/*
 * Whether the picker allows one color choice or several.
 */
package com.garlelia.android.crew.ui.schedule;

public enum ColorPicker$ColorSelectionType {
  SINGLE, MULTIPLE
}
