/*
 * Maps an export action to the repository call that exports the given conversation ids with the
 * entered text.
 */
package io.crew.android.conversationexport

import app.data.ConversationRepository
import io.crew.android.conversationexport.ExportEvent.ApiAction

internal fun ConversationRepository.loadForAction(
    apiAction: ApiAction
) = when (apiAction) {
    is ApiAction.Export -> getConversationExports(
        apiAction.text,
        apiAction.conversationIds
    )
}
