package compose

/**
 * The compose part of the message list screen (where a new message and its recipients are set up);
 * the list view that shows a compose screen also implements it.
 */
interface ComposeView
