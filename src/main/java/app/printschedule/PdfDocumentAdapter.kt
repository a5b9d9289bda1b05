/*
 * Feeds an existing PDF file to the Android print framework. The framework calls onLayout first,
 * which reports one document named "Schedule" and marks the layout as changed. It then calls
 * onWrite, which streams the file's bytes unchanged into the destination descriptor the framework
 * supplies. Nothing is rendered or paginated here; the print system takes the PDF as given.
 */
package app.printschedule

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/** Print adapter class used to interact with the system print framework
 */
class PdfDocumentAdapter(private val file: File) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle,
    ) {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
        } else {
            val pdi = PrintDocumentInfo.Builder("Schedule")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build()
            // Passing true tells the framework the content changed, so it goes on to request
            // onWrite. No page count is set on the info.
            callback.onLayoutFinished(pdi, true)
        }
    }

    override fun onWrite(
        pages: Array<PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback,
    ) {
        var input: FileInputStream? = null
        var output: FileOutputStream? = null

        try {
            input = FileInputStream(file)
            output = FileOutputStream(destination.fileDescriptor)
            val buffer = ByteArray(1024)
            var bytesRead: Int

            // read returns -1 at end of file, which ends the loop, and each chunk of up to 1024
            // bytes is written as read. The requested pages are not consulted, and the whole file
            // is reported as written.
            while (input.read(buffer).also { bytesRead = it } > 0) {
                output.write(buffer, 0, bytesRead)
            }

            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: FileNotFoundException) {
            // The failure is reported to the framework; the streams are closed below.
            callback.onWriteFailed(e.message)
        } catch (e: Exception) {
            // The failure is reported to the framework; the streams are closed below.
            callback.onWriteFailed(e.message)
        } finally {
            try {
                input?.close()
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
