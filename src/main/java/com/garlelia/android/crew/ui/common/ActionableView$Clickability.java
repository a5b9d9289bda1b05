package com.garlelia.android.crew.ui.common;

/**
 * Declaration order fixes ordinal() and values() order, so add new constants at the end.
 */
public enum ActionableView$Clickability {
  ACTION_ONLY, WHOLE_CELL
}
