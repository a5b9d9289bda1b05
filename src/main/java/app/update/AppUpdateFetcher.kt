/*
 * Asks the app version webservice about this app, OS version and app name, and turns the reply
 * into an optional AppUpdate. fetchAppUpdate passes the call through mapExceptionToResponse and
 * maps each response with mapResponse.
 */
package app.update

import android.net.Uri
import app.api.AppUpdateRequired
import app.api.AppVersionApi
import app.network.mapExceptionToResponse
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import app.api.AppVersionApi.UpgradeType
import retrofit2.Response

class AppUpdateFetcher(
    private val appVersion: String,
    private val appName: String,
    private val osVersion: String,
    private val appVersionWebservice: AppVersionApi,
) {

    fun fetchAppUpdate(): Observable<Optional<AppUpdate>> {

        val call = appVersionWebservice.checkAppVersion(
            appVersion,
            osVersion,
            appName,
        )

        // Equal consecutive results are dropped; Optional and the AppUpdate data class both
        // compare by value.
        return call.mapExceptionToResponse()
            .toObservable()
            .map { mapResponse(it) }
            .distinctUntilChanged()
    }

    private fun mapResponse(response: Response<AppUpdateRequired>): Optional<AppUpdate> {

        var raw = response.body()

        // Invalidate the raw output if any fields are empty
        if (raw?.title.isNullOrEmpty() ||
            raw?.body.isNullOrEmpty() ||
            raw?.upgradeLink.isNullOrEmpty() ||
            raw?.upgradeType == null) {
            // A missing body, or any null or empty field, makes the result absent rather than a
            // partial update.
            raw = null
        }

        val update = raw?.let {
            // required is true only for UpgradeType.REQUIRED.
            AppUpdate(
                title = it.title ?: "",
                body = it.body ?: "",
                upgradeLink = it.upgradeLink?.let { link ->
                    try {
                        // If parsing throws, the return@let null below makes the whole update
                        // absent.
                        Uri.parse(link)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@let null,
                required = it.upgradeType == UpgradeType.REQUIRED,
            )
        }

        return Optional.fromNullable(update)
    }
}
