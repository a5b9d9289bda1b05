/*
 * Sealed UI events; its one case reports an avatar tap with nullable ids.
 */
package app.events

sealed class UiEvent {
    data class OnUserAvatarClicked(val userId: String?, val profileId: String?) : UiEvent()
}
