package com.garlelia.android.crew.ui.common;

/**
 * Told when the avatar of a view is clicked.
 */
public interface AvatarClickCallback {

  void onClicked();
}
