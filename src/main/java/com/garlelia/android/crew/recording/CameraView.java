package com.garlelia.android.crew.recording;

import app.coworkers2.DeliveryExceptionScreen;

/**
 * The camera screen as CustomCameraActivityController drives it: the capture controls, the flash
 * and mode labels, the elapsed recording time, and the picker and error screens. Errors,
 * notifications and the result come through DeliveryExceptionScreen.
 */
public interface CameraView extends DeliveryExceptionScreen {

    /** The flash control is disabled and blank. */
    void disableRedEye();

    /** Opens the media picker for local images (and videos when enabled) and remote images. */
    void openMediaPicker();

    /** Removes the preview; the controller is told once it is detached. */
    void removePreviewView();

    void showAllControls();

    void showCameraModeLabel();

    /** No usable camera, or the capture ended without output. */
    void showCameraUnavailable();

    void showElapsedTime(int elapsedTime);

    void showFlashAuto();

    void showFlashOff();

    void showFlashOn();

    void showRedEyeMode();

    /** Only the capture shutter and the elapsed time are shown, as while recording. */
    void resetControls();

    /** Video recording has started. */
    void startRecording();

    void showSwitchButton();

    void showSwitchButtonCaption();

    void showSwitchButtonLabel();

    void showSwitchButtonText();

    void showVideoMode();
}
