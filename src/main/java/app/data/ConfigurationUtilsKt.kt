package app.data

import android.content.Context
import app.api.AuthRedirect
import com.google.common.base.Optional
import ej.s_2
import api.ApiResult
import t9.m_2

fun OrganizationAddOnRepository.getRedirectUrl(
    organizationId: String,
    addOnId: String,
    context: Context
): s_2<Optional<String>> {
    val redirectToken = OrganizationAddOnRepository.buildRedirectUri(organizationId, addOnId, context)
    val single = makeRedirectUrl(organizationId, addOnId, redirectToken)
    return single.p { extractRedirectUrl(it) }
}

private fun extractRedirectUrl(result: ApiResult<AuthRedirect>): Optional<String> {
    if (result.isSuccess) {
        val authRedirect: AuthRedirect? = result.data()
        val str = authRedirect?.authRequestUrl()
        // A null or empty URL gives absent, the same as a failed result.
        if (str != null && !str.isEmpty()) {
            return Optional.fromNullable(result.data()?.authRequestUrl())
        }
    }
    return Optional.absent()
}

/**
 * The handler writes its property into an inner object, which is nested under
 * "clientConfiguration".
 */
fun EventHandler.toClientConfigurationJson(): m_2 {
    val jsonObject = m_2()
    val configurationJson = m_2()
    handle(configurationJson)
    jsonObject.s("clientConfiguration", configurationJson)
    return jsonObject
}

fun Array<out EventHandler?>.toClientConfigurationsJson(): m_2 {
    val jsonObject = m_2()
    val configurationJson = m_2()
    // Every handler writes into one shared inner object, and null entries are skipped. An empty
    // array still yields an empty clientConfiguration object.
    for (client in this) {
        client?.handle(configurationJson)
    }
    jsonObject.s("clientConfiguration", configurationJson)
    return jsonObject
}
