package app.presence

import app.config2.AppConfigFactory
import app.data.AppVersionFetcher
import app.network.ApiResponse
import app.resources4.toJson
import app.rx.Single
import helpcontent.HelpContentLoader

/**
 * Maps the [getHelp] response and keeps its content in [AppConfigFactory.peekInstance].
 * Stores the data from the response if it's a success, otherwise tries to restore the help content stored there.
 */
fun AppVersionFetcher.mapHelpResponses(): Single<ApiResponse<HelpContentLoader>> {
    return getHelp().map { handleHelpResponse(it) }
}

private fun handleHelpResponse(response: ApiResponse<HelpContentLoader>): ApiResponse<HelpContentLoader> = if (response.isSuccessful) {
    // Null data or a null JSON result keeps the stored help content; the original response is
    // returned either way.
    response.data?.let { help ->
        help.toJson()?.let { helpJson -> AppConfigFactory.peekInstance().helpContent = helpJson }
    }

    response
} else AppConfigFactory.peekInstance().run {
    // A failure is turned into a success from stored content; with nothing stored, the failed
    // response passes through.
    helpContent?.let { ApiResponse.success(HelpContentLoader.fromJson(it)) }
} ?: response
