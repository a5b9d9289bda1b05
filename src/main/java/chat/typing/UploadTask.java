/*
 * Uploads by handing the path string straight to Cloudinary's uploader on MediaUploader's
 * executor; MediaUploader submits this task for paths containing ".gif". Unlike FileUploadTask, it
 * does no existence check and posts no ProgressRunnable, so the callback hears only the outcome.
 * That outcome is SuccessRunnable, a missing-public-id error, or FailureRunnable, each posted to
 * the uploader's Handler.
 */
package chat.typing;

import android.text.TextUtils;

import com.cloudinary.Cloudinary;

import java.util.List;
import java.util.Map;

import api.Callback;
import api.CrewError;
import api.CrewErrorsKt;

class UploadTask implements Runnable {

    final MediaUploader mediaUploader;
    final Cloudinary cloudinary;
    final String path;
    final Map params;
    final Callback callback;
    final String cloudName;

    @Override
    public void run() {
        try {
            // Blocks the executor thread; any failure of this call, whatever the path, is reported
            // through the catch block as FailureRunnable.
            final Map result = cloudinary.uploader().upload(path, params);

            MediaUploader.LOG.debug("cloudinary upload complete", "MediaUploader");
            final String publicId = (String) result.get("public_id");
            // A null or empty public_id is treated as a failure, so onSubmitted is never called
            // without an id.
            if (TextUtils.isEmpty(publicId)) {
                final CrewError error = CrewErrorsKt.fromThrowable(new IllegalStateException("result didn't contain public id"));
                mediaUploader.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(error);
                    }
                });
            } else {
                // Same parsing as FileUploadTask: absent keys give null, or 0 for width and
                // height. A wrong value type, or a null width or height value, throws and ends in
                // the catch.
                final Integer pages = result.containsKey("pages") ? (Integer) result.get("pages") : null;
                final String duration = result.containsKey("duration") ? String.valueOf(result.get("duration")) : null;
                final String format = result.containsKey("format") ? (String) result.get("format") : null;
                final String url = result.containsKey("url") ? (String) result.get("url") : null;
                final String phash = result.containsKey("phash") ? (String) result.get("phash") : null;
                final String type = result.containsKey("type") ? (String) result.get("type") : null;
                final int width = result.containsKey("width") ? (Integer) result.get("width") : 0;
                final int height = result.containsKey("height") ? (Integer) result.get("height") : 0;
                final List colors = result.containsKey("colors") ? (List<Object>) result.get("colors") : null;

                mediaUploader.handler.post(new SuccessRunnable(this, publicId, url, pages, duration, format, phash, type, width, height, colors));
            }
        } catch (Exception e) {
            // Logs, then posts; the logged exception is the same one FailureRunnable converts to a
            // CrewError.
            MediaUploader.LOG.error("uploadMedia failed", "MediaUploader", e, true);
            mediaUploader.handler.post(new FailureRunnable(this, e));
        }
    }

    UploadTask(MediaUploader mediaUploader, Cloudinary cloudinary, String path, Map params, Callback callback, String cloudName) {
        this.mediaUploader = mediaUploader;
        this.cloudinary = cloudinary;
        this.path = path;
        this.params = params;
        this.callback = callback;
        this.cloudName = cloudName;
    }

}
