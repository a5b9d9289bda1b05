package app.api

import u9.c_2

/**
 * A List keeps caller order and repeated ids, unlike the Set in UserIdSetBody.
 */
class UserIdsBody(@c_2("userIds") private val userIds: List<String>)
