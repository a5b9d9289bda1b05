/*
 * Carries the fields UploadTask parsed from a successful upload over to the uploader's Handler
 * thread, where run passes them to the callback's onSubmitted, with the task's cloudName inserted
 * after publicId. Result keys that were absent arrive as null, or as 0 for width and height.
 */
package chat.typing;

import java.util.List;

class SuccessRunnable implements Runnable {

    final UploadTask uploadTask;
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
        uploadTask.callback.onSubmitted(publicId, uploadTask.cloudName, url, pages, duration, format, phash, type, width, height, colors);
    }

    SuccessRunnable(UploadTask uploadTask, String publicId, String url, Integer pages, String duration, String format, String phash, String type, int width, int height, List colors) {
        this.uploadTask = uploadTask;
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
