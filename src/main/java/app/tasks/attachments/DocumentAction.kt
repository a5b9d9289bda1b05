/*
 * Models the commands an attachment list can raise: upload operations keyed by operation id,
 * opening and closing documents, and per-item selection or renaming grouped under one sealed
 * subtype.
 */
package app.tasks.attachments

sealed class DocumentAction {

    class OperationAction(val operationId: String) : DocumentAction()

    class DocumentOpenAction(val documentId: String) : DocumentAction()

    class DocumentCloseAction(val documentId: String) : DocumentAction()

    sealed class DocumentItemAction : DocumentAction() {

        class DocumentSelectedAction(
            val documentId: String,
        ) : DocumentItemAction()

        class DocumentRenamedAction(val documentId: String, val name: String) : DocumentItemAction()
    }
}
