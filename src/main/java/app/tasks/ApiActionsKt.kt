package app.tasks

import api.ApiResult
import app.data.DocumentRepository
import app.tasks.attachments.DocumentItemAction
import app.tasks.attachments.DocumentItemAction.WithDocument.DocumentRenamedAction
import app.tasks.attachments.DocumentItemAction.WithDocument.DocumentSelectedAction
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * This when is an expression with no else branch, so every WithDocument subtype needs a branch
 * here.
 */
fun DocumentRepository.executeApiAction(apiAction: DocumentItemAction.WithDocument): Single<ApiResult<ResponseBody>> {
    return when (apiAction) {
        is DocumentSelectedAction -> {
            getDocument(apiAction.documentId)
        }
        is DocumentRenamedAction -> {
            renameDocument(apiAction.documentId, apiAction.name)
        }
    }
}
