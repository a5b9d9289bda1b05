/*
 * Plain enum without Gson annotations, so any JSON form uses the constant names.
 */
package io.crew.android.models.organization;

public enum ScheduleFeatureType {
  NONE,
  UNSPECIFIED,
  PHOTO,
  SHIFT_MANAGER,
  COMBINED,
}
