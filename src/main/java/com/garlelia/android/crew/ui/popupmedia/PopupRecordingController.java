/*
 * Runs a popup audio recording and hands its outcome to a RecordingCallback. A surfaceChanged
 * callback shows a loading spinner and starts the recorder for AUDIO. The MediaRecorder
 * max-duration info then finishes the recording, which stops capture, resets the label selection,
 * and reports failure, a too-short clip or the finished file. Bus events update the level bar,
 * hide the spinner once recording starts, and hide every recording view when visualization stops.
 * The recording flag ties these paths together: it guards against stopping twice and decides
 * whether drag events are accepted.
 */
package com.garlelia.android.crew.ui.popupmedia;

import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;

import app.audio.recording.PopupMediaRecorder;

import app.events4.EventBus;

import com.cloudinary.Transformation;
import com.garlelia.android.crew.recording.RecorderType;
import com.garlelia.android.crew.ui.common.CircularSurfaceView;
import com.garlelia.android.crew.ui.common.ProgressView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import logging.LoggerProvider;

public class PopupRecordingController implements View.OnDragListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback {

    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();

    /**
     * 1000 ms. Shorter clips are deleted and reported as too short.
     */
    private static final int minDurationMillis = (int) TimeUnit.SECONDS.toMillis(1);

    /**
     * 60000 ms, passed to the recorder as the maximum duration.
     */
    private static final int maxDurationMillis = (int) TimeUnit.SECONDS.toMillis(60);

    /**
     * The delete result is only logged, so a file that fails to delete is never reported to the
     * callback.
     */
    private static void deleteFile(@NonNull String filePath) {
        File file = new File(filePath);
        boolean deleted = file.delete();
        logger.debug("cancelRecording: deleted=" + deleted, "PopupRcrdngCntrlr");
    }

    @NonNull
    private EventBus eventBus;

    @NonNull
    private PopupMediaRecorder recordingService;

    @NonNull
    private RecordingCallback callback;

    /**
     * Set true right after startRecording and false in stopCapture.
     */
    private boolean recording;

    @NonNull
    private TextView audioLabel;

    @Nullable
    private RecorderType recorderType;

    @Nullable
    private StorageType storageType;

    @Nullable
    private SurfaceHolder surfaceHolder;

    @NonNull
    private View waveformView;

    @NonNull
    private CircularSurfaceView circularPreview;

    /**
     * While true, the visualization-stopped event unregisters this controller from the bus once.
     */
    private boolean subscribedToVisualization;

    @NonNull
    private ViewGroup controlsContainer;

    @NonNull
    private ProgressBar levelBar;

    @NonNull
    private ProgressView loadingView;

    @NonNull
    private View recordingIndicator;

    @NonNull
    private TextView videoLabel;

    /**
     * Clears the flag first and detaches from the surface so that later surface callbacks reach
     * this controller no more. Returns the recorder's completion event, which the caller checks
     * for null.
     */
    @Nullable
    private PopupMediaRecorder.RecordingCompletedEvent stopCapture() {

        recording = false;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        return recordingService.stopRecording();
    }

    /**
     * Builds a 240×240 Cloudinary transformation that crops to fill, centered.
     */
    @NonNull
    public static Transformation createThumbnailTransformation() {
        Transformation transformation = new Transformation();
        Integer size = 240;
        return transformation.width(size).height(size).crop("fill").gravity("center");
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Returning true for the drag-start event asks for the rest of the drag, so drags are
        // followed only while recording.
        return recording;
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
            // This is the only place in the class that finishes a recording.
            finishRecording();
        }
    }

    private void finishRecording() {

        if (!recording) {
            logger.debug("stopRecording: ignoring call since not recording", "PopupRcrdngCntrlr");
            return;
        }

        PopupMediaRecorder.RecordingCompletedEvent event = stopCapture();
        // Runs after stopCapture has cleared the flag, so both labels end up deselected.
        updateTypeSelection();

        // A null event or an empty path both count as a failed recording.
        boolean failed = event == null || TextUtils.isEmpty(event.path);
        if (failed) {
            callback.onRecordingFailed();
            return;
        }

        // For example, 800 ms is deleted and reported as too short, while 1000 ms is kept.
        if (event.duration < minDurationMillis) {
            deleteFile(event.path);
            callback.onRecordingTooShort();
        } else {
            RecorderType recorderType2 = recorderType;
            // Without a recorder type the file is deleted and no callback method is called.
            if (recorderType2 == null) {
                logWarning("mRecorderType was null, discarding result");
                deleteFile(event.path);
            } else {
                callback.onRecordingComplete(recorderType2, event.path);
            }
        }
    }

    /**
     * Highlights the label that matches the recorder type while recording; a null type falls into
     * the video branch.
     */
    private void updateTypeSelection() {
        if (recorderType == RecorderType.AUDIO) {
            audioLabel.setSelected(recording);
            videoLabel.setSelected(false);
        } else {
            videoLabel.setSelected(recording);
            audioLabel.setSelected(false);
        }
    }

    @Subscribe
    public void on(PopupMediaRecorder.RecordingProgressEvent event) {
        int max = levelBar.getMax();
        // Example with max 100: 42.7 percent gives 42, and 150 percent gives 150, which is capped
        // to 100.
        int progress = Math.min(max, (int) (max * (event.percent / 100.0)));
        levelBar.setProgress(progress);
    }

    @Subscribe
    public void on(PopupMediaRecordingStateChangeEvent stateEvent) {
        PopupMediaRecordingStateChangeEvent.RecordingStateChange stateChange = stateEvent.state;
        switch (stateChange) {
            case RECORDING_STARTED:
                // Hides the spinner that surfaceChanged showed.
                loadingView.setVisibility(View.GONE);
                break;
            case RECORDING_STOPPED:
                break;
            default:
                logWarning("ignoring unknown RecordingStateChange: " + stateChange);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        loadingView.showIndeterminate();
        loadingView.setVisibility(View.VISIBLE);

        boolean noRecorderType = recorderType == null;
        boolean noStorageType = storageType == null;

        // If either type is missing, the spinner stays visible and recording stays false.
        if (noRecorderType || noStorageType) {
            logger.logWarning("surfaceChanged: noRecorderType || noStorageType", "PopupRcrdngCntrlr");
            return;
        }

        switch (recorderType) {
            case AUDIO:
                recordingService.startRecording(surfaceHolder, maxDurationMillis, storageType, this);
                recording = true;
                break;
            default:
                // Only AUDIO starts a recording; any other type is logged and leaves recording
                // false.
                reportError(new IllegalStateException("Unknown recorder type: " + recorderType));
                break;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Subscribe
    public void on(AudioVisualizerController.RecordingVisualizationEvent event) {
        switch (event.type) {
            case RECORDING_VISUALIZATION_STOPPED:
                // The guard keeps a repeated stop event from unregistering twice.
                if (subscribedToVisualization) {
                    eventBus.unregister(this);
                    subscribedToVisualization = false;
                }
                logger.debug("RECORDING_VISUALIZATION_STOPPED: hiding views", "PopupRcrdngCntrlr");
                circularPreview.setVisibility(View.GONE);
                waveformView.setVisibility(View.GONE);
                recordingIndicator.setVisibility(View.GONE);
                controlsContainer.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void reportError(@NonNull Exception cause) {
        logger.error("exception", "PopupRcrdngCntrlr", cause, Boolean.TRUE);
    }

    private void logWarning(@NonNull String message) {
        logger.logWarning(message, "PopupRcrdngCntrlr");
    }

    /**
     * Receives the outcome of a recording.
     */
    public interface RecordingCallback {
        void onRecordingFailed();
        void onRecordingTooShort();
        void onRecordingComplete(@NonNull RecorderType type, @NonNull String filePath);
    }

    /**
     * Passed through to the recorder; surfaceChanged refuses to start while it is null.
     */
    public enum StorageType {
        INTERNAL,
        EXTERNAL,
    }

}
