/*
 * Immutable bus event that says whether popup media recording started or stopped.
 * PopupRecordingController hides its loading view on RECORDING_STARTED and ignores
 * RECORDING_STOPPED.
 */
package com.garlelia.android.crew.ui.popupmedia;

import androidx.annotation.NonNull;

public class PopupMediaRecordingStateChangeEvent {

    @NonNull
    public final RecordingStateChange state;

    public PopupMediaRecordingStateChangeEvent(@NonNull RecordingStateChange recordingStateChange) {
        state = recordingStateChange;
    }

    @Override
    public String toString() {
        return "PopupMediaRecordingStateChangeEvent{" +
                "mRecordingStateChange=" + this.state +
                '}';
    }

    public enum RecordingStateChange { RECORDING_STARTED, RECORDING_STOPPED }

}
