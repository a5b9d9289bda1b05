package app.api

import u9.c_2

/**
 * messageId is private, so only language and translatedText are readable.
 */
data class TranslateMessageResponse(
    @c_2("messageId")
    private var messageId: String,

    @c_2("language")
    var language: String,

    @c_2("translatedText")
    var translatedText: String
)
