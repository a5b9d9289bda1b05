package app.data

import app.api.HelpContentApi
import io.reactivex.rxjava3.core.Single
import helpcontent.HelpContentLoader
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Response

class AppVersionFetcher(private val webservice: HelpContentApi) {

    private val version = "3"

    fun fetchVersion(): Single<Response<HelpContentLoader>> {
        // The default locale's tag, for example "en-US", is sent alongside the version.
        val language = Locale.getDefault().toLanguageTag()
        return webservice.getHelpContent(version, language).map { response ->
            toVersionResult(response)
        }
    }

    // A response without content is turned into an error response with the original status code.
    private fun toVersionResult(response: Response<ResponseBody>):
            Response<HelpContentLoader> {
        val contentString = response.body()?.string()
        // A 2xx status with an empty body still takes the error branch, keeping the original
        // status code when it is an error code and the lowest error code otherwise.
        return if (response.isSuccessful && !contentString.isNullOrEmpty()) {
            Response.success(HelpContentLoader.fromJson(contentString))
        } else {
            Response.error(response.code().coerceAtLeast(400), response.errorBody() ?: ResponseBody.create(null, ""))
        }
    }
}
