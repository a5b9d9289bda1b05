/*
 * Adds an isPublic check that is true only for PUBLIC.
 */
package app.profile.model

import io.crew.android.models.profile.ProfileVisibility

val ProfileVisibility.isPublic
  get() = this == ProfileVisibility.PUBLIC
