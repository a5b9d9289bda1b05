package app.presence

import app.config2.AppConfig2
import app.data.AppVersionFetcher
import app.resources4.toJson
import helpcontent.HelpContentLoader
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

/**
 * Maps the [AppVersionFetcher.fetchVersion] response and keeps its content in [AppConfig2.getInstance].
 * Stores the data from the response if it's a success, otherwise tries to restore the help content stored there.
 */
fun AppVersionFetcher.mapHelpResponses(): Single<Response<HelpContentLoader>> {
    return fetchVersion().map { handleHelpResponse(it) }
}

private fun handleHelpResponse(response: Response<HelpContentLoader>): Response<HelpContentLoader> = if (response.isSuccessful) {
    // Null data keeps the stored help content; the original response is returned either way.
    response.body()?.let { help ->
        AppConfig2.getInstance().setHelpContent(help.toJson())
    }

    response
} else AppConfig2.getInstance().run {
    // A failure is turned into a success from stored content; with nothing stored, the failed
    // response passes through.
    getHelpContent()?.let { Response.success(HelpContentLoader.fromJson(it)) }
} ?: response
