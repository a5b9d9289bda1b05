/*
 * Turns a file-preview state into UI changes on a PreviewFragment's bindings. render picks a
 * branch per FileState. The content branch resolves a MIME type and hands the file to an image,
 * player, PDF or text view, and falls back to a details view for anything else. The PDF view
 * stores a PdfPager in the fragment's listener, and the pager's page callback comes back through
 * onPdfPageChanged to update the navigation buttons and page label. The progress indicator is
 * shown for a title state and hidden once content, details or a closed state arrives.
 */
package io.crew.files.preview

import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.bumptech.glide.Glide
import app.files.FileRecord
import org.apache.commons.io.FilenameUtils
import app.files2.isAudio
import app.files2.isImage
import app.files2.isPdf
import app.files2.isSupportedMimeType
import app.files2.isText
import app.files2.isVideo
import app.util3.PdfPager
import providers.FileProvider
import com.garlelia.android.crew.R
import app.resources4.setGone
import app.resources4.setVisible
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

internal object PreviewRenderer {
    fun render(
        fragment: PreviewFragment,
        state: FileState,
        onShow: () -> Unit,
    ) {
        // onShow runs for every state except Title.
        when (state) {
            is FileState.Title -> showTitle(fragment, state.document)
            is FileState.Content -> {
                onShow()
                renderDocument(fragment, state.path, state.mimeType, state.document)
            }
            is FileState.Closed -> {
                onShow()
                val document = state.document
                if (document == null) {
                    // A closed state with no document has nothing to show, so the hosting activity
                    // is finished; when the fragment has no activity, nothing happens.
                    fragment.activity?.finish()
                } else {
                    fragment.bindings.progress.setGone()
                    showDocumentDetails(fragment, document)
                }
            }
            is FileState.Details -> {
                onShow()
                showDocumentDetails(fragment, state.document)
            }
        }
    }

    fun onPdfPageChanged(
        fragment: PreviewFragment,
        page: Int,
        numPages: Int,
    ) {
        updatePdfPage(fragment, page, numPages)
    }

    private fun showTitle(fragment: PreviewFragment, document: FileRecord) {
        fragment.bindings.progress.setVisible()
        // The title is the filename without its extension. If the filename is null, the title is
        // left unchanged.
        document.filename?.let { FilenameUtils.getBaseName(it) }?.let { fragment.activity?.title = it }
    }

    private fun renderDocument(
        fragment: PreviewFragment,
        path: String,
        mimeType: String,
        document: FileRecord,
    ) {
        document.filename?.let { FilenameUtils.getBaseName(it) }?.let { fragment.activity?.title = it }

        val file = File(path)
        // Image and player views get the file as a URI from FileProvider, while the PDF and text
        // readers open the raw path directly.
        val uri = FileProvider(fragment.requireContext()).getUri(file)
        // The document's own MIME type wins over the downloaded one when it is supported
        val resolvedMimeType = if (isSupportedMimeType(document.mimeType)) {
            document.mimeType
        } else {
            mimeType
        }

        fragment.bindings.progress.setGone()
        // The checks run in this order and the first match wins. Audio reuses the video player
        // view, and an unrecognised type shows only its name and type.
        when {
            isImage(resolvedMimeType) -> showImage(fragment, uri)
            isVideo(resolvedMimeType) -> showVideo(fragment, uri)
            isAudio(resolvedMimeType) -> showVideo(fragment, uri)
            isPdf(resolvedMimeType) -> showPdf(fragment, path)
            isText(resolvedMimeType) -> showText(fragment, path)
            else -> showDocumentDetails(fragment, document)
        }
    }

    private fun showDocumentDetails(fragment: PreviewFragment, document: FileRecord) {
        fragment.bindings.progress.setGone()
        fragment.bindings.documentDetailsLayout.setVisible()
        fragment.bindings.documentName.text = document.filename
        fragment.bindings.documentType.text = document.mimeType
    }

    private fun showImage(fragment: PreviewFragment, uri: Uri) {
        Glide.with(fragment.requireContext())
            .load(uri)
            .into(fragment.bindings.imageView)
        fragment.bindings.imageView.setVisible()
    }

    private fun showPdf(fragment: PreviewFragment, path: String) {
        // The descriptor is opened read-only and handed to PdfPager, whose page callback feeds
        // onPdfPageChanged so the navigation controls follow the pager.
        val descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        fragment.listener = PdfPager(descriptor, fragment.bindings.imageView) { page, count ->
            onPdfPageChanged(fragment, page, count)
        }
        fragment.listener?.openDocument()
        fragment.bindings.imageView.setVisible()
        fragment.bindings.imageView.setBackgroundColor(
            ContextCompat.getColor(fragment.requireContext(), R.color.absolute_white),
        )
    }

    private fun showText(fragment: PreviewFragment, path: String) {
        // The whole file is read into memory as UTF-8 on the calling thread, and use closes the
        // reader even when reading throws.
        val text = BufferedReader(InputStreamReader(FileInputStream(File(path)), Charsets.UTF_8)).use { it.readText() }
        fragment.bindings.textViewContainer.setVisible()
        fragment.bindings.textView.text = text
    }

    private fun showVideo(fragment: PreviewFragment, uri: Uri) {
        val player = SimpleExoPlayer.Builder(fragment.requireContext()).build()
        val mediaItem = MediaItem.fromUri(uri)
        player.addMediaItem(mediaItem)
        fragment.bindings.videoPlayer.player = player
        fragment.bindings.videoPlayer.setVisible()
        player.setPlayWhenReady(true)
    }

    private fun updatePdfPage(fragment: PreviewFragment, page: Int, numPages: Int) {
        fragment.bindings.pdfNavButtons.setVisible()
        // page is zero-based, while the label and the next-button check use one-based numbers. On
        // page 0 of 3 the label gets 1 and 3, previous is disabled and next is enabled. On page 2,
        // next is disabled because 3 is not below 3.
        val visiblePage = page + 1

        // With zero or one page there is nothing to navigate, so the buttons made visible just
        // above are hidden again.
        if (numPages <= 1) {
            fragment.bindings.pdfNavButtons.visibility = View.GONE
        }

        fragment.bindings.pdfPreviousButton.isEnabled = page != 0
        fragment.bindings.pdfNextButton.isEnabled = visiblePage < numPages
        fragment.bindings.pdfPageLabel.text = fragment.requireContext().getString(
            R.string.page_x_of_y,
            visiblePage,
            numPages,
        )
    }
}
