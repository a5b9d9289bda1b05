/*
 * Two states telling whether the app is in the foreground or background.
 */
package io.crew.home.sqmigration.utils;

public enum AppLifecycleState {
  FOREGROUND,

  BACKGROUND;
}
