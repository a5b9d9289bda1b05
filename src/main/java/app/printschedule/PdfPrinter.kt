/*
 * Starts a system print job for a PDF file by fetching the PrintManager service and handing it a
 * PdfDocumentAdapter for the file, with null attributes so the print dialog starts from its
 * defaults.
 */
package app.printschedule

import android.content.Context
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import java.io.File

/**
 * Prints a PDF file using Android's print framework (PrintManager)
 */
object PdfPrinter {
    fun printPdf(jobName: String, pdfFile: File, context: Context) {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val printAdapter = createPrintAdapter(pdfFile)
        printManager.print(jobName, printAdapter, null)
    }

    private fun createPrintAdapter(file: File): PrintDocumentAdapter {
        return PdfDocumentAdapter(file)
    }
}
