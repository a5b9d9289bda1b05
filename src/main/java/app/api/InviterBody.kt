/*
 * Names the inviter by a required string; also implements ApiBase.
 */
package app.api

import com.google.gson.annotations.SerializedName

class InviterBody(
  @SerializedName("inviter") private val inviter: String
) : ApiBase
