/*
 * Body carrying a required email address plus optional start and end strings; implements ApiBase.
 */
package app.api

import com.google.gson.annotations.SerializedName

class EmailRangeBody(
    @SerializedName("emailAddress") val emailAddress: String,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null
) : ApiBase
