package io.crew.tasks.history

import app.model.User

/**
 * The users that history rows name, by id.
 */
class HistoryUserParams(
    val users: Map<String, User>
)
