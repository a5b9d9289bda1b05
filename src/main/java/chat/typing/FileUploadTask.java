/*
 * Uploads one local file to Cloudinary on MediaUploader's executor thread and reports back by
 * posting runnables to the uploader's Handler, so callback methods run on that Handler's thread.
 * The file is checked first, then ProgressRunnable is posted, the blocking upload runs, and the
 * result map becomes a FileSuccessRunnable or an error. Any exception from the upload or from the
 * result casts ends in FileFailureRunnable.
 */
package chat.typing;

import android.text.TextUtils;

import com.cloudinary.Cloudinary;
import com.cloudinary.Uploader;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import api.Callback;
import api.CrewError;
import api.CrewErrorsKt;

class FileUploadTask implements Runnable {

    final MediaUploader mediaUploader;
    final String filePath;
    final String cloudName;
    final Cloudinary cloudinary;
    final Map params;
    final Callback callback;

    @Override
    public void run() {
        try {
            final File file = new File(filePath);
            //check file path first
            if (!file.exists()) {
                // A missing file ends the task here: no ProgressRunnable is posted, no upload
                // runs, and the callback gets only the not-found error.
                mediaUploader.handler.post(new FileNotFoundRunnable(this));
                return;
            }
            //notify the callback before the upload starts
            mediaUploader.handler.post(new ProgressRunnable(this));

            final Uploader uploader = cloudinary.uploader();

            // The size is used only for the log line; for example, a 2,097,152-byte file shows as
            // "2 MB".
            final String bytes = FileUtils.byteCountToDisplaySize(file.length());
            MediaUploader.LOG.debug("cloudinary uploading beginning: " + bytes, "MediaUploader");

            // Blocks this executor thread until the upload finishes; params is the signed map
            // built in MediaUploader and is sent as given.
            final Map result = uploader.upload(file, params);

            MediaUploader.LOG.debug("cloudinary upload complete", "MediaUploader");

            final String publicId = (String) result.get("public_id");
            // A null or empty public_id counts as a failure even though the upload call returned,
            // so the callback never receives a success without an id.
            if (TextUtils.isEmpty(publicId)) {
                final CrewError error = CrewErrorsKt.fromThrowable(new IllegalStateException("result didn't contain public id"));
                mediaUploader.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(error);
                    }
                });
            } else {
                // Optional keys fall back to null, or to 0 for width and height. Duration is
                // turned into text, so a numeric 12.5 arrives as "12.5".
                final Integer pages = result.containsKey("pages") ? (Integer) result.get("pages") : null;
                final String duration = result.containsKey("duration") ? String.valueOf(result.get("duration")) : null;
                final String format = result.containsKey("format") ? (String) result.get("format") : null;
                final String url = result.containsKey("url") ? (String) result.get("url") : null;
                final String phash = result.containsKey("phash") ? (String) result.get("phash") : null;
                final String type = result.containsKey("type") ? (String) result.get("type") : null;
                // Unboxing: a width or height key that is present but maps to null or to a
                // non-Integer throws, and that is reported through FileFailureRunnable.
                final int width = result.containsKey("width") ? (Integer) result.get("width") : 0;
                final int height = result.containsKey("height") ? (Integer) result.get("height") : 0;
                final List colors = result.containsKey("colors") ? (List<Object>) result.get("colors") : null;

                mediaUploader.handler.post(new FileSuccessRunnable(this, publicId, url, pages, duration, format, phash, type, width, height, colors));
            }
        } catch (Exception e) {
            MediaUploader.LOG.error("uploadMedia failed", "MediaUploader", e, true);
            mediaUploader.handler.post(new FileFailureRunnable(this, e));
        }
    }

    FileUploadTask(MediaUploader mediaUploader, String filePath, Callback callback, Cloudinary cloudinary, Map params, String cloudName) {
        this.mediaUploader = mediaUploader;
        this.filePath = filePath;
        this.callback = callback;
        this.cloudinary = cloudinary;
        this.params = params;
        this.cloudName = cloudName;
    }

}
