/*
 * Describes an unlink request by organization, user and linked entity reference.
 */
package io.crew.android.linkedaccounts

import app.crew.model.EntityReference

sealed interface LinkedAccountAction {
    class UnlinkAction(
        val organizationId: String,
        val userId: String,
        val fromId: EntityReference
    ) : LinkedAccountAction
}
