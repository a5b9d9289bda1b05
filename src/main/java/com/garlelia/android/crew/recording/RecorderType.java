/*
 * Names the recording sources. fromString turns a stored name back into a constant and returns
 * null when no constant matches.
 */
package com.garlelia.android.crew.recording;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum RecorderType {
    REAR_FACING_CAMERA,
    FRONT_FACING_CAMERA,
    AUDIO;

    @Nullable
    public static RecorderType fromString(@NonNull String recorderType) {
        // valueOf needs the exact, case-sensitive constant name. "AUDIO" matches, but "audio"
        // throws, and the catch below turns that into a null result.
        try {
            return RecorderType.valueOf(recorderType);
        } catch (Exception e) {
            return null;
        }
    }
}
