package visibility

/**
 * The screen part that shows who can read the conversation's messages.
 */
interface MessageVisibilityView
