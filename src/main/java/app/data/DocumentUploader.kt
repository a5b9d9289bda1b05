/*
 * Uploads a document in two stages and reports progress as DocumentUploadProgress values. The
 * input stream is wrapped in a multipart form body whose listener pushes IN_PROGRESS values into
 * progressRelay, and that form is sent to the given url with the given headers and form fields.
 * Only a successful upload with a non-null body leads to a patch of the document, and the patch
 * carries that body as its shardedStore. The returned Observable carries only the final COMPLETE
 * or ERROR value, while all intermediate progress travels through the relay.
 */
package app.data

import api.fromResult
import app.api.PatchDocumentRequest
import app.api.toPatchDocumentBody
import app.crew.model.MiniEntityReference
import io.reactivex.rxjava3.core.Observable
import io.crew.android.persistence.repositories.DocumentUploadState
import java.io.InputStream
import com.jakewharton.rxrelay3.PublishRelay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import retrofit2.Response
import com.google.gson.JsonObject
import upload.ProgressBodyFactory
import upload.ProgressBodyFactory.ProgressListener

/**
 * The two-stage upload of a document's content: the bytes go to the upload target, then the
 * document is patched with what the target returned.
 */
object DocumentUploader {

  /**
   * Passes every argument unchanged to uploadFile.
   */
  fun uploadDocument(
    repository: DocumentRepository,
    operationId: String,
    fileName: String,
    fileSize: Long,
    mimeType: String,
    entityAssociation: MiniEntityReference,
    uploadReason: String?,
    parentFolderId: String?,
    documentId: String,
    url: String,
    headerMap: Map<String, String>,
    formFields: Map<String, String>,
    inputStream: InputStream,
    progressRelay: PublishRelay<DocumentUploadProgress>
  ) = uploadFile(repository, operationId, fileName, fileSize, mimeType, entityAssociation, uploadReason,
    parentFolderId, documentId, url, headerMap, formFields, inputStream, progressRelay)

  private fun createDocumentObservable(
    repository: DocumentRepository,
    operationId: String,
    shardedStore: JsonObject,
    fileName: String,
    fileSize: Long,
    mimeType: String,
    entityAssociation: MiniEntityReference,
    uploadReason: String?,
    documentId: String,
    parentFolderId: String?
  ): Observable<DocumentUploadProgress> {
    // The patch joins the file metadata with shardedStore, the JSON the upload target returned.
    val body = PatchDocumentRequest(fileName, fileSize, entityAssociation, uploadReason, mimeType,
      shardedStore, parentFolderId)
      .toPatchDocumentBody()
    return repository.documentWebservice.updateDocument(documentId, body)
      .toObservable()
      .map { finalResult -> toUploadState(documentId, operationId, finalResult) }
  }

  private fun toUploadState(
    documentId: String,
    operationId: String,
    finalResult: Response<*>
  ): DocumentUploadProgress {
    // isSuccessful() alone decides COMPLETE; any other patch result becomes ERROR, with the error taken from
    // that result.
    if (finalResult.isSuccessful()) {
      return DocumentUploadProgress(documentId, operationId, state = DocumentUploadState.COMPLETE)
    }
    return DocumentUploadProgress(documentId, operationId, state = DocumentUploadState.ERROR,
      error = finalResult.fromResult())
  }

  /**
   * The form has a single part named "file", declared text/plain regardless of mimeType; mimeType
   * only reaches the patch request.
   */
  private fun buildUploadBody(repository: DocumentRepository, fileName: String,
    inputStream: InputStream, listener: ProgressListener): MultipartBody {
    val inProgressBody = ProgressBodyFactory
      .createProgressBody("text/plain".toMediaType(), inputStream, listener)
    return MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", fileName, inProgressBody).build()
  }

  private fun uploadFile(
    repository: DocumentRepository,
    operationId: String,
    fileName: String,
    fileSize: Long,
    mimeType: String,
    entityAssociation: MiniEntityReference,
    uploadReason: String?,
    parentFolderId: String?,
    documentId: String,
    url: String,
    headerMap: Map<String, String>,
    formFields: Map<String, String>,
    inputStream: InputStream,
    progressRelay: PublishRelay<DocumentUploadProgress>
  ): Observable<DocumentUploadProgress> = buildUploadBody(repository, fileName, inputStream, object : ProgressListener {
    // Each listener report becomes an IN_PROGRESS value with no error, passed through with the
    // progress number unchanged.
    override fun onProgress(progress: Int) {
      progressRelay.accept(DocumentUploadProgress(documentId, operationId, progress,
        DocumentUploadState.IN_PROGRESS, null))
    }
  }).let { body ->
    progressRelay.accept(DocumentUploadProgress(documentId, operationId, 0, DocumentUploadState.IN_PROGRESS, null))
    // The body is built and a 0% IN_PROGRESS value is pushed to the relay when uploadFile is
    // called, before this request is subscribed. switchMap then replaces the upload result with
    // either the patch stream or a single ERROR value.
    repository.documentWebservice.uploadDocument(url, headerMap, formFields, body)
      .toObservable()
      .switchMap { uploadContentsResult ->
        uploadContentsResult.body()
          .takeUnless {
            // body() is used only when isSuccessful() holds and body() is non-null; any other result skips the patch
            // entirely.
            !uploadContentsResult.isSuccessful() || it == null
          }.let {
            if (it != null) {
              // The contents upload's body() value becomes the shardedStore of the patch, so the patch
              // is sent only after a successful upload.
              createDocumentObservable(repository, operationId, it, fileName, fileSize,
                mimeType, entityAssociation, uploadReason, documentId, parentFolderId)
            } else {
              // No patch is sent here, and the error is taken from the failed upload response
              // through fromResult.
              Observable.just(DocumentUploadProgress(documentId, operationId,
                state = DocumentUploadState.ERROR, error = uploadContentsResult.fromResult()))
            }
          }
      }
  }
}
