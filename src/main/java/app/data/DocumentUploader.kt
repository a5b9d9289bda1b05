package app.data

import api.fromResult
import app.api.PatchDocumentRequest
import app.api.toPatchDocumentBody
import app.crew.model.MiniEntityReference
import ej.l_2
import io.crew.android.persistence.repositories.DocumentUploadState
import java.io.InputStream
import mb.c_2
import ol.x_2
import ol.y_2
import sm.u_2
import t9.m_2
import upload.ProgressBodyFactory
import upload.ProgressBodyFactory.ProgressListener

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
  progressRelay: c_2<DocumentUploadProgress>
) = uploadFile(repository, operationId, fileName, fileSize, mimeType, entityAssociation, uploadReason,
  parentFolderId, documentId, url, headerMap, formFields, inputStream, progressRelay)

private fun createDocumentObservable(
  repository: DocumentRepository,
  operationId: String,
  shardedStore: m_2,
  fileName: String,
  fileSize: Long,
  mimeType: String,
  entityAssociation: MiniEntityReference,
  uploadReason: String?,
  documentId: String,
  parentFolderId: String?
): l_2<DocumentUploadProgress> {
  val body = PatchDocumentRequest(fileName, fileSize, entityAssociation, uploadReason, mimeType,
    shardedStore, parentFolderId)
    .toPatchDocumentBody()
  return repository.documentWebservice.patchDocument(documentId, body)
    .C()
    .n0 { finalResult -> toUploadState(documentId, operationId, finalResult) }
}

private fun toUploadState(
  documentId: String,
  operationId: String,
  finalResult: u_2<*>
): DocumentUploadProgress {
  // g() alone decides COMPLETE; any other patch result becomes ERROR, with the error taken from
  // that result.
  if (finalResult.g()) {
    return DocumentUploadProgress(documentId, operationId, state = DocumentUploadState.COMPLETE)
  }
  return DocumentUploadProgress(documentId, operationId, state = DocumentUploadState.ERROR,
    error = finalResult.fromResult())
}

private fun buildUploadBody(repository: DocumentRepository, fileName: String,
  inputStream: InputStream, listener: ProgressListener): y_2 {
  // The multipart part is always labelled text/plain, whatever mimeType is; mimeType reaches the
  // server only through the patch request.
  val inProgressBody = ProgressBodyFactory
    .createProgressBody(x_2.g.a("text/plain"), inputStream, listener)
  return y_2.a_2().e(y_2.k).a("file", fileName, inProgressBody).d()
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
  progressRelay: c_2<DocumentUploadProgress>
): l_2<DocumentUploadProgress> = buildUploadBody(repository, fileName, inputStream, ProgressListener { progress ->
  progressRelay.accept(DocumentUploadProgress(documentId, operationId, progress,
    DocumentUploadState.IN_PROGRESS, null))
}).let { body ->
  progressRelay.accept(DocumentUploadProgress(documentId, operationId, 0, DocumentUploadState.IN_PROGRESS, null))
  // A 0 IN_PROGRESS event has already been pushed before this request, so observers see a start
  // state before any listener callback.
  repository.documentWebservice.uploadContents(url, headerMap, formFields, body)
    .C()
    .K0 { uploadContentsResult ->
      uploadContentsResult.a()
        .takeUnless {
          // a() is used only when g() holds and a() is non-null; any other result skips the patch
          // entirely.
          !uploadContentsResult.g() || it == null
        }.let {
          if (it != null) {
            // The contents upload's a() value becomes the shardedStore of the patch, so the patch
            // is sent only after a successful upload.
            createDocumentObservable(repository, operationId, it, fileName, fileSize,
              mimeType, entityAssociation, uploadReason, documentId, parentFolderId)
          } else {
            // A failed upload ends the stream with one ERROR event built from the upload result.
            l_2.l0(DocumentUploadProgress(documentId, operationId,
              state = DocumentUploadState.ERROR, error = uploadContentsResult.fromResult()))
          }
        }
    }
}
