package com.garlelia.android.crew.recording;

import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import media.MediaError;
import media.MediaPicker;

/**
 * The camera controller as the screen, the recorders and the media picker see it. The screen
 * forwards its clicks and lifecycle; the recorders report on the main thread what the camera did;
 * the texture view hands over its surface; the media picker delivers picked items.
 */
public interface CameraEventListener extends MediaPicker.MediaPickerListener, TextureView.SurfaceTextureListener {

    /** Registers the listeners and picks the camera; called once the screen is set up. */
    void start();

    void onShutterClicked();

    void onModeSelectorClicked();

    void onSwitchCameraClicked();

    void switchFlashMode();

    /** The shutter: takes a picture, or starts or stops a video recording. */
    void takePicture();

    /** The side button: opens the media picker instead of the camera. */
    void onCameraSwitched();

    void onCancelRequested();

    /** The screen stops: the recorders let go of the camera. */
    void stopRecorders();

    /** The screen has removed the preview view. */
    void onPreviewStopped();

    void onDestroyed();

    /** A recorder has stopped and let go of the camera, which the other recorder may now open. */
    void onCameraReady();

    void onPreviewStarted();

    void onPreviewResumed();

    void onCaptureStarted();

    void onRecordingStarted();

    /** Time recorded so far, told about once a second while a video records. */
    void onElapsedTime(long elapsedMs);

    /** The photo recorder's jpeg data; null or empty when the capture failed. */
    void onPictureTaken(@Nullable byte[] imageData);

    /** A recording was stopped without leaving a file. */
    void onRecorderStopped();

    void onRecordingCompleted(long elapsedMs, @NonNull android.net.Uri outputUri);

    void onRecordingFailed();

    void onVideoError(@NonNull MediaError error);

    /** The photo recorder has shut down for good. */
    void onPhotoReady();

    /** The video recorder has shut down for good. */
    void onVideoReady();
}
