/*
 * Delivers a failed local-file upload from FileUploadTask's catch block: run turns the stored
 * exception into a CrewError and hands it to the task callback's onResponse, on the uploader's
 * Handler thread.
 */
package chat.typing;

import api.CrewError;
import api.CrewErrorsKt;

class FileFailureRunnable implements Runnable {

    final FileUploadTask fileUploadTask;
    final Exception exception;

    @Override
    public void run() {
        final CrewError error = CrewErrorsKt.fromThrowable(exception);
        fileUploadTask.callback.onResponse(error);
    }

    FileFailureRunnable(FileUploadTask fileUploadTask, Exception exception) {
        this.fileUploadTask = fileUploadTask;
        this.exception = exception;
    }

}
