package app.tasks

import api.ApiResult
import app.data.DocumentRepository
import app.tasks.attachments.DocumentItemAction
import app.tasks.attachments.DocumentItemAction.WithDocument.DocumentRenamedAction
import app.tasks.attachments.DocumentItemAction.WithDocument.DocumentSelectedAction
import ej.s_2
import ol.d0_2

/**
 * This when is an expression with no else branch, so every WithDocument subtype needs a branch
 * here.
 */
fun DocumentRepository.executeApiAction(apiAction: DocumentItemAction.WithDocument): s_2<ApiResult<d0_2>> {
    return when (apiAction) {
        is DocumentSelectedAction -> {
            getDocument(apiAction.documentId)
        }
        is DocumentRenamedAction -> {
            renameDocument(apiAction.documentId, apiAction.name)
        }
    }
}
