/*
 * Posted by FileUploadTask before the upload begins; run calls the task callback's onDismissed on
 * the uploader's Handler.
 */
package chat.typing;

class ProgressRunnable implements Runnable {

    final FileUploadTask fileUploadTask;

    ProgressRunnable(FileUploadTask fileUploadTask) {
        this.fileUploadTask = fileUploadTask;
    }

    @Override
    public void run() {
        fileUploadTask.callback.onDismissed();
    }

}
