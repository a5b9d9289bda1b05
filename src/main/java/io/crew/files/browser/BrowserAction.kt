/*
 * Describes each document and folder operation the browser can request; handleApiAction passes
 * them to runApiAction.
 */
package io.crew.files.browser

sealed class BrowserAction {
  class OpenDocument(val documentId: String) : BrowserAction()
  class RenameDocument(val documentId: String, val filename: String) : BrowserAction()
  class MoveDocuments(
    val oldParentFolderId: String,
    val ids: List<String>,
    val newParentFolderId: String
  ) : BrowserAction()

  class DeleteFile(val documentId: String) : BrowserAction()

  /**
   * parentId may be null, while orgId is always required.
   */
  class CreateFolder(
    val folderName: String,
    val parentId: String?,
    val orgId: String
  ) : BrowserAction()
}
