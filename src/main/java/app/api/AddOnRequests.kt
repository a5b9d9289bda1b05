package app.api

/**
 * One empty-body POST per add-on id; an empty collection gives an empty list.
 */
fun Collection<String>.addOnRequests(organizationId: String) =
    map { postRequest(EmptyRequest(), "/organizations/%s/add-ons/%s".format(organizationId, it)) }

fun InviteResponseAction.toRequestWrapper() = StateBody(this)
