package io.crew.home.inbox

/**
 * Actions that causes the UI to change.
 */
sealed interface InboxAction {
  /**
   * An action that requests no UI change.
   */
  object Empty : InboxAction
  /**
   * openExternally tells the handler whether the url should leave the app.
   */
  class OpenUrl(val url: String, val openExternally: Boolean) : InboxAction
}
