package com.garlelia.android.crew.ui.common;

/**
 * Told when the action of an {@link ActionableView} is clicked.
 */
public interface ActionClickCallback {

  void onClicked();
}
