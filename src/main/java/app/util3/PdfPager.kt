/*
 * Renders one PDF page at a time into an ImageView and reports the shown index and page count
 * through a callback. openDocument must run before any navigation, because it creates the
 * renderer. The navigation methods close the current page before opening the next, since
 * PdfRenderer allows only one open page at a time. close releases the page, the renderer and the
 * descriptor.
 */
package app.util3

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView

/**
 * Desc: pdf页面渲染器
 */
class PdfPager(
    private val fileDescriptor: ParcelFileDescriptor,
    private val photoView: ImageView,
    private val onShowPage: (Int, Int) -> Unit
) {
    private var pageIndex: Int = 0
    private lateinit var pdfRenderer: PdfRenderer

    private var currentPage: PdfRenderer.Page? = null
    /**
     * Falls back to 0 when no page is open.
     */
    private val currentPageIndex: Int
        get() = currentPage?.index ?: 0

    fun openDocument() {
        pdfRenderer = PdfRenderer(fileDescriptor)
        showPage(pageIndex)
    }

    /**
     * Releases the open page, the renderer and the file descriptor; the pager cannot be used
     * afterwards.
     */
    fun close() {
        currentPage?.close()
        currentPage = null
        // This check lets close run even if openDocument never did.
        if (this::pdfRenderer.isInitialized) {
            pdfRenderer.close()
        }
        fileDescriptor.close()
    }

    fun showNextPage() {
        // With 5 pages and page 4 shown, 4 + 1 >= 5, so the call does nothing.
        if (currentPageIndex + 1 >= pdfRenderer.pageCount) {
            return
        }
        currentPage?.close()
        showPage(currentPageIndex + 1)
    }

    fun showPreviousPage() {
        if (currentPageIndex - 1 < 0) {
            return
        }
        currentPage?.close()
        showPage(currentPageIndex - 1)
    }

    private fun showPage(index: Int) {
        // Only the upper bound is checked here; the callers keep the index from going negative.
        if (pdfRenderer.pageCount <= index) {
            return
        }

        currentPage = pdfRenderer.openPage(index)
        val width = currentPage?.width ?: 0
        val height = currentPage?.height ?: 0
        // The bitmap matches the page size in points, one pixel per point.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        currentPage?.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        photoView.setImageBitmap(bitmap)
        onShowPage(currentPageIndex, pdfRenderer.pageCount)
    }
}
