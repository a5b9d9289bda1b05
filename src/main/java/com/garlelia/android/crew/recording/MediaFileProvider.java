/*
 * Reports which recorders the device offers by scanning the camera list for a rear and a front
 * camera and asking the package manager whether it has a microphone. getRecorderTypes builds its
 * set from findCameraId and that feature check. findCameraId is static, so FlashModeProvider can
 * look up a camera id without a context.
 */
package com.garlelia.android.crew.recording;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import java.util.EnumSet;
import java.util.Set;

/**
 * Tells which recorders the device has: its rear and front cameras, and a microphone.
 */
public class MediaFileProvider {

    @NonNull private final Context mContext;

    public MediaFileProvider(@NonNull Context context) {
        // The application context is kept instead of the one passed in, so this provider does not
        // hold on to an activity.
        mContext = context.getApplicationContext();
    }

    @NonNull
    public Set<RecorderType> getRecorderTypes() {
        // The set is empty when the device has neither camera nor microphone. For example, a phone
        // with only a back camera and a microphone yields REAR_FACING_CAMERA and AUDIO.
        Set<RecorderType> types = EnumSet.noneOf(RecorderType.class);
        if (findCameraId(RecorderType.REAR_FACING_CAMERA) >= 0) {
            types.add(RecorderType.REAR_FACING_CAMERA);
        }
        if (findCameraId(RecorderType.FRONT_FACING_CAMERA) >= 0) {
            types.add(RecorderType.FRONT_FACING_CAMERA);
        }
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            types.add(RecorderType.AUDIO);
        }
        return types;
    }

    /**
     * The id of the first camera facing the way the recorder type names, or -1 when there is none
     * (always for AUDIO).
     */
    static int findCameraId(@NonNull RecorderType recorderType) {
        int facing;
        switch (recorderType) {
            case REAR_FACING_CAMERA:
                facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            case FRONT_FACING_CAMERA:
                facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
            default:
                return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Ids are scanned from 0 upward, so with two back cameras the lower id is returned. One
        // CameraInfo is refilled on each pass.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }
}
