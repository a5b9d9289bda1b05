package com.garlelia.android.crew.ui.crewfiles

import api.CrewError
import app.adminstatus.AdminStatusMonitor
import app.files.FileRecord
import com.squareup.otto.Subscribe
import eventbus.EventBusProvider
import java.io.InputStream
import java.util.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * The files screen's state. Events reach it through the app's event bus while the screen is
 * resumed (resume() registers it, pause() unregisters it) or straight through on(...); after each
 * one the observers get a CrewFileState snapshot. Requests that must be acted on once (a preview,
 * a rename, an upload, an error, the renamed/deleted notices) are in one snapshot only.
 *
 * Admin status and the organization's files settings come from AdminStatusMonitor's events.
 */
class CrewFileViewModel : Observable() {

    /** The organization's documents, by id. */
    class DocumentsUpdated(val documents: Map<String, FileRecord>)

    class DismissBottomSheet

    /** The upload button was tapped: the add menu opens. */
    class FilePickerClicked

    class FilesEnabledChanged(val enabled: Boolean)

    class UserRefreshed

    class RenameRequested(val request: RenameRequest)

    /** Opens the document's preview; [details] are its transcodings. */
    class ShowDocumentDetails(
        val documentId: String?,
        val fileName: String?,
        val fileUrl: String?,
        val details: HashMap<String, String>?,
    )

    /** Opens the per-document menu. */
    class DocumentOptionsRequested(val options: DocumentOptions)

    /** A file's content to upload to the organization; the screen sends it. */
    class UploadRequested(
        val stream: InputStream,
        val fileName: String,
        val mimeType: String,
        val fileSize: Long,
    )

    class CrewFileState internal constructor(
        private val sheetShowing: Boolean,
        private val options: DocumentOptions?,
        private val help: Boolean,
        private val preview: PreviewRequest?,
        private val crewError: CrewError?,
        private val rename: RenameRequest?,
        private val active: Boolean,
        private val sharing: Boolean,
        private val admin: Boolean,
        private val adminsOnlyUpload: Boolean,
        private val upload: UploadRequested?,
        private val items: MutableMap<String, CrewFileItem>,
        private val renamed: Boolean,
        private val deleted: Boolean,
    ) {
        fun showBottomSheet() = sheetShowing
        fun documentOptions() = options
        fun showHelp() = help
        fun previewRequest() = preview
        fun error() = crewError
        fun renameRequest() = rename
        fun isActive() = active
        fun shareEnabled() = sharing
        fun isAdmin() = admin
        fun uploadDisabled() = adminsOnlyUpload
        fun uploadStream() = upload?.stream
        fun uploadFileName() = upload?.fileName
        fun uploadMimeType() = upload?.mimeType
        fun uploadFileSize() = upload?.fileSize ?: 0L

        /** This snapshot's own copy; the screen may drop or replace entries. */
        fun files() = items

        fun fileRenamed() = renamed
        fun fileDeleted() = deleted
    }

    private var userId: String? = null
    private var organizationId: String? = null
    private var registered = false

    private var showBottomSheet = false
    private var documentOptions: DocumentOptions? = null
    private var showHelp = true
    private var shareEnabled = true
    private var isAdmin = false
    private var uploadDisabled = false
    private var documents: Map<String, FileRecord> = emptyMap()

    // one-shot parts of the next snapshot
    private var previewRequest: PreviewRequest? = null
    private var renameRequest: RenameRequest? = null
    private var error: CrewError? = null
    private var uploadRequest: UploadRequested? = null
    private var fileRenamed = false
    private var fileDeleted = false

    fun initialize(showHelp: Boolean, userId: String?, organizationId: String?) {
        this.showHelp = showHelp
        this.userId = userId
        this.organizationId = organizationId
        publish()
    }

    fun resume() {
        if (!registered) {
            EventBusProvider.getInstance().register(this)
            registered = true
        }
    }

    fun pause() {
        if (registered) {
            EventBusProvider.getInstance().unregister(this)
            registered = false
        }
    }

    @Subscribe
    fun on(event: DocumentsUpdated) {
        val previous = documents
        // Notices only compare with an earlier list, so the first load shows none.
        if (previous.isNotEmpty()) {
            fileDeleted = previous.keys.any { !event.documents.containsKey(it) }
            fileRenamed = event.documents.any { (id, document) ->
                previous[id]?.let { it.filename != document.filename } ?: false
            }
        }
        documents = event.documents
        publish()
    }

    @Subscribe
    fun on(event: DismissBottomSheet) {
        showBottomSheet = false
        documentOptions = null
        publish()
    }

    @Subscribe
    fun on(event: FilePickerClicked) {
        showBottomSheet = true
        documentOptions = null
        publish()
    }

    @Subscribe
    fun on(event: DocumentOptionsRequested) {
        showBottomSheet = true
        documentOptions = event.options
        publish()
    }

    @Subscribe
    fun on(event: FilesEnabledChanged) {
        showHelp = !event.enabled
        publish()
    }

    @Subscribe
    fun on(event: UserRefreshed) {
        publish()
    }

    @Subscribe
    fun on(event: RenameRequested) {
        renameRequest = event.request
        publish()
    }

    @Subscribe
    fun on(event: ShowDocumentDetails) {
        val document = event.documentId?.let { documents[it] }
        previewRequest = PreviewRequest(
            event.documentId,
            event.fileName ?: document?.filename,
            document?.createdAt?.toString(),
            document?.mimeType,
            event.details ?: document?.transcodings?.let { HashMap(it) },
        )
        publish()
    }

    @Subscribe
    fun on(event: UploadRequested) {
        uploadRequest = event
        publish()
    }

    /** The user's admin status in this organization. */
    @Subscribe
    fun on(event: AdminStatusMonitor.AdminEvent) {
        if (event.orgId != organizationId || event.userId != userId) {
            return
        }
        isAdmin = event.admin
        publish()
    }

    /** The organization's files settings: sharing, admins-only uploads, the feature itself. */
    @Subscribe
    fun on(event: AdminStatusMonitor.ScheduleEvent) {
        if (event.orgId != organizationId) {
            return
        }
        shareEnabled = event.files.sharingEnabled ?: true
        uploadDisabled = event.files.onlyAdminsCanCreate ?: false
        event.files.enabled?.let { showHelp = !it }
        publish()
    }

    /**
     * Errors the screen should show, such as a failed refresh.
     */
    fun onError(error: CrewError) {
        this.error = error
        publish()
    }

    private fun publish() {
        // Concurrent, so the screen can drop deleted files while it walks the values.
        val items = ConcurrentHashMap<String, CrewFileItem>()
        documents.forEach { (id, document) -> items[id] = CrewFileItem(document) }
        val state = CrewFileState(
            showBottomSheet,
            documentOptions,
            showHelp,
            previewRequest,
            error,
            renameRequest,
            // The screen works within one organization; without one it closes.
            !organizationId.isNullOrEmpty(),
            shareEnabled,
            isAdmin,
            uploadDisabled,
            uploadRequest,
            items,
            fileRenamed,
            fileDeleted,
        )
        previewRequest = null
        renameRequest = null
        error = null
        uploadRequest = null
        fileRenamed = false
        fileDeleted = false
        setChanged()
        notifyObservers(state)
    }
}
