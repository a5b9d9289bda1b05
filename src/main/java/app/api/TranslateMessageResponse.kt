/*
 * Translation result; messageId is deserialized but private, so callers can read only language and
 * translatedText.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class TranslateMessageResponse(
    @SerializedName("messageId")
    private var messageId: String,

    @SerializedName("language")
    var language: String,

    @SerializedName("translatedText")
    var translatedText: String
)
