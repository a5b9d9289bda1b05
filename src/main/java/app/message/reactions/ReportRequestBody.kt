/*
 * Gson request body with one category under the reportCategory key.
 */
package app.message.reactions

import com.google.gson.annotations.SerializedName

data class ReportRequestBody(@SerializedName("reportCategory") private val reportCategory: ReportCategory)
