/*
 * Internal request body that sends one file name under the JSON key "filename".
 */
package app.api

import com.google.gson.annotations.SerializedName

internal class FilenameBody(
    @SerializedName("filename") private val fileName: String,
)
