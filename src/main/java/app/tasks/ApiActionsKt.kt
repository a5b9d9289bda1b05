package app.tasks

import api.ApiResult
import app.data.DocumentRepository
import app.tasks.attachments.DocumentAction.DocumentItemAction
import app.tasks.attachments.DocumentAction.DocumentItemAction.DocumentRenamedAction
import app.tasks.attachments.DocumentAction.DocumentItemAction.DocumentSelectedAction
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * This when is an expression with no else branch, so every DocumentItemAction subtype needs a branch
 * here.
 */
fun DocumentRepository.executeApiAction(apiAction: DocumentItemAction): Single<ApiResult<ResponseBody>> {
    return when (apiAction) {
        is DocumentSelectedAction -> {
            getDocument(apiAction.documentId)
        }
        is DocumentRenamedAction -> {
            renameDocument(apiAction.documentId, apiAction.name)
        }
    }
}
