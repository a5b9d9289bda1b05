package app.profile.state

import app.model.Avatar

/**
 * What the user asked for on the profile screen, passed from the rows and the edit mode to the
 * avatar picker.
 */
sealed class UserAction {
    /**
     * The user asked to change the picture of [avatarProfile].
     */
    data class ProfileEdited(val avatarProfile: Avatar) : UserAction()
}
