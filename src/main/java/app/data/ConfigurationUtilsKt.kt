/*
 * Extension helpers: one fetches an add-on OAuth redirect URL through OrganizationAddOnRepository
 * and reduces the API result to an optional URL; the other two run EventHandler instances against
 * a fresh object nested under the clientConfiguration key.
 */
package app.data

import android.content.Context
import app.api.AuthRedirect
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single
import api.ApiResult
import com.google.gson.JsonObject

fun OrganizationAddOnRepository.getRedirectUrl(
    organizationId: String,
    addOnId: String,
    context: Context
): Single<Optional<String>> {
    val redirectToken = OrganizationAddOnRepository.buildRedirectUrl(organizationId, addOnId, context)
    val single = getOAuthToken(organizationId, addOnId, redirectToken)
    return single.map { extractRedirectUrl(it) }
}

private fun extractRedirectUrl(result: ApiResult<AuthRedirect>): Optional<String> {
    // A failed result, missing data, a null URL or an empty URL all give absent; only a non-empty
    // authRequestUrl becomes present.
    if (result.isSuccess()) {
        val authRedirect: AuthRedirect? = result.getData()
        val redirectUrl = authRedirect?.authRequestUrl
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            return Optional.fromNullable(result.getData()?.authRequestUrl)
        }
    }
    return Optional.absent()
}

fun EventHandler.toClientConfigurationJson(): JsonObject {
    val jsonObject = JsonObject()
    val configurationJson = JsonObject()
    handle(configurationJson)
    jsonObject.add("clientConfiguration", configurationJson)
    return jsonObject
}

fun Array<out EventHandler?>.toClientConfigurationsJson(): JsonObject {
    val jsonObject = JsonObject()
    val configurationJson = JsonObject()
    // Handlers write into one shared object in array order, null entries are skipped, and a later
    // handler using the same property name replaces the earlier value.
    for (client in this) {
        client?.handle(configurationJson)
    }
    jsonObject.add("clientConfiguration", configurationJson)
    return jsonObject
}
