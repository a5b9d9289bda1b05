/*
 * Records video into a content uri with the camera held in CameraRecorder's mCamera. setOutputUri
 * submits startRecording. It opens a descriptor for the uri, unlocks the camera and hands it to a
 * MediaRecorder. stopRecording runs from onStop or when the maximum duration is reached. It stops
 * and releases the recorder, closes the descriptor and locks the camera again. The elapsed-time
 * task on mMainHandler reads the volatile start time and recording flag. A start ends in
 * onRecordingStarted or onRecordingFailed, and a stop in onRecordingCompleted or
 * onRecorderStopped.
 */
package com.garlelia.android.crew.recording;

import android.content.ContentResolver;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import media.MediaError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records mp4 video with sound from the camera of the chosen recorder type, shown in the texture
 * view. While recording the listener hears the elapsed time about once a second; stopping, or
 * reaching the timeout, ends in onRecordingCompleted (or onRecordingFailed). Shutdown ends with
 * onVideoReady.
 */
public class VideoRecorder extends CameraRecorder {

    public static class Factory {
        @NonNull
        public static VideoRecorder create(@NonNull AutoFitTextureView textureView, @NonNull ExecutorService executor) {
            return new VideoRecorder(textureView, executor,
                    textureView.getContext().getApplicationContext().getContentResolver());
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("VideoRecorder");

    private static final long ELAPSED_TIME_INTERVAL_MS = 1000;

    @NonNull private final ContentResolver mContentResolver;
    /**
     * The timeout is kept in milliseconds and read only when a recording starts, so a change
     * applies to the next recording.
     */
    private volatile long mTimeoutMs = 0;

    /** Touched on the executor only. */
    @Nullable private MediaRecorder mMediaRecorder;
    @Nullable private ParcelFileDescriptor mOutputFd;
    @Nullable private Uri mOutputUri;
    /**
     * mStartedAt and mIsRecording are volatile because the main-handler tick reads them while
     * submitted work writes them.
     */
    private volatile long mStartedAt;
    private volatile boolean mIsRecording = false;

    VideoRecorder(@NonNull AutoFitTextureView textureView, @NonNull ExecutorService executor,
                  @NonNull ContentResolver contentResolver) {
        super(textureView, executor);
        mContentResolver = contentResolver;
    }

    /** Recordings stop by themselves after this long; 0 means no limit. */
    public void setTimeout(@NonNull TimeUnit unit, int timeout) {
        // For example, (SECONDS, 30) stores 30000, which later goes to setMaxDuration. A zero or
        // negative result leaves recordings unbounded, because only values above 0 are applied.
        mTimeoutMs = unit.toMillis(timeout);
    }

    /** Starts recording into the file behind the uri, with the camera whose preview is shown. */
    public void setOutputUri(@NonNull final Uri outputUri) {
        submit(new Runnable() {
            @Override
            public void run() {
                startRecording(outputUri);
            }
        });
    }

    private void startRecording(@NonNull Uri outputUri) {
        Camera camera = mCamera;
        // A second start while a recording runs is refused with onRecordingFailed instead of
        // replacing the running recorder.
        if (camera == null || mIsRecording) {
            reportRecordingFailed();
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The file is opened read-write, and the descriptor is kept in mOutputFd so
            // closeOutput can close it after a failure or a stop.
            mOutputFd = mContentResolver.openFileDescriptor(outputUri, "rw");
            if (mOutputFd == null) {
                throw new IllegalStateException("no file for " + outputUri);
            }
            // The camera must be unlocked before MediaRecorder.setCamera can use it. The catch
            // block and stopRecording lock it again.
            camera.unlock();
            recorder.setCamera(camera);
            // The audio and video sources are set before setProfile, as the MediaRecorder state
            // order requires. prepare comes only after the output file is set.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(profile());
            recorder.setOrientationHint(captureRotation());
            recorder.setOutputFile(mOutputFd.getFileDescriptor());
            if (mTimeoutMs > 0) {
                // With a maximum duration set, MediaRecorder raises MAX_DURATION_REACHED, and the
                // info listener below turns that into a stop.
                recorder.setMaxDuration((int) mTimeoutMs);
            }
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // The stop is queued through submit with the other recorder work rather
                        // than run inside the MediaRecorder callback.
                        submit(new Runnable() {
                            @Override
                            public void run() {
                                stopRecording();
                            }
                        });
                    }
                }
            });
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, final int what, final int extra) {
                    // Errors are only reported to the listener. The recorder and its fields stay
                    // as they are until a stop comes.
                    post(new Event() {
                        @Override
                        public void send(@NonNull CameraEventListener listener) {
                            listener.onVideoError(new MediaError("recording error " + what + "/" + extra));
                        }
                    });
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Cleanup undoes the setup in reverse: release the recorder, close the file, lock the
            // camera. The lock is tried even if the failure came before unlock, and a lock failure
            // is ignored.
            recorder.release();
            closeOutput();
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
            LOGGER.warn("couldn't start recording", e);
            reportRecordingFailed();
            return;
        }
        // These fields are set only after start succeeded, so a failed start leaves mMediaRecorder
        // null and a later stopRecording returns at once.
        mMediaRecorder = recorder;
        mOutputUri = outputUri;
        mStartedAt = SystemClock.elapsedRealtime();
        mIsRecording = true;
        post(new Event() {
            @Override
            public void send(@NonNull CameraEventListener listener) {
                listener.onRecordingStarted();
            }
        });
        // The first tick comes one interval after the start. Each tick posts the next until
        // mIsRecording turns false.
        mMainHandler.postDelayed(mElapsedTimeTask, ELAPSED_TIME_INTERVAL_MS);
    }

    @NonNull
    private final Runnable mElapsedTimeTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsRecording) {
                return;
            }
            // mListener is read once, so it cannot become null between the check and the call.
            CameraEventListener listener = mListener;
            if (listener != null) {
                // Elapsed time is in milliseconds of elapsedRealtime. For example, a start at
                // 10,000 and a tick at 13,020 report 3020.
                listener.onElapsedTime(SystemClock.elapsedRealtime() - mStartedAt);
            }
            mMainHandler.postDelayed(this, ELAPSED_TIME_INTERVAL_MS);
        }
    };

    @Override
    protected void onStop() {
        stopRecording();
    }

    /** On the executor: ends a running recording and tells how it went. */
    private void stopRecording() {
        MediaRecorder recorder = mMediaRecorder;
        if (recorder == null) {
            return;
        }
        // The recorder field is cleared first, so a second stop, such as onStop after a
        // max-duration stop, returns at the null check.
        mMediaRecorder = null;
        mIsRecording = false;
        // Removing the pending tick, together with the cleared flag, stops a tick that is already
        // running from posting another.
        mMainHandler.removeCallbacks(mElapsedTimeTask);
        final long elapsedMs = SystemClock.elapsedRealtime() - mStartedAt;
        final Uri outputUri = mOutputUri;
        mOutputUri = null;
        boolean written;
        try {
            recorder.stop();
            written = true;
        } catch (RuntimeException e) {
            // stop right after start leaves no valid file
            written = false;
        }
        recorder.release();
        closeOutput();
        // Locking the camera again takes it back from MediaRecorder for this Camera object. A lock
        // failure is ignored.
        Camera camera = mCamera;
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
        // onRecordingCompleted needs both a clean stop and a uri. Otherwise the listener hears
        // onRecorderStopped and gets no file.
        if (written && outputUri != null) {
            post(new Event() {
                @Override
                public void send(@NonNull CameraEventListener listener) {
                    listener.onRecordingCompleted(elapsedMs, outputUri);
                }
            });
        } else {
            post(new Event() {
                @Override
                public void send(@NonNull CameraEventListener listener) {
                    listener.onRecorderStopped();
                }
            });
        }
    }

    private void reportRecordingFailed() {
        post(new Event() {
            @Override
            public void send(@NonNull CameraEventListener listener) {
                listener.onRecordingFailed();
            }
        });
    }

    private void closeOutput() {
        ParcelFileDescriptor fd = mOutputFd;
        mOutputFd = null;
        if (fd != null) {
            try {
                fd.close();
            } catch (Exception ignored) {
            }
        }
    }

    @NonNull
    private CamcorderProfile profile() {
        // 720p is used when mCameraId offers it, otherwise that camera's QUALITY_HIGH profile.
        if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_720P)) {
            return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_720P);
        }
        return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_HIGH);
    }

    @Override
    protected void configure(@NonNull Camera camera, @NonNull Camera.Parameters parameters) {
        // The flash is turned off for video, unlike PhotoRecorder, which applies the chosen mode.
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // The recording hint tells the camera that its preview will be used for video capture.
        parameters.setRecordingHint(true);
    }

    @Override
    protected void onShutDown(@NonNull CameraEventListener listener) {
        listener.onVideoReady();
    }
}
