/*
 * Maps each add-on id to a postRequest on a new EmptyRequest, one per id.
 */
package app.api

fun Collection<String>.addOnRequests(organizationId: String) =
    map { EmptyRequest().postRequest("/organizations/%s/add-ons/%s".format(organizationId, it)) }

fun IntegrationConnectBody.toRequestWrapper() = StateBody(this)
