package com.garlelia.android.crew.profile.avatarpicker

/**
 * What the avatar picker's view model publishes to its view: an upload in progress, the stored
 * picture (a null [ExistingPicture.publicId] meaning none), or a newly picked local file.
 */
sealed class AvatarPickerState {
    object Busy : AvatarPickerState()

    data class ExistingPicture(val publicId: String?) : AvatarPickerState()

    data class NewPicture(val path: String?) : AvatarPickerState()
}
