package com.garlelia.android.crew.recording;

import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Reads which flash modes each camera supports. Each camera is opened briefly, so this runs off
 * the main thread and before a recorder holds the camera.
 */
public class FlashModeProvider {

    public static class Factory {
        @NonNull
        public static FlashModeProvider create() {
            return new FlashModeProvider();
        }
    }

    /**
     * The modes per camera in the order OFF, AUTO, AUTO_WITH_REDEYE_REDUCTION, ON, each only if the
     * camera supports it. A camera that can't be opened, or has no flash, maps to an empty set.
     */
    @NonNull
    public Map<RecorderType, LinkedHashSet<FlashMode>> getFlashModes() {
        Map<RecorderType, LinkedHashSet<FlashMode>> modes = new EnumMap<>(RecorderType.class);
        modes.put(RecorderType.REAR_FACING_CAMERA, readFlashModes(RecorderType.REAR_FACING_CAMERA));
        modes.put(RecorderType.FRONT_FACING_CAMERA, readFlashModes(RecorderType.FRONT_FACING_CAMERA));
        return modes;
    }

    @NonNull
    private static LinkedHashSet<FlashMode> readFlashModes(@NonNull RecorderType recorderType) {
        LinkedHashSet<FlashMode> flashModes = new LinkedHashSet<>();
        int cameraId = MediaFileProvider.findCameraId(recorderType);
        if (cameraId < 0) {
            return flashModes;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            List<String> supported = camera.getParameters().getSupportedFlashModes();
            if (supported == null) {
                return flashModes;
            }
            for (FlashMode flashMode : new FlashMode[] {FlashMode.OFF, FlashMode.AUTO, FlashMode.AUTO_WITH_REDEYE_REDUCTION, FlashMode.ON}) {
                if (supported.contains(toCameraValue(flashMode))) {
                    flashModes.add(flashMode);
                }
            }
        } catch (RuntimeException e) {
            // the camera is in use or missing: no modes
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return flashModes;
    }

    /** The Camera.Parameters value of a flash mode. */
    @NonNull
    static String toCameraValue(@Nullable FlashMode flashMode) {
        if (flashMode == null) {
            return Camera.Parameters.FLASH_MODE_OFF;
        }
        switch (flashMode) {
            case AUTO:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case AUTO_WITH_REDEYE_REDUCTION:
                return Camera.Parameters.FLASH_MODE_RED_EYE;
            case ON:
                return Camera.Parameters.FLASH_MODE_ON;
            default:
                return Camera.Parameters.FLASH_MODE_OFF;
        }
    }
}
