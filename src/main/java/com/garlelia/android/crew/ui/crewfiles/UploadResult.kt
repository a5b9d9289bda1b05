package com.garlelia.android.crew.ui.crewfiles

import api.CrewError
import app.data.DocumentUploadProgress

/**
 * What an upload started by UploadCrewFileViewModel reports. [event] is what goes out on the app's
 * event bus: the upload's progress, or the error that stopped it.
 */
sealed class UploadResult {
    abstract fun event(): Any

    class Started(private val progress: DocumentUploadProgress) : UploadResult() {
        override fun event(): Any = progress
    }

    class Progress(private val progress: DocumentUploadProgress) : UploadResult() {
        override fun event(): Any = progress
    }

    /**
     * The document was created and its content sent; [data] carries the new document's id.
     */
    class UploadSuccess(private val data: DocumentUploadProgress) : UploadResult() {
        fun getData(): DocumentUploadProgress = data
        override fun event(): Any = data
    }

    class ShowRequestFail(private val error: CrewError) : UploadResult() {
        fun getError(): CrewError = error
        override fun event(): Any = error
    }
}
