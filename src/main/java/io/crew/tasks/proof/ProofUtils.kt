/*
 * Submits task-completion proof from a TaskProofViewModel. When a local image is picked, submit
 * copies it into the cache, uploads it and turns the upload outcome into completion parameters.
 * Otherwise it sends text-only parameters. The parameters go into a CompleteTask request:
 * subscribing sets uploading to true, and the result clears it, then posts either a completion
 * dialog or Stop to message, or the error details to taskLiveData. A failed upload skips the
 * request and posts a generic unknown error instead.
 */
package io.crew.tasks.proof

import android.net.Uri
import androidx.lifecycle.LiveData
import api.ApiResult
import api.CrewError
import api.ImageUploadBuilder
import com.google.common.base.Optional
import app.message.model.MessageImage
import io.crew.tasks.util.TaskCompleteDialog
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.tasks.TaskAction
import app.tasks.TaskAction.TaskEdit.CompleteTask
import app.tasks.buildTaskRequest
import app.tasks.createTaskCompleteDialog
import io.crew.android.networking.error.ErrorCode
import java.io.File
import java.net.HttpURLConnection
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID

/**
 * True for the two picked kinds, PublicId and LocalUri. Any other ProofSource gives false.
 */
val ProofSource.isPickedUri: Boolean get() = this is ProofSource.PublicId || this is ProofSource.LocalUri

/**
 * Only LocalUri yields a uri. Every other source gives null.
 */
fun ProofSource.getLocalUri(): Uri? {
    return when (this) {
        is ProofSource.LocalUri -> uri
        else -> null
    }
}

private fun TaskProofViewModel.markSubmitting(disposable: Disposable) {
    uploading.postValue(true)
}

private fun TaskProofViewModel.handleApiResult(
    apiAction: TaskAction.TaskEdit,
    result: ApiResult<*>
) {
    // Cleared first, for every result, whether it succeeded or not.
    uploading.postValue(false)

    when {
        // Only a successful CompleteTask posts to message. A successful result for any other edit
        // falls through to the error check.
        result.isSuccess() && apiAction is CompleteTask -> {
            val data = message
            when (apiAction.params.completionStatus) {
                // With no completionStatus, a completion dialog is posted whose positive button
                // yields Stop. With any status, Stop is posted directly.
                null -> {
                    // The dialog type follows the key: a subtask id gives SUBTASK_COMPLETE and a
                    // task id gives TASK_COMPLETE. Template keys and key-only keys throw inside
                    // map, which fails the request's Single.
                    val dialogType = when (val taskKey = taskKey) {
                        is TaskKey.SubtaskTemplateKey,
                        is TaskKey.TaskTemplateKey,
                        is TaskKey.SubtaskTaskKey,
                        is TaskKey.TaskOnlyKey -> {
                            throw IllegalStateException("Unsupported")
                        }
                        is TaskKey.SubtaskIdKey -> {
                            TaskCompleteDialog.SUBTASK_COMPLETE
                        }
                        is TaskKey.TaskIdKey -> {
                            TaskCompleteDialog.TASK_COMPLETE
                        }
                    }

                    val action = dialogType.createTaskCompleteDialog(
                        taskKey,
                        currentUserId,
                        resources = context.resources,
                        onPositiveResult = { TaskAction.Stop }
                    )

                    data.postValue(action)
                }
                else -> {
                    data.postValue(TaskAction.Stop)
                }
            }
        }
        // A result that is neither a handled success nor carries error details posts nothing.
        result.getErrorDetails() != null -> {
            taskLiveData.postValue(result.getErrorDetails())
        }
    }
}

fun TaskProofViewModel.performApiAction(apiAction: TaskAction.TaskEdit): LiveData<Unit> =
    apiRequest(apiAction).toLiveDataSingle()

/**
 * The request for [apiAction]: marks the screen as submitting, then handles the result.
 */
private fun TaskProofViewModel.apiRequest(apiAction: TaskAction.TaskEdit): Single<Unit> {
    // The flag is set on subscription, not when the request is built, so nothing shows as
    // submitting until someone observes.
    val request = taskRepository.buildTaskRequest(apiAction)
        .doOnSubscribe { markSubmitting(it) }

    // handleApiResult runs for its side effects, and map emits its Unit.
    return request.map { handleApiResult(apiAction, it) }
}

/**
 * An uploaded image gives params with the title text and that image. An absent upload result gives
 * absent params.
 */
private fun TaskProofViewModel.withPublicId(optionalPublicId: Optional<MessageImage>): Optional<CompleteTask.CompletionParams> {
    val proof = optionalPublicId.orNull()
    return when {
        proof != null -> Optional.of(CompleteTask.CompletionParams(textProof = title.value, imageProof = proof))
        else -> Optional.absent()
    }
}

private fun TaskProofViewModel.submitWithParams(optionalParams: Optional<CompleteTask.CompletionParams>): Observable<Unit> {
    val params = optionalParams.orNull()
    return when {
        params != null -> apiRequest(CompleteTask(taskKey, currentUserId, params)).toObservable()
        else -> {
            // No upload result: the generic unknown error.
            uploading.postValue(false)
            taskLiveData.postValue(
                CrewError(
                    code = ErrorCode.UNKNOWN,
                    message = "unknown",
                    type = HttpURLConnection.HTTP_BAD_REQUEST
                )
            )
            // Emits one Unit and completes, so the stream ends the same way as on the request
            // path.
            Observable.just(Unit)
        }
    }
}

fun TaskProofViewModel.submit(): LiveData<Unit> {
    // For example, LocalUri leads to a copy, an upload, then CompleteTask with the image. PublicId
    // or no state leads to CompleteTask with only the title text.
    val localUri = imageState.value?.getLocalUri()

    val source = when {
        localUri != null -> {
            // Runs at once on the calling thread, before any subscription, and throws if the uri
            // cannot be opened.
            val filePath = copyToCache(localUri)
            // Set before the upload starts. apiRequest sets it again on subscribe, and
            // handleApiResult or the failure branch clears it.
            uploading.postValue(true)

            uploadImage(filePath)
                .toObservable()
                .map { withPublicId(it) }
        }
        else -> Observable.just(Optional.of(CompleteTask.CompletionParams(textProof = title.value, imageProof = null)))
    }

    // Each source emits once, so each submit makes at most one request.
    return source
        .flatMap { submitWithParams(it) }
        .toLiveData()
}

private fun TaskProofViewModel.uploadImageFile(
    filePath: String,
    emitter: SingleEmitter<Optional<MessageImage>>
) {
    // Upload outcomes never error the Single: an uploaded image succeeds with that image, and an
    // error response succeeds with absent.
    mediaUploader.request(
        filePath,
        false,
        true,
        object : ImageUploadBuilder() {
            override fun emit(image: MessageImage) {
                emitter.onSuccess(Optional.of(image))
            }

            override fun onResponse(error: CrewError) {
                emitter.onSuccess(Optional.absent())
            }

            override fun onDismissed() {}
        }
    )
}

private fun TaskProofViewModel.uploadImage(filePath: String): Single<Optional<MessageImage>> {
    return Single.create { uploadImageFile(filePath, it) }
}

/**
 * Each copy gets a random UUID name in cacheDir, so repeated submits never overwrite each other.
 * The file path is returned.
 */
private fun TaskProofViewModel.copyToCache(uri: Uri): String {
    val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
    return if (inputStream != null) {
        val file = File(context.cacheDir, UUID.randomUUID().toString())

        inputStream.use { input ->
            // Both streams are closed by use.
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }

        file.path
    } else null
        ?: throw IllegalStateException("No input stream")
}
