/*
 * Holds the policy content string, which may be null.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class OptInPolicyContent(
    @SerializedName("content") val content: String?
)
