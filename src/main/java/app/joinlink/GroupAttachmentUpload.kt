package app.joinlink

import android.net.Uri
import api.ApiResponse
import app.conversation.api.ConversationCreateResult
import app.conversation2.ConversationMembers
import app.data.DocumentUploadProgress
import app.files2.enqueueUpload
import app.rx3.observeOnMainThread
import app.rx.addTo
import app.rx3.subscribeFlowable
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.repositories.DocumentUploadState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import results.Result

fun GroupDetailAddToEveryoneActivity.uploadGroupAttachment(
        name: String,
        uri: Uri
) {
    uploadFile(this, name, uri)
}

private fun uploadFile(
        activity: GroupDetailAddToEveryoneActivity,
        name: String,
        fileUri: Uri
) {
    // This fixed id is the only member passed to the new conversation.
    val everyoneMembers = listOf("000000000000000000000001")
    val members = ConversationMembers.toEmailMembers(everyoneMembers)

    // The conversation is created first. The upload starts only after its response, and the
    // subscription is added to activity.disposables.
    activity.conversationCreateRepository.createConversation(
            nameExclusion = null,
            matchExclusion = null,
            conversationName = name,
            members =  members,
            originalThreadId = null,
            shouldPersist = true,
            shouldNotify = false
    ).toObservable().flatMap { response ->
        startDocumentUpload(activity, fileUri, response)
    }.subscribeFlowable {
        // Only these states change the UI. Any other state leaves the wait indicator as it is.
        when (it.state) {
            DocumentUploadState.STARTED -> {
                activity.waitHelper.show()
            }

            DocumentUploadState.COMPLETE -> {
                activity.waitHelper.dismiss()
                activity.showNotification(R.string.success, NotificationIconType.SUCCESS)
            }

            DocumentUploadState.ERROR, DocumentUploadState.CANCELLED -> {
                activity.waitHelper.dismiss()
                // Both error and cancel dismiss the wait and report the default Result.
                activity.onResult(Result.getDefault())
            }

            else -> {}
        }
    }.addTo(activity.disposables)
}

private fun startDocumentUpload(
        activity: GroupDetailAddToEveryoneActivity,
        fileUri: Uri,
        response: ApiResponse<ConversationCreateResult>
): ObservableSource<DocumentUploadProgress> {

    // A missing data, conversation or id gives null, which is handled like a failed response.
    val conversationId = response.data?.conversation?.id

    // On failure, a single ERROR progress is emitted instead of an error signal, so the subscriber
    // dismisses the wait and reports the result.
    return if (response.isSuccessful && conversationId != null) {
        activity.documentRepository.enqueueUpload(activity, fileUri,
                entityType = EntityType.CONVERSATION,
                entityId = conversationId,
                category = "CONTACT_LIST"
        ).observeOnMainThread()
    } else {
        // The null documentId and empty operationId mean no upload was started.
        Observable.just(DocumentUploadProgress(
                documentId = null,
                operationId = "",
                state = DocumentUploadState.ERROR
        ))
    }
}
