package chat.typing;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;
import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.network.AssetsNetworkApi;
import com.garlelia.android.crew.objects.CloudinarySignature;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import api.Callback;
import api.CrewError;
import api.RequestSender;
import app.files.FileRecord;
import app.crew.model.EntityReference;
import app.util3.ExecutorFactory;
import logging.Logger;
import logging.LoggerProvider;

/**
 * Handles uploading files from the device to the CDN.
 */
public class MediaUploader implements RequestSender {

    /**
     * Shared with UploadTask and FileUploadTask, which log under the "MediaUploader" tag.
     */
    static final Logger LOG = LoggerProvider.LOGGER.get();
    @NonNull
    private static final String TRUE_STRING = String.valueOf(true);
    @NonNull
    final Handler handler;
    @NonNull
    private final AssetsNetworkApi api;
    @NonNull
    private final ExecutorService executor;

    public MediaUploader() {
        // Default wiring uses the application-wide handler and a named executor.
        this(new AssetsNetworkApi(),
                Application.getInstance().getHandler(),
                ExecutorFactory.createNamedExecutor("media-uploader")
        );
    }

    public MediaUploader(
            @NonNull final AssetsNetworkApi api,
            @NonNull final Handler handler,
            @NonNull final ExecutorService executor
    ) {
        this.api = api;
        this.handler = handler;
        this.executor = executor;
    }

    /**
     * @param filePath       absolute path to a local file.
     * @param isVideo        true if the file is video content, false otherwise.
     * @param isConversation true to request an authenticated upload signature, false otherwise.
     * @param callback       callback to let outsiders know the status of the upload.
     */
    @Override
    public void request(
            @NonNull final String filePath,
            final boolean isVideo,
            final boolean isConversation,
            @NonNull final Callback callback
    ) {
        // A plain request is an upload with no transformation.
        uploadWithTransformation(filePath, isVideo, isConversation, null, callback);
    }

    /**
     * Uploads an image from the device to the CDN
     *
     * @param filePath       the file path of the image to upload.
     * @param isVideo        true if the file is video content, false otherwise.
     * @param isConversation true to request an authenticated upload signature, false otherwise.
     * @param transformation optional transformations to send to the CDN
     * @param callback       callback for upload status
     */
    public void uploadWithTransformation(
            @NonNull final String filePath,
            final boolean isVideo,
            final boolean isConversation,
            @Nullable final Transformation transformation,
            @NonNull final Callback callback) {
        uploadSigned(filePath, isVideo, isConversation, transformation, callback);
    }

    /**
     * Requests an upload signature and then uploads the file to the CDN with it.
     *
     * @param filePath       file path of the image to upload.
     * @param isVideo        true if the file is video content, false otherwise.
     * @param isConversation true to request an authenticated upload signature, false otherwise.
     * @param callback       callback for upload status
     */
    private void uploadSigned(
            @NonNull final String filePath,
            final boolean isVideo,
            final boolean isConversation,
            @Nullable final Transformation transformation,
            @NonNull final Callback callback
    ) {
        // Serialized once, so the signature request and the upload params get the same string.
        final String t = transformation == null ? null : transformation.toString();

        // ask cloudinary to convert gifs to webp
        final String format = filePath.contains(".gif") ? "webp" : null;
        // Conversation uploads get an authenticated signature. The same type is written into the
        // upload params below, so the two always agree.
        final AssetsNetworkApi.SignatureType signatureType = isConversation ?
                AssetsNetworkApi.SignatureType.AUTHENTICATED : AssetsNetworkApi.SignatureType.NOT_AUTHENTICATED;

        // The upload starts only in onSuccess. If the signature request fails, the error goes to
        // the callback and nothing is uploaded.
        api.requestSignature(signatureType, t, format, true, true, isVideo, new AssetsNetworkApi.AssetsCallback() {

            @Override
            public void onSuccess(@NonNull final CloudinarySignature signature) {
                // The client is configured with the cloud name only. Credentials come with each
                // upload through the signature fields in the params.
                final Map<String, String> cloudName = new HashMap<>(Collections.singletonMap("cloud_name", signature.cloudName));
                // With the CUSTOM network environment (a developer's own hosts) uploads go to its web
                // host, the host the uploaded images are served from (CloudinaryConfig).
                final app.config2.NetworkPreferences hosts = app.config2.AppConfig2.getInstance().getNetworkPreferences();
                if (io.crew.config.NetworkEnvironment.CUSTOM.name().equals(hosts.getSelectedEnvironment())) cloudName.put("upload_prefix", hosts.getCustomWebAddress());
                // create the cloudinary object
                final Cloudinary cl = new Cloudinary(cloudName);
                // Untyped map because the Cloudinary uploader takes a raw Map. Transformation and
                // format are added only when non-null, matching what was passed to
                // requestSignature.
                final Map map = new HashMap();
                map.put("api_key", signature.apiKey);
                map.put("timestamp", String.valueOf(signature.timestamp));
                map.put("signature", signature.signature);
                if (t != null) map.put("transformation", t);
                if (format != null) map.put("format", format);
                map.put("type", signatureType.getSerializedName());
                // Video needs an explicit resource_type, while anything else is left to the server
                // to detect. The perceptual hash and color data are requested only for non-video
                // uploads.
                if (isVideo) {
                    map.put("resource_type", "video");
                } else {
                    map.put("resource_type", "auto");
                    // request the perceptual hash
                    map.put("phash", TRUE_STRING);
                    // get color data back
                    map.put("colors", TRUE_STRING);
                }
                // Same ".gif" substring test as the format choice, so a path like "a.gif.jpg" also
                // takes this branch. This branch passes the path string to Cloudinary, skipping
                // the existence check and the onDismissed notice.
                if (filePath.contains(".gif")) {
                    uploadVideoFromUrl(filePath, cl, map, callback);
                } else {
                    uploadFromFile(filePath, cl, map, callback);
                }
            }

            @Override
            public void onError(@NonNull final CrewError error) {
                // The signature failure is passed on unchanged.
                callback.onResponse(error);
            }
        });
    }

    /**
     * Uploads a file to the CDN server using a signature
     *
     * @param url        path of the file to upload.
     * @param cl         the {@link Cloudinary} to call.
     * @param map        the param map created using the signature.
     * @param callback   callback for status.
     */
    private void uploadVideoFromUrl(
            @NonNull final String url,
            @NonNull final Cloudinary cl,
            @NonNull final Map map,
            @NonNull final Callback callback
    ) {
        // Captured so the success callback can report which cloud holds the asset.
        final String cloudName = cl.config.cloudName;
        executor.submit(new UploadTask(this, cl, url, map, callback, cloudName));
    }

    /**
     * Uploads a file from the device to the CDN server using a signature
     *
     * @param filePath   absolute path to the image to upload.
     * @param cl         the {@link Cloudinary} to call.
     * @param map        the param map created using the signature.
     * @param callback   callback for status.
     */
    private void uploadFromFile(
            @NonNull final String filePath,
            @NonNull final Cloudinary cl,
            @NonNull final Map map,
            @NonNull final Callback callback
    ) {
        final String cloudName = cl.config.cloudName;
        // FileUploadTask checks that the file exists before uploading and posts onDismissed before
        // the upload starts.
        executor.submit(new FileUploadTask(this, filePath, callback, cl, map, cloudName));
    }

    public interface UploadCallback {
        void onSuccess(@NonNull EntityReference image, @Nullable FileRecord myAttachment);

        void onFailure(@NonNull CrewError error);
    }

}
