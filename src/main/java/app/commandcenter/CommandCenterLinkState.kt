/*
 * Sealed state that tells whether the command center link should be shown.
 */
package app.commandcenter

sealed class CommandCenterLinkState {

    data class ShowCommandCenterLink(
        val shouldShowCommandCenterLink: Boolean
    ) : CommandCenterLinkState()

}
