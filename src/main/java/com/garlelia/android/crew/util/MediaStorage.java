package com.garlelia.android.crew.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.recording.CustomCameraActivityController;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Where the app's own camera writes what it captures.
 */
public final class MediaStorage {

    private MediaStorage() {
    }

    /**
     * Output files for a capture: a new jpg for a photo, a new mp4 for a video, handed out as
     * content uris of the app's file provider.
     */
    public static final class TranscodingOptions {

        private TranscodingOptions() {
        }

        /**
         * A new file in the app's external pictures or movies folder (storage access granted), or
         * null when external storage is not available.
         */
        @Nullable
        public static Uri createOutputUri(@NonNull CustomCameraActivityController.CameraMode cameraMode) {
            Context context = Application.getInstance();
            File folder = context.getExternalFilesDir(
                    cameraMode == CustomCameraActivityController.CameraMode.VIDEO
                            ? Environment.DIRECTORY_MOVIES
                            : Environment.DIRECTORY_PICTURES);
            return createUri(context, folder, cameraMode);
        }

        /**
         * A new file in the app's internal cache folder, for when storage access was denied; null
         * when it can't be made.
         */
        @Nullable
        public static Uri createFallbackOutputUri(@NonNull CustomCameraActivityController.CameraMode cameraMode) {
            Context context = Application.getInstance();
            return createUri(context, context.getCacheDir(), cameraMode);
        }

        @Nullable
        private static Uri createUri(@NonNull Context context,
                                     @Nullable File folder,
                                     @NonNull CustomCameraActivityController.CameraMode cameraMode) {
            if (folder == null || (!folder.exists() && !folder.mkdirs())) {
                return null;
            }
            String extension = cameraMode == CustomCameraActivityController.CameraMode.VIDEO ? "mp4" : "jpg";
            File file = new File(folder, UUID.randomUUID() + "." + extension);
            try {
                if (!file.createNewFile()) {
                    return null;
                }
                return FileProvider.getUriForFile(context, providers.FileProvider.AUTHORITY, file);
            } catch (IOException | IllegalArgumentException e) {
                return null;
            }
        }
    }
}
