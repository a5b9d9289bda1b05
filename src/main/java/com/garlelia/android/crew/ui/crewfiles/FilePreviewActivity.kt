/*
 * Shows a preview of one crew document in the viewer that fits its type: an image, an audio or
 * video player, a PDF pager, or a card with the name and type. onCreate reads the name and type
 * from the intent when both are present, and otherwise fetches the record by id first. Both paths
 * end in showPreview, which sets up the share header button and then either opens a local PDF path
 * directly or calls loadDocument. loadDocument picks the original content, a video transcoding or
 * a PDF transcoding, streams it off the main thread and stores it with PreviewFileStore, and each
 * show* method then shows or hides its own view.
 */
package com.garlelia.android.crew.ui.crewfiles

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.databinding.DataBindingUtil
import com.afollestad.easyvideoplayer.EasyVideoCallback
import com.afollestad.easyvideoplayer.EasyVideoPlayer
import com.google.common.io.Files
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import app.adminstatus.AdminStatusMonitor
import com.garlelia.android.crew.databinding.ActivityFilePreviewBinding
import providers.FileProvider
import app.files.FileRecord
import app.files2.isAudio
import app.files2.isImage
import app.files2.isPdf
import app.files2.isSupportedMimeType
import app.files2.isVideo
import app.files2.videoMimeTypes
import app.data.DocumentRepository
import app.scope.organizationId
import app.util3.PdfPager
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.squareup.otto.Subscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import androidx.lifecycle.Observer

class FilePreviewActivity : BaseCrewActivity() {

    /**
     * Intent extra keys. documentIdKey is internal so other classes in the module can set the id;
     * the PDF path is read under its own literal key.
     */
    companion object {

        internal const val documentIdKey = "documentId"
        private const val nameKey = "name"
        private const val mimeTypeKey = "mimeType"
        private const val isShareEnabledKey = "isShareEnabled"
        private const val transcodingsKey = "transcodings"
    }

    @Inject
    lateinit var documentRepository: DocumentRepository
    lateinit var bindings: ActivityFilePreviewBinding
    private val disposables = CompositeDisposable()
    /**
     * Read lazily, so a missing id throws only on first use, which comes from showPreview or
     * fetchDocument during onCreate.
     */
    private val documentId by lazy {
        intent.getStringExtra(documentIdKey)
            ?: throw IllegalArgumentException("No document id")
    }
    /**
     * When set, showPreview opens this local file in the PDF pager and skips loadDocument and all
     * streaming.
     */
    private val pdfDocumentPath by lazy {
        intent.getStringExtra("pdfDocumentPath")
    }
    private val documentObserver: Observer<FileRecord?> = Observer { document ->
        // documentLoaded keeps an empty first answer from closing the screen. Only an answer that
        // loses this document after it has been seen calls finish().
        if (document != null && document.id == documentId) {
            // Refreshes the title and share target with the record's current name and type each
            // time a matching record arrives.
            setupShareAction(document.filename.orEmpty(), documentId, document.mimeType.orEmpty())
            documentLoaded = true
        } else if (documentLoaded) {
            finish()
        }
    }

    /**
     * Empty when the session has no user or scope, and the monitor below is built with those empty
     * values.
     */
    private val userId: String by lazy {
        session.getScopeTracker().getUser()?.id.orEmpty()
    }
    private val organizationId: String by lazy {
        session.getScopeTracker().getScope().organizationId().orEmpty()
    }

    /**
     * Started in loadDocument and stopped in onDestroy; on() handles its ScheduleEvent.
     */
    private val presenter: AdminStatusMonitor by lazy {
        AdminStatusMonitor(this, supportLoaderManager, userId, organizationId)
    }

    /**
     * Null until a PDF is shown; page buttons do nothing while it is null.
     */
    private var pdfRenderer: PdfPager? = null

    private var documentLoaded: Boolean = false

    private fun closePdfRenderer() {
        pdfRenderer?.close()
    }

    private fun showImagePreview(mimeType: String?, uri: Uri) {
        if (isImage(mimeType)) {
            bindings.filePreviewImageView.setImageURI(uri)
            bindings.filePreviewImageView.visibility = View.VISIBLE
        } else {
            bindings.filePreviewImageView.visibility = View.GONE
        }
    }

    private fun showTextPreview(mimeType: String?, name: String) {
        if (!isImage(mimeType) && !isAudio(mimeType) && !isVideo(mimeType) && !isPdf(mimeType)) {
            bindings.filePreviewTextView.visibility = View.VISIBLE
            bindings.filePreviewNameTextView.text = name
            bindings.filePreviewMimeTypeTextView.text = mimeType
        } else {
            bindings.filePreviewTextView.visibility = View.GONE
        }
    }

    private fun showFallbackPreview(documentId: String, name: String, mimeType: String?) {
        val previewFileInfo = buildPreviewFileInfo(documentId, name, mimeType)
        bindings.filePreviewTextView.visibility = View.VISIBLE
        bindings.filePreviewNameTextView.text = previewFileInfo.name
        bindings.filePreviewMimeTypeTextView.text = previewFileInfo.mimeType
    }

    private fun showPdfPreview(path: String, mimeType: String?) {
        if (isPdf(mimeType)) {
            // Opened read-only on the stored or given file; the pager built from it is closed in
            // onDestroy.
            val pdfDescriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfPager(
                pdfDescriptor,
                bindings.filePreviewPdfView,
                { pageNumber, pageCount -> updatePageIndicator(pageNumber, pageCount) }
            )
            pdfRenderer?.openDocument()
            bindings.filePreviewPdfView.visibility = View.VISIBLE
            bindings.pdfNavButtons.visibility = View.VISIBLE
        } else {
            bindings.filePreviewPdfView.visibility = View.GONE
            bindings.pdfNavButtons.visibility = View.GONE
        }
    }

    private fun showVideoPreview(uri: Uri, mimeType: String?) {
        // Audio uses the same player as video.
        if (isVideo(mimeType) || isAudio(mimeType)) {
            bindings.filePreviewVideoView.setCallback(VideoPlayerListener())
            bindings.filePreviewVideoView.setSource(uri)
            bindings.filePreviewVideoView.visibility = View.VISIBLE
        } else {
            bindings.filePreviewVideoView.visibility = View.GONE
        }
    }

    private fun loadDocument(
        documentId: String,
        name: String,
        mimeType: String,
        transcodings: HashMap<String, String>?
    ) {
        // Only this path starts the status monitor, so sharing updates from on() arrive only after
        // loadDocument has run.
        presenter.start()
        val loadingIndicator = WaitDialogHelper()
        loadingIndicator.show(this)
        val documentObservable = documentRepository.observeDocument(documentId)
        documentObservable.observe(this, documentObserver)

        val streamCallback = object : DocumentStreamCallback {
            override fun onStream(
                stream: InputStream?,
                contentExtension: String?,
                error: Throwable?
            ) {
                loadingIndicator.dismiss()
                if (error != null || stream == null) {
                    // A null stream with no error, or a Throwable that is not an Exception, is
                    // shown as a generic RuntimeException.
                    runOnUiThread { showError(error as? Exception ?: RuntimeException("Unable to load preview")) }
                } else {
                    // For unsupported types the server's answer type decides the viewer. For
                    // example, a type that is not supported but has an AVAILABLE "application/pdf"
                    // transcoding is requested with that accept type, and if the server answers
                    // with a PDF type the stored file opens in the PDF pager.
                    val fileType =
                        if (isSupportedMimeType(mimeType)) mimeType else contentExtension
                    cacheAndShowStream(name, stream, fileType)
                }
            }
        }

        // The branch order is the original content when the type is supported, then the best video
        // transcoding, then a PDF transcoding. When the type is not supported, not video, and
        // there is no transcoding map, nothing is shown and only the dialog closes.
        if (isSupportedMimeType(mimeType)) {
            streamDocument(documentId, null, streamCallback)
        } else if (isVideo(mimeType)) {
            val availableTranscodingFormat = findAvailableTranscoding(transcodings)
            if (availableTranscodingFormat != null) {
                streamDocument(documentId, availableTranscodingFormat, streamCallback)
            } else {
                loadingIndicator.dismiss()
                showFallbackPreview(documentId, name, mimeType)
            }
        } else if (transcodings != null) {
            // A transcoding is used only when its status string is exactly "AVAILABLE".
            if (transcodings["application/pdf"] == "AVAILABLE") {
                streamDocument(documentId, "application/pdf", streamCallback)
            } else {
                loadingIndicator.dismiss()
                showFallbackPreview(documentId, name, mimeType)
            }
        } else {
            loadingIndicator.dismiss()
        }
    }

    private fun buildPreviewFileInfo(
        documentId: String,
        name: String,
        mimeType: String?
    ): PreviewFileInfo {
        // The same document id and name map to the same file that storeStream wrote, so the URI
        // points at the cached content.
        val fileForStream = PreviewFileStore.fileFor(documentId, name)
        val fileUri = FileProvider(this).getUri(fileForStream)
        return PreviewFileInfo(fileUri, mimeType ?: "*/*", fileForStream, name)
    }

    // Returns the first transcoding format whose status is "AVAILABLE".
    private fun findAvailableTranscoding(transcodings: HashMap<String, String>?): String? {
        // Priority follows the order of videoMimeTypes. The return inside
        // map leaves the whole function on the first match, and a null map gives null.
        return transcodings?.let { transcodingsMap ->
            videoMimeTypes.map { format ->
                if (transcodingsMap[format] == "AVAILABLE") return format
            }
            // Reached when no listed format is "AVAILABLE", which includes an empty map.
            null
        }
    }

    /**
     * Both name and type must be present; a name alone still triggers a fetch by id.
     */
    private fun hasDocumentExtras(): Boolean =
        intent.extras?.run {
            containsKey(nameKey) && containsKey(mimeTypeKey)
        } ?: false

    private fun fetchDocument(documentId: String) {
        val loadingIndicator = WaitDialogHelper()
        // The record is looked up by id in the result; an empty result or a missing id becomes an
        // error, so the screen shows the failure and closes.
        val fetchDocumentDisposable = documentRepository
            .getDocumentsByIds(listOf(documentId))
            .map { result -> result.getData()?.firstOrNull { it.id == documentId } ?: error("No document") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingIndicator.show(this) }
            .doFinally { loadingIndicator.dismiss() }
            .subscribe({ document ->
                val transcodings = HashMap<String, String>().also { it.putAll(document.transcodings.orEmpty()) }
                showPreview(document.filename.orEmpty(), document.mimeType, transcodings)
            }, {
                showError(RuntimeException("Unable to load preview"))
                finish()
            })

        disposables.add(fetchDocumentDisposable)
    }

    private fun showPreview(
        name: String,
        mimeType: String? = null,
        transcodings: HashMap<String, String>? = null
    ) {
        // Sharing defaults to enabled when the extra is absent.
        val isShareEnabled = intent.getBooleanExtra(isShareEnabledKey, true)
        // A fetched record's values win over intent extras; a missing type becomes an empty
        // string.
        val mimeType: String = mimeType ?: intent.getStringExtra(mimeTypeKey).orEmpty()
        @Suppress("UNCHECKED_CAST")
        val transcodings: HashMap<String, String>? = transcodings
            ?: intent.getSerializableExtra(transcodingsKey) as HashMap<String, String>?

        setupShareAction(name, documentId, mimeType)
        if (!isShareEnabled) {
            hideHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        } else {
            showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        }

        // The type still decides whether the given path is shown, so a non-PDF type leaves the PDF
        // view hidden.
        if (pdfDocumentPath != null) showPdfPreview(pdfDocumentPath!!, mimeType) else
            loadDocument(documentId, name, mimeType, transcodings)

        // pageNavClickListener is already set here, because property initializers run during
        // construction, before onCreate.
        bindings.next.setOnClickListener(pageNavClickListener)
        bindings.previous.setOnClickListener(pageNavClickListener)
    }

    private fun setupShareAction(name: String, id: String, mimeType: String) {
        setHeaderTitleText(Files.getNameWithoutExtension(name))
        // Sharing goes through PreviewFileStore with the id and name, so it uses the same cached
        // file the preview reads.
        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_android_share) {
            PreviewFileStore.shareFile(this@FilePreviewActivity, id, name, mimeType)
        }
    }

    private fun cacheAndShowStream(
        name: String,
        stream: InputStream,
        mimeType: String?
    ) {
        // Runs on the io thread from the stream callback, so writing the file stays off the main
        // thread; only view changes are posted to the UI thread.
        val path = PreviewFileStore.storeStream(stream, documentId, name)

        val previewFileInfo = buildPreviewFileInfo(documentId, name, mimeType)

        runOnUiThread {
            // Each call shows its view only for matching types and hides it otherwise. The text
            // card appears only when the type is not image, audio, video or PDF.
            showImagePreview(previewFileInfo.mimeType, previewFileInfo.uri)
            showVideoPreview(previewFileInfo.uri, previewFileInfo.mimeType)
            showTextPreview(previewFileInfo.mimeType, previewFileInfo.name)
            showPdfPreview(path, previewFileInfo.mimeType)
        }
    }

    private fun updatePageIndicator(pageNumber: Int, pageCount: Int) {
        // pageNumber is zero-based. For example, page 0 of 3 shows "1 of 3" with previous
        // disabled; page 2 of 3 shows "3 of 3" with next disabled.
        val pageIndex = pageNumber + 1
        // With one page or none, the navigation row is hidden.
        if (pageCount <= 1) bindings.pdfNavButtons.visibility = View.GONE
        bindings.previous.isEnabled = pageNumber != 0
        bindings.next.isEnabled = pageIndex < pageCount
        bindings.pdfPageCount.text = "$pageIndex of $pageCount"
    }

    /**
     * Shows or hides the share action when the availability for this organization changes.
     */
    @Suppress("unused")
    @Subscribe
    fun on(event: AdminStatusMonitor.ScheduleEvent) {
        // Events for other organizations are ignored. A matching event can show the button even
        // when the isShareEnabled extra hid it, and a null sharingEnabled hides it.
        if (event.orgId != organizationId) {
            return
        }
        if (event.files.sharingEnabled == true) {
            showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        } else {
            hideHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Application.getInstance().getComponent().inject(this)
        bindings = DataBindingUtil.setContentView(this, R.layout.activity_file_preview)
        showBackButtonDefault()
        if (hasDocumentExtras()) {
            val name = intent.getStringExtra(nameKey).orEmpty()
            showPreview(name)
        } else {
            fetchDocument(documentId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the disposables disposes any fetch or stream still running, so their callbacks
        // no longer run after destruction.
        presenter.stop()
        disposables.clear()
        closePdfRenderer()
    }

    override fun onPause() {
        super.onPause()
        // Repository listening is limited to the time between onResume and onPause, and observed
        // updates depend on it.
        documentRepository.stopListening()
    }

    override fun onResume() {
        super.onResume()
        documentRepository.startListening()
    }

    private val pageNavClickListener = View.OnClickListener {
        // The clicked view's id picks the direction; other ids are ignored.
        pdfRenderer?.let { safeRenderer ->
            when (it.id) {
                R.id.next -> safeRenderer.showNextPage()
                R.id.previous -> safeRenderer.showPreviousPage()
            }
        }
    }

    /**
     * Receives a document's content stream, or the failure that kept it from arriving.
     * [contentExtension] is the type the server answered with.
     */
    private interface DocumentStreamCallback {
        fun onStream(stream: InputStream?, contentExtension: String?, error: Throwable?)
    }

    /**
     * Streams the document's content, in the [accept] type when one is given (a transcoding) and
     * the original file otherwise. The callback runs on the io thread, so the stream is read off
     * the main thread.
     */
    private fun streamDocument(documentId: String, accept: String?, callback: DocumentStreamCallback) {
        disposables.add(
            documentRepository.getDocumentStream(documentId, accept)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .subscribe({ status ->
                    callback.onStream(status.inputStream, status.responseMimeType, null)
                }, { error ->
                    callback.onStream(null, null, error)
                })
        )
    }

    /**
     * Every EasyVideoCallback method is empty, so player events, errors included, are ignored;
     * showVideoPreview passes a new instance each time it shows media.
     */
    private class VideoPlayerListener : EasyVideoCallback {
        override fun onStarted(player: EasyVideoPlayer) {}

        override fun onPaused(player: EasyVideoPlayer) {}

        override fun onPreparing(player: EasyVideoPlayer) {}

        override fun onPrepared(player: EasyVideoPlayer) {}

        override fun onBuffering(percent: Int) {}

        override fun onError(player: EasyVideoPlayer, e: Exception) {}

        override fun onCompletion(player: EasyVideoPlayer) {}

        override fun onRetry(player: EasyVideoPlayer, source: Uri) {}

        override fun onSubmit(player: EasyVideoPlayer, source: Uri) {}
    }
}
