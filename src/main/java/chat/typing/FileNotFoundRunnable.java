/*
 * Reports that FileUploadTask's path has no file behind it: run builds a FileNotFoundException
 * naming that path, converts it to a CrewError and passes it to the callback's onResponse before
 * any upload starts.
 */
package chat.typing;

import java.io.FileNotFoundException;

import api.CrewError;
import api.CrewErrorsKt;

class FileNotFoundRunnable implements Runnable {

    final FileUploadTask fileUploadTask;

    @Override
    public void run() {
        final FileNotFoundException exception = new FileNotFoundException("The file in given path does not exist: " + fileUploadTask.filePath);
        final CrewError error = CrewErrorsKt.fromThrowable(exception);
        fileUploadTask.callback.onResponse(error);
    }

    FileNotFoundRunnable(FileUploadTask fileUploadTask) {
        this.fileUploadTask = fileUploadTask;
    }

}
