/*
 * Helpers that turn a LinkedAccount into display text and an unlink action into a repository
 * request. The public unlinkAccount delegates to a private function that dispatches on the action
 * type.
 */
package io.crew.android.linkedaccounts

import android.content.res.Resources
import api.ApiResult
import app.data.OrganizationMembershipRepository
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import app.linkedaccount.LinkedAccount
import app.linkedaccount.filterFacts

/**
 * Each filtered fact becomes one "key: value" line: {Role=Cook, Site=North} gives "Role:
 * Cook\nSite: North", and no facts give an empty string.
 */
fun formatEntries(account: LinkedAccount): String =
    account.filterFacts().entries.joinToString("\n") { entry ->
        "${entry.key}: ${entry.value}"
    }

fun resolveSourceTitle(account: LinkedAccount, resources: Resources): String {
    return when {
        // With a non-empty name, the template combines the name and the source title, where a null
        // title becomes empty; otherwise the result is the source title alone, or empty.
        account.name.isNullOrEmpty().not() ->
            resources.getString(
                StringResources.linked_accounts_source_title,
                account.name,
                account.sourceTitle ?: ""
            )

        else -> account.sourceTitle ?: ""
    }
}

fun unlinkAccount(
    repository: OrganizationMembershipRepository,
    action: LinkedAccountAction
): Single<ApiResult<ResponseBody>> {
    return requestUnlinkAccount(repository, action)
}

private fun requestUnlinkAccount(
    repository: OrganizationMembershipRepository,
    action: LinkedAccountAction
): Single<ApiResult<ResponseBody>> {
    // UnlinkAction is the only variant, so this when covers every case; the reference's id is sent
    // as linkedAccountId.
    return when (action) {
        is LinkedAccountAction.UnlinkAction -> repository.fetchLinkedAccountMembership(
            organizationId = action.organizationId,
            userId = action.userId,
            linkedAccountId = action.fromId.id
        )
    }
}
