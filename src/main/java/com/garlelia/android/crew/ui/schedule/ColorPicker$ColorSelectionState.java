/*
 * Two states for a color choice: unselected or selected.
 */
package com.garlelia.android.crew.ui.schedule;

public enum ColorPicker$ColorSelectionState {
  UNSELECTED, SELECTED
}
