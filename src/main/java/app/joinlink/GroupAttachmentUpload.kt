/*
 * Creates a conversation whose members come from one fixed id, then uploads the given file into
 * that conversation and drives the activity's wait dialog and result from the upload's progress.
 * The conversation response passes through flatMap into startDocumentUpload, which returns either
 * the enqueued upload's progress or a single ERROR progress when creation failed. uploadFile
 * subscribes and maps each state to a UI action. The subscription is added to the activity's
 * disposables.
 */
package app.joinlink

import android.net.Uri
import api.default
import app.conversation.api.ConversationResponse
import app.conversation2.toEmailMembers
import app.lifecycle.rx.toObservable
import retrofit2.Response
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

/**
 * Entry point as an extension on the activity; it only passes itself to uploadFile.
 */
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
    // A single fixed member id, turned into the members argument by toEmailMembers.
    val everyoneMembers = listOf("000000000000000000000001")
    val members = everyoneMembers.toEmailMembers()

    // flatMap starts the upload only after the create response arrives, and each response becomes
    // its own progress stream.
    activity.conversationCreateRepository.createConversation(
            entityReference = null,
            name = name,
            organizationId = null,
            members = members,
            message = null,
            blind = true,
            userIds = false
    ).toObservable().flatMap { response ->
        startDocumentUpload(activity, fileUri, response)
    }.subscribeFlowable {
        // States not listed fall through to the empty else branch, so intermediate progress leaves
        // the wait dialog as it is.
        when (it.state) {
            DocumentUploadState.STARTED -> {
                activity.mWaitHelper.show()
            }

            DocumentUploadState.COMPLETE -> {
                activity.mWaitHelper.dismiss()
                activity.showNotification(R.string.success, NotificationIconType.SUCCESS)
            }

            DocumentUploadState.ERROR, DocumentUploadState.CANCELLED -> {
                activity.mWaitHelper.dismiss()
                // Both error and cancel dismiss the wait and report the upload's error, or the
                // default error when it carries none.
                activity.onResult(it.error ?: default)
            }

            else -> {}
        }
    }.addTo(activity.disposables)
}

/**
 * Returns the upload's progress for a usable response. Otherwise it returns one ERROR item. For
 * example, an unsuccessful response, or a successful one whose body has no conversation id, both
 * reach the ERROR branch in uploadFile.
 */
private fun startDocumentUpload(
        activity: GroupDetailAddToEveryoneActivity,
        fileUri: Uri,
        response: Response<ConversationResponse>
): ObservableSource<DocumentUploadProgress> {

    val conversationId = response.body()?.conversation?.id

    return if (response.isSuccessful && conversationId != null) {
        // The upload is parented to the new conversation. observeOnMainThread moves the progress
        // to the main thread, where the subscriber touches the wait dialog and notifications.
        activity.documentRepository.enqueueUpload(activity, fileUri,
                parentEntityType = EntityType.CONVERSATION,
                parentEntityId = conversationId,
                uploadReason = "CONTACT_LIST"
        ).toObservable().observeOnMainThread()
    } else {
        Observable.just(DocumentUploadProgress(
                documentId = null,
                operationId = "",
                state = DocumentUploadState.ERROR
        ))
    }
}
