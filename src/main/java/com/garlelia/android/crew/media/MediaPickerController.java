/*
 * Drives a MediaPicker view. The first path filters the requested attachment types, shows the
 * view's dialog, and turns the chosen item into a view call: camera items ask the
 * PermissionRequester for CAMERA first, and attach items choose between local-only and general
 * pick calls. MediaErrors thrown by pick calls in that dialog go to the caller's listener. The
 * other path is the direct entry points (startCapture, openFilePicker, the crop helpers), which
 * call the same view without the dialog. The view and the permission requester are fixed at
 * construction and shared by every path.
 */
package com.garlelia.android.crew.media;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.permissions.PermissionType;
import com.garlelia.android.crew.ui.common.CameraSource;
import com.garlelia.android.crew.ui.home.CropImageActivity;

import media.MediaError;
import media.MediaPicker;

import permissions.PermissionRequester;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaPickerController {

    /**
     * Each type names the dialog item it shows. Local and remote variants share one item, so the
     * pick call that runs later depends on whether the remote variant survived filtering.
     */
    public enum Type {
        LOCAL_IMAGE(MediaPickerItem.ATTACH_PHOTO),
        REMOTE_IMAGE(MediaPickerItem.ATTACH_PHOTO),
        LOCAL_VIDEO(MediaPickerItem.ATTACH_VIDEO),
        REMOTE_VIDEO(MediaPickerItem.ATTACH_VIDEO),
        TAKE_PHOTO(MediaPickerItem.TAKE_PHOTO),
        TAKE_VIDEO(MediaPickerItem.TAKE_VIDEO),
        ;

        @NonNull
        public final MediaPickerItem mMediaPickerItem;

        Type(@NonNull MediaPickerItem mediaPickerItem) {
            mMediaPickerItem = mediaPickerItem;
        }

        /**
         * True only for TAKE_PHOTO and TAKE_VIDEO; showMediaPicker uses it to drop these types
         * when the view cannot record.
         */
        boolean isCapture() {
            return this == MediaPickerController.Type.TAKE_PHOTO || this == MediaPickerController.Type.TAKE_VIDEO;
        }
    }

    @NonNull
    private static final Logger logger = LoggerFactory.getLogger("MediaPickerController");

    /**
     * Target of every picker, capture and crop call made here.
     */
    @NonNull
    private final MediaPicker view;

    @NonNull
    private final PermissionRequester permissionHelper;

    public MediaPickerController(@NonNull MediaPicker view,
                                 @NonNull PermissionRequester permissionHelper) {
        this.view = view;
        this.permissionHelper = permissionHelper;
    }

    /**
     * The picker this controller drives; screens hand it their activity results.
     */
    @NonNull
    public MediaPicker getMediaPicker() {
        return view;
    }

    /**
     * isCapture selects the ForCapture pick variants of the attach branches; loading is passed
     * only to takePhoto.
     */
    private void showMediaPicker(@NonNull final Set<MediaPickerController.Type> attachmentTypes,
                                 @NonNull final MediaPicker.MediaPickerListener callback,
                                 boolean isCapture,
                                 final boolean loading) {
        // capture types are left out when recording isn't available
        final boolean cannotRecord = !this.view.canRecord();
        // A new set, so the caller's set is never changed; the dialog listener captures it, so the
        // attach branches see the filtered types. For example, {LOCAL_IMAGE, TAKE_PHOTO} with
        // canRecord false becomes {LOCAL_IMAGE}.
        final Set<MediaPickerController.Type> allowedTypes = new HashSet<>();
        for (MediaPickerController.Type type : attachmentTypes) {
            boolean isCaptureMediaActivity = type.isCapture();

            if (cannotRecord && isCaptureMediaActivity) {
                continue;
            }

            allowedTypes.add(type);
        }

        this.view.showPickerDialog(allowedTypes, new MediaPicker.ItemListener() {
            @Override
            public void onItemSelected(final @NonNull MediaPickerItem item) {
                switch (item) {
                    case TAKE_PHOTO:
                        // onUnavailable also takes the photo, so only an explicit denial stops the
                        // capture.
                        MediaPickerController.this.permissionHelper.requestPermissions(PermissionType.CAMERA, new PermissionRequester.RequestCallback() {
                            @Override
                            public void onAllGranted() {
                                view.takePhoto(loading);
                            }

                            @Override
                            public void onDenied() {
                                // permission denied; no action performed
                                logger.debug("perms denied");
                            }

                            @Override
                            public void onUnavailable() {
                                view.takePhoto(loading);
                            }
                        });
                        break;

                    // A MediaError from a pick call goes to callback.onMediaPickingFailed. The TAKE_ branches
                    // do not route errors this way.
                    case ATTACH_PHOTO:
                        try {
                            // Without REMOTE_IMAGE the local-only call runs: {LOCAL_IMAGE} gives
                            // pickLocalPhoto, while {LOCAL_IMAGE, REMOTE_IMAGE} or {REMOTE_IMAGE}
                            // gives pickPhoto, or the ForCapture forms when isCapture is set.
                            if (!allowedTypes.contains(MediaPickerController.Type.REMOTE_IMAGE)) {
                                if (isCapture) {
                                    view.pickLocalPhotoForCapture();
                                } else {
                                    view.pickLocalPhoto();
                                }
                            } else {
                                if (isCapture) {
                                    view.pickPhotoForCapture();
                                } else {
                                    view.pickPhoto();
                                }
                            }
                        } catch (MediaError error) {
                            callback.onMediaPickingFailed(error);
                        }
                        break;

                    case TAKE_VIDEO:
                        // Same permission handling as TAKE_PHOTO, but takeVideo takes no loading
                        // flag.
                        MediaPickerController.this.permissionHelper.requestPermissions(PermissionType.CAMERA, new PermissionRequester.RequestCallback() {
                            @Override
                            public void onAllGranted() {
                                //noinspection MissingPermission
                                view.takeVideo();
                            }

                            @Override
                            public void onDenied() {
                                // permission denied; no action performed
                                logger.debug("perms denied");
                            }

                            @Override
                            public void onUnavailable() {
                                //noinspection MissingPermission
                                view.takeVideo();
                            }
                        });
                        break;

                    case ATTACH_VIDEO:
                        try {
                            // Same local-or-general choice as for photos, keyed on REMOTE_VIDEO.
                            if (!allowedTypes.contains(MediaPickerController.Type.REMOTE_VIDEO)) {
                                if (isCapture) {
                                    view.pickLocalVideoForCapture();
                                } else {
                                    view.pickLocalVideo();
                                }
                            } else {
                                if (isCapture) {
                                    view.pickVideoForCapture();
                                } else {
                                    view.pickVideo();
                                }
                            }
                        } catch (MediaError error) {
                            callback.onMediaPickingFailed(error);
                        }
                        break;

                    // No Type constant maps to ATTACH_FILE; the branch still routes a MediaError
                    // to the listener.
                    case ATTACH_FILE:
                        try {
                            view.pickFile();
                        } catch (MediaError error) {
                            callback.onMediaPickingFailed(error);
                        }
                        break;

                    // Every MediaPickerItem constant has its own case above; this branch only
                    // logs.
                    default:
                        logger.debug("Unknown dialog type:" + item);
                        break;
                }
            }
        });
    }

    /**
     * @param data the image uri to crop
     */
    public void startCropImage(@NonNull Uri data) {
        // Uri and path crops both use request code 1, so a result handler cannot tell them apart
        // by code.
        Bundle cropImageArgs = CropImageActivity.uriArguments(data);
        this.view.startCropImage(cropImageArgs, 1);
    }

    /**
     * @param filePath the image file path to crop
     */
    public void startCropImageFromPath(@NonNull String filePath) {
        Bundle cropImageArgs = CropImageActivity.pathArguments(filePath);
        this.view.startCropImage(cropImageArgs, 1);
    }

    public void showLoading() {
        // Calls takePhoto with loading set and no permission request, unlike the dialog and
        // startCapture paths.
        this.view.takePhoto(true);
    }

    /**
     * Outside the dialog path, so a MediaError from pickFile reaches the caller instead of a
     * callback.
     */
    public void openFilePicker() {
        this.view.pickFile();
    }

    /**
     * Starts the capture or pick that a camera source names, outside the dialog: photo and video
     * ask for the camera permission first (denial only logs, as in the dialog), the gallery opens
     * the capture photo picker and files the document picker.
     */
    public void startCapture(@NonNull CameraSource source) {
        switch (source) {
            case PHOTO:
            case VIDEO:
                // Computed once so the permission callback knows which capture to start.
                final boolean photo = source == CameraSource.PHOTO;
                this.permissionHelper.requestPermissions(PermissionType.CAMERA, new PermissionRequester.RequestCallback() {
                    @Override
                    public void onAllGranted() {
                        capture(photo);
                    }

                    @Override
                    public void onDenied() {
                        logger.debug("perms denied");
                    }

                    @Override
                    public void onUnavailable() {
                        capture(photo);
                    }
                });
                break;
            case GALLERY:
                // Not wrapped in a try, so any MediaError reaches the caller; a CameraSource with
                // no case here does nothing.
                this.view.pickPhotoForCapture();
                break;
            case FILES:
                this.view.pickFile();
                break;
        }
    }

    /**
     * Passes loading as false to takePhoto, whereas the dialog path passes the caller's flag.
     */
    private void capture(boolean photo) {
        if (photo) {
            this.view.takePhoto(false);
        } else {
            //noinspection MissingPermission
            this.view.takeVideo();
        }
    }

    /**
     * Dialog with the plain pick calls and loading always on.
     */
    public void showDefaultPicker(@NonNull Set<MediaPickerController.Type> attachmentTypes, @NonNull MediaPicker.MediaPickerListener callback) {
        showMediaPicker(attachmentTypes, callback, false, true);
    }

    /**
     * Dialog with the plain pick calls and the caller's loading flag.
     */
    public void showPicker(@NonNull Set<MediaPickerController.Type> attachmentTypes, @NonNull MediaPicker.MediaPickerListener callback, boolean showLoading) {
        showMediaPicker(attachmentTypes, callback, false, showLoading);
    }

    /**
     * Dialog whose attach branches use the ForCapture pick calls.
     */
    public void showPickerForCapture(@NonNull Set<MediaPickerController.Type> attachmentTypes, @NonNull MediaPicker.MediaPickerListener callback, boolean showLoading) {
        showMediaPicker(attachmentTypes, callback, true, showLoading);
    }
}
