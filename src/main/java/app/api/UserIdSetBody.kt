package app.api

import u9.c_2

/**
 * Holds a Set, so a repeated id appears once, unlike UserIdsBody.
 */
class UserIdSetBody(@c_2("userIds") private val userIds: Set<String>)
