/*
 * Edit context; its only case carries the Avatar for a picture edit.
 */
package com.garlelia.android.crew.profile

import app.model.Avatar

sealed class ProfileEditHint {
    data class ProfilePicEdit(val avatarProfile: Avatar) : ProfileEditHint()
}
