package com.garlelia.android.crew.ui.common;

/**
 * A view whose action can be reached from the action alone or from the whole cell.
 */
public interface ActionableView {

  /**
   * Declaration order fixes ordinal() and values() order, so add new constants at the end.
   */
  enum Clickability {
    ACTION_ONLY, WHOLE_CELL
  }
}
