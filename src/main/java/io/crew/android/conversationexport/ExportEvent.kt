package io.crew.android.conversationexport

/**
 * What the export screen posts to its view model's messages: the conversations picked for export,
 * the export the email dialog asks for, and the message shown once the export is requested.
 */
sealed class ExportEvent {

    /** The conversations picked for export; the email dialog is shown for them next. */
    class Selection(val conversationIds: Set<String>) : ExportEvent()

    /** Shown once the server has accepted the export. */
    class ExportSuccess(val message: String) : ExportEvent()

    /** Calls on the server. */
    sealed class ApiAction : ExportEvent() {

        /** Sends the conversations in conversationIds to the email address in text. */
        class Export(val text: String, val conversationIds: Set<String>) : ApiAction()
    }
}
