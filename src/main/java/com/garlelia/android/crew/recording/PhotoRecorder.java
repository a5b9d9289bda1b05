/*
 * Takes still pictures with the camera held in CameraRecorder's mCamera. setFlashMode and
 * takePicture hand their work to submit, and results reach the listener as Events sent through
 * post. configure sets the flash mode, continuous focus and the largest picture size on a camera
 * being set up. displayRotationDegrees turns the display rotation into degrees for
 * captureRotation. mFlashMode is volatile because the caller writes it and submitted work and
 * configure read it.
 */
package com.garlelia.android.crew.recording;

import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Takes jpeg pictures with the camera of the chosen recorder type, shown in the texture view.
 * The picture data goes to the listener's onPictureTaken; shutdown ends with onPhotoReady.
 */
public class PhotoRecorder extends CameraRecorder {

    public static class Factory {
        @NonNull
        public static PhotoRecorder create(@NonNull AutoFitTextureView textureView,
                                           @NonNull Display display,
                                           @NonNull ExecutorService executor) {
            return new PhotoRecorder(textureView, display, executor);
        }
    }

    @NonNull private final Display mDisplay;
    @NonNull private volatile FlashMode mFlashMode = FlashMode.OFF;

    PhotoRecorder(@NonNull AutoFitTextureView textureView, @NonNull Display display, @NonNull ExecutorService executor) {
        super(textureView, executor);
        mDisplay = display;
    }

    /** Applies the flash mode to the open camera and to any camera opened later. */
    public void setFlashMode(@NonNull FlashMode flashMode) {
        // The mode is stored before any work is submitted, so a camera that is set up later picks
        // it up through configure even when no camera is open now.
        mFlashMode = flashMode;
        submit(new Runnable() {
            @Override
            public void run() {
                // mCamera is read once into a local, so the null check and the parameter calls act
                // on the same camera.
                Camera camera = mCamera;
                if (camera == null) {
                    return;
                }
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    applyFlashMode(parameters);
                    camera.setParameters(parameters);
                } catch (RuntimeException e) {
                    // the camera refused the mode: it keeps its former one
                }
            }
        });
    }

    /** Takes a picture; without an open camera the listener gets null data. */
    public void takePicture() {
        submit(new Runnable() {
            @Override
            public void run() {
                final Camera camera = mCamera;
                if (camera == null) {
                    deliverPicture(null);
                    return;
                }
                // onCaptureStarted is posted before the parameters change, so the listener hears
                // of the attempt even when the capture then fails and null data follows.
                post(new Event() {
                    @Override
                    public void send(@NonNull CameraEventListener listener) {
                        listener.onCaptureStarted();
                    }
                });
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    // The rotation is set for each shot, so a picture taken after the device turns
                    // carries the current orientation.
                    parameters.setRotation(captureRotation());
                    camera.setParameters(parameters);
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(final byte[] data, final Camera taken) {
                            deliverPicture(data);
                            // the preview stops after a picture: show it again
                            submit(new Runnable() {
                                @Override
                                public void run() {
                                    // The preview restarts only if the camera that took the
                                    // picture is still the open one. A camera that was replaced or
                                    // cleared in the meantime is left alone.
                                    if (mCamera == taken) {
                                        try {
                                            taken.startPreview();
                                        } catch (RuntimeException ignored) {
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (RuntimeException e) {
                    // A failure here delivers null, the same as having no camera, so a failed
                    // attempt still ends in one onPictureTaken.
                    deliverPicture(null);
                }
            }
        });
    }

    private void deliverPicture(final byte[] data) {
        post(new Event() {
            @Override
            public void send(@NonNull CameraEventListener listener) {
                listener.onPictureTaken(data);
            }
        });
    }

    @Override
    protected void configure(@NonNull Camera camera, @NonNull Camera.Parameters parameters) {
        applyFlashMode(parameters);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the camera lists it. Otherwise the camera
        // keeps its current focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The largest size is chosen by pixel count. For example, 4000x3000 (12,000,000 pixels)
        // wins over 4032x2268 (9,144,576). When two sizes have equal areas, the first one listed
        // is kept.
        Camera.Size largest = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        // largest stays null only when the supported list is empty, and then the picture size is
        // left as it was.
        if (largest != null) {
            parameters.setPictureSize(largest.width, largest.height);
        }
    }

    private void applyFlashMode(@NonNull Camera.Parameters parameters) {
        String value = FlashModeProvider.toCameraValue(mFlashMode);
        List<String> supported = parameters.getSupportedFlashModes();
        // A mode the camera doesn't list is skipped, so the camera keeps its current flash mode.
        // For example, choosing ON for a camera with no flash modes changes nothing.
        if (supported != null && supported.contains(value)) {
            parameters.setFlashMode(value);
        }
    }

    @Override
    protected int displayRotationDegrees() {
        // Any rotation other than 90, 180 or 270, including ROTATION_0, counts as 0 degrees.
        switch (mDisplay.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    protected void onShutDown(@NonNull CameraEventListener listener) {
        // Shutdown reports onPhotoReady, while VideoRecorder reports onVideoReady at the same
        // point.
        listener.onPhotoReady();
    }
}
