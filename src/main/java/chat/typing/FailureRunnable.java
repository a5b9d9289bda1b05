/*
 * Delivers a failed path-string upload from UploadTask: run converts the caught exception to a
 * CrewError with fromThrowable and passes it to the task callback's onResponse on the uploader's
 * Handler.
 */
package chat.typing;

import api.CrewError;
import api.CrewErrorsKt;

class FailureRunnable implements Runnable {

    final UploadTask uploadTask;
    final Exception exception;

    @Override
    public void run() {
        final CrewError error = CrewErrorsKt.fromThrowable(exception);
        uploadTask.callback.onResponse(error);
    }

    FailureRunnable(UploadTask uploadTask, Exception exception) {
        this.uploadTask = uploadTask;
        this.exception = exception;
    }

}
