/*
 * Holds whether editing is on, plus an optional hint, null by default.
 */
package com.garlelia.android.crew.profile

data class ProfileEditMode(val editMode: Boolean, val editHint: ProfileEditHint? = null)
