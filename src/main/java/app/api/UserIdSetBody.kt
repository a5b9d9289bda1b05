/*
 * Sends user IDs as a Set, so duplicates are dropped before serialization.
 */
package app.api

import com.google.gson.annotations.SerializedName

class UserIdSetBody(@SerializedName("userIds") private val userIds: Set<String>)
