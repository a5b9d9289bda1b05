/*
 * Outcome of a join-link attempt: the joined organization, or a failure with an optional error and
 * cancel flag.
 */
package injection.coworkers

import api.CrewError
import app.org.Organization

sealed class JoinLinkResult {
    data class JoinLinkSuccess(val organization: Organization) : JoinLinkResult()
    data class JoinLinkFailed(
        val error: CrewError? = null,
        val isCanceled: Boolean = false
    ) : JoinLinkResult()
}
