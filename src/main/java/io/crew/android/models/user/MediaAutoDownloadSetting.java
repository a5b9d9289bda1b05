/*
 * Plain enum of three settings, ALWAYS, NEVER and WIFI_ONLY, with no Gson annotations.
 */
package io.crew.android.models.user;

public enum MediaAutoDownloadSetting {
  ALWAYS,
  NEVER,
  WIFI_ONLY,
}
