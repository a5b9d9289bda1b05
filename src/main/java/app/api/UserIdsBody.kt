/*
 * Sends user IDs as a List, keeping order and any duplicates, unlike UserIdSetBody.
 */
package app.api

import com.google.gson.annotations.SerializedName

class UserIdsBody(@SerializedName("userIds") private val userIds: List<String>)
