package actions

import app.analytics.EventTracker

/**
 * Holds what the message actions of the list screen need: the view that shows them, the viewing
 * user and the event tracker that logs them.
 */
class MessageActionsController(
    val view: MessageActionsView,
    val userId: String,
    val eventTracker: EventTracker
)
