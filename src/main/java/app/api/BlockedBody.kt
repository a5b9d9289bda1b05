/*
 * Wraps a BlockActivityBody under the JSON key "blocked", nesting the status one level deeper.
 */
package app.api

import com.google.gson.annotations.SerializedName

class BlockedBody(
    @SerializedName("blocked") private val body: BlockActivityBody,
)
