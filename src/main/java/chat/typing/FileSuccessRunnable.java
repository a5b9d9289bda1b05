/*
 * Carries the values FileUploadTask read from a successful upload result over to the uploader's
 * Handler thread, where run passes them to the callback's onSubmitted. Result keys that were
 * absent arrive as null, or as 0 for width and height.
 */
package chat.typing;

import java.util.List;

class FileSuccessRunnable implements Runnable {

    final FileUploadTask fileUploadTask;
    final String publicId;
    final String url;
    final Integer pages;
    final String duration;
    final String format;
    final String phash;
    final String type;
    final int width;
    final int height;
    final List colors;

    @Override
    public void run() {
        // Argument order must match onSubmitted: the task's cloudName goes second, between
        // publicId and url, and is not part of the upload result.
        fileUploadTask.callback.onSubmitted(publicId, fileUploadTask.cloudName, url, pages, duration, format, phash, type, width, height, colors);
    }

    FileSuccessRunnable(FileUploadTask fileUploadTask, String publicId, String url, Integer pages, String duration, String format, String phash, String type, int width, int height,
            List colors) {
        this.fileUploadTask = fileUploadTask;
        this.publicId = publicId;
        this.url = url;
        this.pages = pages;
        this.duration = duration;
        this.format = format;
        this.phash = phash;
        this.type = type;
        this.width = width;
        this.height = height;
        this.colors = colors;
    }

}
