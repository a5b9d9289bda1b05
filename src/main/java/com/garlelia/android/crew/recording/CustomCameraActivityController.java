/*
 * Drives a custom camera screen that takes photos and short videos and returns the captured or
 * picked media URI to the hosting view as an activity result. View clicks and recorder callbacks
 * become calls on a photo recorder and a video recorder. State changes and recorder calls are
 * mostly submitted to an ExecutorService, view updates from those tasks are posted through a
 * Handler, and the shared flags are volatile so both sides see them. start() must run first to
 * wire the recorders and the TextureView listener. finishIfReady() is the teardown gate: each
 * readiness callback sets a flag and calls it again until both recorders and the preview are
 * stopped, and only then does it shut the executor down and deliver the result.
 */
package com.garlelia.android.crew.recording;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.logging.LogTags;
import com.garlelia.android.crew.permissions.PermissionType;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.recording.FlashModeProvider;
import com.garlelia.android.crew.recording.MediaFileProvider;
import app.buildinfo.BuildInfo;
import io.crew.constants.build2.BuildType;
import app.util3.ExecutorFactory;
import com.garlelia.android.crew.util.MediaStorage;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import media.MediaError;
import permissions.PermissionRequester;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements CameraEventListener, and start() also registers it as the TextureView's surface
 * listener, so one instance receives recorder events, view clicks and surface lifecycle calls.
 */
public class CustomCameraActivityController implements CameraEventListener {

    /**
     * Ninety seconds as milliseconds (90 000), which fits easily in an int; start() passes it to
     * the video recorder as its timeout.
     */
    private static final int RECORDING_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(90);
    @NonNull private final CameraView mCameraView;
    @NonNull private final ExecutorService mExecutor;
    @NonNull private final Handler mHandler;
    @NonNull private final PhotoRecorder mPhotoRecorder;
    @NonNull private final AutoFitTextureView mTextureView;
    @NonNull private final FlashModeProvider mFlashModeProvider;
    @NonNull private final MediaFileProvider mRecorderTypeProvider;
    @NonNull private final ContentResolver mContentResolver;
    @NonNull private final VideoRecorder mVideoRecorder;
    @NonNull private final BuildInfo mBuildInfo;
    @NonNull private final PermissionRequester mPermissionRequester;

    /**
     * Per-camera flash modes, loaded lazily by updateFlashMode on the executor and then reused.
     * While it is null, switchFlashMode treats the camera as having no modes and does nothing.
     * LinkedHashSet keeps the provider's order, which sets the cycle order.
     */
    @Nullable private Map<RecorderType, LinkedHashSet<FlashMode>> mFlashModesByRecorder;

    /**
     * Last surface seen from the TextureView, kept with its size so onCameraReady and
     * onPreviewResumed can replay onSurfaceTextureAvailable after a mode switch. It is cleared to
     * null and 0x0 when the surface is destroyed.
     */
    @Nullable private SurfaceTexture mSurfaceTexture;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * Set only when a photo or video is picked from the media picker. While it is non-null,
     * finishIfReady does not build a capture result.
     */
    @Nullable private CameraMode mCameraModeOnResult;

    @NonNull private FlashMode mFlashMode = FlashMode.OFF;
    @NonNull private RecorderType mRecorderType = RecorderType.REAR_FACING_CAMERA;
    @NonNull private CameraMode mCameraMode = CameraMode.PHOTO;

    /**
     * Length of the finished recording, stored by onRecordingCompleted and copied into the video
     * result intent.
     */
    private volatile long mRecordingDurationMs;

    /**
     * True from the moment an output file is prepared for recording. takePicture uses it to choose
     * between starting and stopping, and onRecordingCompleted requires it.
     */
    private volatile boolean mIsRecording = false;
    private volatile boolean mIsDestroyed = false;
    /**
     * mPhotoReady, mVideoReady and mPreviewStopped are the teardown conditions that finishIfReady
     * checks in order: photo recorder, then video recorder, then preview.
     */
    private volatile boolean mPhotoReady = false;
    private volatile boolean mVideoReady = false;
    /**
     * Set by the task that calls shutdownNow. Once it is true, entry points return early instead
     * of submitting to a stopped executor.
     */
    private volatile boolean mIsExecutorShutDown = false;
    private volatile boolean mPreviewStopped = false;

    /**
     * True while a camera-mode switch waits for a surface. It pauses finishIfReady and makes frame
     * updates skip the recorders. It is cleared by the next onSurfaceTextureAvailable or
     * onSurfaceTextureDestroyed.
     */
    private volatile boolean mPreviewPending = false;

    /**
     * Set once by onCancelRequested. It makes finishIfReady show the camera-unavailable view
     * instead of returning media.
     */
    private volatile boolean mIsCancelled = false;

    /**
     * URI of the captured, recorded or picked media, written from several threads. finishIfReady
     * reads it once, builds the result from it and clears it to null so the same URI is not
     * delivered twice.
     */
    @Nullable private volatile Uri mOutputUri;

    private static final Logger LOGGER = LoggerFactory.getLogger("CrewCameraActCntrlr");

    public CustomCameraActivityController(
            @NonNull final CameraView cameraView,
            @NonNull final MediaFileProvider recorderTypeProvider,
            @NonNull final AutoFitTextureView textureView,
            @NonNull final Display display, 
            @NonNull final PermissionRequester permissionCheck) {
        // Creates a named executor and takes the Handler and ContentResolver from the Application
        // singleton by way of the package-private constructor chain.
        this(
                cameraView,
                ExecutorFactory.INSTANCE.createNamedExecutor("custom-camera-activity"),
                Application.getInstance(),
                FlashModeProvider.Factory.create(),
                recorderTypeProvider,
                textureView,
                display, permissionCheck);
    }

    /**
     * Runs on the caller's thread and, unlike pictureFailedTask, does not advance the teardown.
     */
    private void showPictureFailure() {
        mCameraView.showNotification(R.string.picture_taking_failed, NotificationIconType.ERROR);
    }

    @Override
    public void onPreviewStopped() {
        // Releases the TextureView's surface texture before marking the preview stopped, which is
        // the last condition finishIfReady waits for. Any exception from release is swallowed, so
        // the flag is still set and the teardown continues.
        try {
            SurfaceTexture previewTexture = mTextureView.getSurfaceTexture();
            if (previewTexture != null) {
                previewTexture.release();
            }

        } catch (Exception ignored) {
        }

        mPreviewStopped = true;
        finishIfReady();
    }

    /**
     * Recomputes the flash mode on the executor for the current camera mode and camera. Video mode
     * forces OFF and disables red-eye. Photo mode loads the cached mode sets and falls back to OFF
     * with red-eye disabled when the camera has no modes. Otherwise it sets the recorder's flash
     * to the starting mode and refreshes the icon through applyFlashMode on the handler.
     */
    private void updateFlashMode() {
        if (mIsDestroyed) return;

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because the activity can be destroyed between
                // submit and run.
                if (mIsDestroyed) return;

                // Video capture does not use flash here, so the recorder is set to OFF and the
                // red-eye control is disabled.
                if (mCameraMode == CameraMode.VIDEO) {
                    mFlashMode = FlashMode.OFF;
                    mPhotoRecorder.setFlashMode(FlashMode.OFF);
                    mHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mCameraView.disableRedEye();
                                }
                            }
                    );

                } else {

                    // Photo mode starts from OFF each time this runs; later flash-button presses
                    // move through the set in switchFlashMode.
                    FlashMode nextFlashMode = FlashMode.OFF;

                    // The provider is queried on the first photo-mode call, and the map is then
                    // reused by every later call and by switchFlashMode.
                    if (mFlashModesByRecorder == null) {
                        mFlashModesByRecorder = mFlashModeProvider.getFlashModes();
                    }

                    final Set<FlashMode> flashModes = mFlashModesByRecorder.get(mRecorderType);

                    // An absent or empty set means this camera offers no flash modes, so both the
                    // recorder and the icon are forced to OFF.
                    if (flashModes == null || flashModes.isEmpty()) {
                        mFlashMode = FlashMode.OFF;
                        mPhotoRecorder.setFlashMode(FlashMode.OFF);
                        mHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mCameraView.disableRedEye();
                                    }
                                }
                        );

                        return;
                    }

                    if (!flashModes.contains(nextFlashMode)) {
                        mFlashMode = FlashMode.OFF;
                    }

                    mFlashMode = nextFlashMode;
                    mPhotoRecorder.setFlashMode(mFlashMode);

                    mHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    applyFlashMode();
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * Chooses the camera on the executor: the rear camera when the provider lists it, otherwise
     * the front camera. If neither is listed, it leaves the rear type set and shows the
     * camera-unavailable view. Because the choice is asynchronous, code that runs right after the
     * submit call can read mRecorderType before this task updates it.
     */
    private void selectRecorderType() {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Starts from the rear camera on every call, so an earlier front choice is not
                // kept.
                mRecorderType = RecorderType.REAR_FACING_CAMERA;
                Set<RecorderType> recorderTypes = mRecorderTypeProvider.getRecorderTypes();

                if (recorderTypes.contains(mRecorderType)) {
                    return;
                }

                if (recorderTypes.contains(RecorderType.REAR_FACING_CAMERA)) {
                    mRecorderType = RecorderType.REAR_FACING_CAMERA;
                    return;
                }

                if (recorderTypes.contains(RecorderType.FRONT_FACING_CAMERA)) {
                    mRecorderType = RecorderType.FRONT_FACING_CAMERA;
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCameraView.showCameraUnavailable();
                    }
                });
            }
        });
    }

    /**
     * Drops messages on release builds; every other build type logs them at debug level.
     */
    private void logDebug(@NonNull String message) {
        if (mBuildInfo.isBuildType(BuildType.RELEASE)) return;

        LOGGER.debug(message);
    }

    /**
     * Runs the teardown as a series of gates on the executor. Each call advances at most one step
     * and returns, and the callbacks that set the ready flags call it again. Example: with nothing
     * ready, a call shuts down the photo recorder and stops. Once onPhotoReady has set its flag,
     * the next call shuts down the video recorder. After onVideoReady, the next call asks the view
     * to remove the preview. After onPreviewStopped, a call reaches the executor shutdown and
     * result delivery.
     */
    private void finishIfReady() {
        // After shutdown no task can be submitted, so the call is dropped.
        if (mIsExecutorShutDown) {
            return;
        }

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A mode switch is in progress, so the teardown waits until the surface is
                // rebound.
                if (mPreviewPending) {
                    return;
                }

                if (!mPhotoReady) {
                    mPhotoRecorder.shutdown();
                    return;
                }

                if (!mVideoReady) {
                    mVideoRecorder.shutdown();
                    return;
                }

                if (!mPreviewStopped) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCameraView.removePreviewView();
                        }
                    });
                    return;
                }

                // The shutdown is queued as a separate task, and the rest of this task still runs
                // to deliver the result.
                if (!mIsExecutorShutDown) {
                    mExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            mExecutor.shutdownNow();
                            mIsExecutorShutDown = true;
                        }
                    });
                }

                // A destroyed activity takes no result, although the executor shutdown above is
                // still queued.
                if (mIsDestroyed) {
                    return;
                }

                Uri uri = mOutputUri;
                boolean nullUri = uri == null;

                // Cancellation, or no stored media URI (nothing captured or the image write
                // failed), shows the camera-unavailable view instead of returning a result.
                if (mIsCancelled || nullUri) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCameraView.showCameraUnavailable();
                        }
                    });
                    return;
                }

                boolean nullMode = mCameraModeOnResult == null;

                // a picked item has already delivered its result
                if (!nullMode) {
                    return;
                }

                // Video results carry the recording length as well as the URI; photo results carry
                // only the URI.
                final Intent data;
                if (mCameraMode == CameraMode.VIDEO) {
                    data = CustomCameraActivity.createVideoIntentWithElapsedTime(uri, mRecordingDurationMs);
                } else {
                    data = CustomCameraActivity.createPhotoIntent(uri);
                }

                // Cleared before posting so that a later call cannot deliver the same URI again.
                mOutputUri = null;

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCameraView.finishWithResult(Activity.RESULT_OK, data);
                    }
                });
            }
        });
    }

    /**
     * Only single-item picking is supported by this screen, so the multi-item callbacks throw.
     */
    @Override
    public void onVideosPicked(@NonNull List<? extends Uri> uris) {
        throw new IllegalStateException("shouldn't be allowed to pick multiple items here");
    }

    @Override
    public void onPhotosPicked(@NonNull List<? extends Uri> uris) {
        throw new IllegalStateException("shouldn't be allowed to pick multiple items here");
    }

    @Override
    public void onFilePicked(@NonNull Uri uri) {
        // Only photos and videos are offered here.
        throw new IllegalStateException("shouldn't be allowed to pick files here");
    }

    /**
     * No-op callbacks: this controller receives media through onPictureTaken, onRecordingCompleted
     * and the single-item pick callbacks instead.
     */
    @Override
    public void onCaptureCanceled() {

    }

    @Override
    public void onPickingCanceled() {

    }

    @Override
    public void onPhotoTaken(@NonNull String path) {

    }

    @Override
    public void onVideoTaken(@NonNull String path) {

    }

    @Override
    public void onMediaUriReceived(@NonNull Uri uri) {

    }

    @Override
    public void onMediaProcessed(@NonNull String path) {

    }

    @Override
    public void onCancelRequested() {
        // Ignored when already cancelled or destroyed, so repeated requests start at most one
        // cancellation.
        if (mIsCancelled || mIsDestroyed) {
            return;
        }

        mIsCancelled = true;
        finishIfReady();
    }

    @Override
    public void onDestroyed() {
        // Each call sets the flag and advances the teardown; once the flag is set, finishIfReady
        // stops before delivering any result.
        mIsDestroyed = true;
        finishIfReady();
    }

    @Override
    public void onMediaPickingFailed(@NonNull MediaError error) {
        // Errors are shown on the calling thread, and only while the activity is alive.
        if (mIsDestroyed) return;

        mCameraView.showError(error);
    }

    @Override
    public void onMediaProcessingFailed(@NonNull MediaError error) {
        if (mIsDestroyed) return;

        mCameraView.showError(error);
    }

    /**
     * Receives the prepared output URI on the executor thread; the URI can be null when no file
     * could be created.
     */
    private interface PreparedFileCallback {
        void onFileReady(@Nullable Uri uri);
    }

    /**
     * Asks for storage permission, then creates the output URI for the current camera mode on the
     * executor. A grant or an unavailable permission uses the normal location; a denial, temporary
     * or permanent, uses the fallback location. Each branch is skipped once the executor is shut
     * down, and in that case the callback is never called.
     */
    private void prepareOutputFile(@NonNull final PreparedFileCallback callback) {
        mPermissionRequester
                .requestPermissions(PermissionType.STORAGE_READ_WRITE, new PermissionRequester.RequestCallback() {
                    @Override
                    public void onAllGranted() {
                        if (mIsExecutorShutDown) return;

                        mExecutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = MediaStorage.TranscodingOptions.createOutputUri(mCameraMode);
                                callback.onFileReady(uri);
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        if (mIsExecutorShutDown) return;

                        mExecutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = MediaStorage.TranscodingOptions.createFallbackOutputUri(mCameraMode);
                                callback.onFileReady(uri);
                            }
                        });
                    }

                    @Override
                    public void onDeniedPermanently() {
                        // A permanent denial takes the same fallback path as an ordinary denial.
                        onDenied();
                    }

                    @Override
                    public void onUnavailable() {
                        if (mIsExecutorShutDown) return;

                        mExecutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = MediaStorage.TranscodingOptions.createOutputUri(mCameraMode);
                                callback.onFileReady(uri);
                            }
                        });
                    }
                });
    }

    /**
     * Toggles between photo and video on the executor. Going to video first asks for the audio
     * permission, and only a grant or an unavailable permission switches the mode; a denial just
     * logs and leaves photo mode. Going back to photo switches at once, clears mIsRecording and
     * stops the video recorder unless mVideoReady is set.
     */
    @Override
    public void onModeSelectorClicked() {
        if (mIsDestroyed) return;
        if (mIsExecutorShutDown) return;

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Marks a surface rebind as pending before the mode changes, so finishIfReady
                // waits and the next surface callback reaches the recorder for the new mode. After
                // an audio denial the flag stays set.
                mPreviewPending = true;

                switch (mCameraMode) {
                    case PHOTO:
                        mPermissionRequester.requestPermissions(PermissionType.RECORD_AUDIO, new PermissionRequester.RequestCallback() {
                            @Override
                            public void onAllGranted() {
                                onVideoStarted();
                            }

                            @Override
                            public void onDenied() {
                                LOGGER.info(LogTags.MARKER, "perms denied for audio");
                            }

                            @Override
                            public void onDeniedPermanently() {
                                onDenied();
                            }

                            @Override
                            public void onUnavailable() {
                                onVideoStarted();
                            }
                        });

                        break;
                    case VIDEO:
                        mCameraMode = CameraMode.PHOTO;
                        mIsRecording = false;
                        if (!mVideoReady) {
                            mVideoRecorder.stop();
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCameraView.showVideoMode();
                            }
                        });

                        break;
                    default:
                        throw new IllegalStateException("unknown CameraMode: " + mCameraMode);
                }
                logDebug("onCameraModeSelectorClicked: mCameraMode set to: " + mCameraMode);
            }
        });
    }

    /**
     * Runs on whatever thread the permission callback uses. It switches to video, stops the photo
     * recorder unless mPhotoReady is set, and posts the view changes through the handler.
     */
    private void onVideoStarted() {
        mCameraMode = CameraMode.VIDEO;

        if (!mPhotoReady) {
            mPhotoRecorder.stop();
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCameraView.showCameraModeLabel();
                mCameraView.showAllControls();
            }
        });

    }

    /**
     * Toggles between rear and front cameras on the executor, but only when the provider lists the
     * other camera; otherwise the task returns and nothing changes. After a switch it recomputes
     * the flash mode, which resets to OFF in photo mode, gives the new type to both recorders and
     * refreshes the switch button.
     */
    @Override
    public void onSwitchCameraClicked() {
        if (mIsDestroyed) {
            return;
        }

        if (mIsExecutorShutDown) {
            return;
        }

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Set<RecorderType> recorderTypes = mRecorderTypeProvider.getRecorderTypes();

                switch (mRecorderType) {
                    case REAR_FACING_CAMERA:
                        if (!recorderTypes.contains(RecorderType.FRONT_FACING_CAMERA)) {
                            return;
                        }

                        mRecorderType = RecorderType.FRONT_FACING_CAMERA;
                        break;

                    case FRONT_FACING_CAMERA:
                        if (!recorderTypes.contains(RecorderType.REAR_FACING_CAMERA)) {
                            return;
                        }

                        mRecorderType = RecorderType.REAR_FACING_CAMERA;
                        break;

                    // Any other recorder type, such as AUDIO, cannot be toggled, so it is treated
                    // as a state error.
                    default:
                        throw new IllegalStateException(RecorderType.AUDIO + " is not supported");
                }

                // Flash modes are held per camera, so they are recomputed for the newly chosen
                // one.
                updateFlashMode();
                mPhotoRecorder.setRecorderType(mRecorderType);
                mVideoRecorder.setRecorderType(mRecorderType);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyRecorderType();
                    }
                });
            }
        });

    }

    @Override
    public void stopRecorders() {
        if (!mVideoReady) {
            mVideoRecorder.stop();
        }

        if (!mPhotoReady) {
            mPhotoRecorder.stop();
        }
    }

    /**
     * A single shutter action serves both modes. In photo mode it asks the photo recorder for a
     * picture, whose bytes come back through onPictureTaken. In video mode it stops an active
     * recording and shows the controls. When no recording is active, it prepares an output file,
     * marks recording as started, gives the URI to the video recorder and tells the view to start
     * recording.
     */
    @Override
    public void takePicture() {
        if (mIsDestroyed || mIsExecutorShutDown) {
            return;
        }

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mIsDestroyed) return;

                if (mCameraMode == CameraMode.PHOTO) {
                    mPhotoRecorder.takePicture();

                } else {
                    if (mIsRecording) {
                        mVideoRecorder.stop();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCameraView.showAllControls();
                            }
                        });
                    } else {

                        // prepareOutputFile is started through the handler, and its callback then
                        // runs on the executor.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                prepareOutputFile(new PreparedFileCallback() {
                                    @Override
                                    public void onFileReady(@Nullable Uri outputUri) {
                                        // No file means no recording: mIsRecording stays false and
                                        // an error is shown.
                                        if (outputUri == null) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    IllegalStateException illegalState =
                                                            new IllegalStateException("couldn't prepare file");
                                                    mCameraView.showError(illegalState);
                                                }
                                            });
                                            return;
                                        }

                                        // Stored before recording starts so finishIfReady has a
                                        // URI; onRecordingCompleted later overwrites it with the
                                        // recorder's URI.
                                        CustomCameraActivityController.this.mOutputUri = outputUri;
                                        CustomCameraActivityController.this.mIsRecording = true;
                                        CustomCameraActivityController.this.mVideoRecorder.setOutputUri(outputUri);
                                        CustomCameraActivityController.this.mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mCameraView.startRecording();
                                            }
                                        });
                                    }
                                });
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Maps the current flash mode to its icon. It reads mFlashMode when the posted task runs, so
     * it shows the value at that moment.
     */
    private void applyFlashMode() {
        switch (mFlashMode) {
            case OFF:
                mCameraView.showFlashOff();
                break;
            case AUTO:
                mCameraView.showFlashAuto();
                break;
            case AUTO_WITH_REDEYE_REDUCTION:
                mCameraView.showRedEyeMode();
                break;
            case ON:
                mCameraView.showFlashOn();
                break;
        }
    }

    /**
     * Picks one of four switch-button presentations from the camera mode and the camera. Other
     * recorder types show nothing, and an unknown camera mode throws.
     */
    private void applyRecorderType() {
        switch (mCameraMode) {
            case PHOTO:
                switch (mRecorderType) {
                    case REAR_FACING_CAMERA:
                        mCameraView.showSwitchButtonLabel();
                        break;

                    case FRONT_FACING_CAMERA:
                        mCameraView.showSwitchButton();
                        break;
                }

                break;

            case VIDEO:
                switch (mRecorderType) {
                    case REAR_FACING_CAMERA:
                        mCameraView.showSwitchButtonCaption();
                        break;

                    case FRONT_FACING_CAMERA:
                        mCameraView.showSwitchButtonText();
                        break;
                }

                break;

            default:
                throw new IllegalStateException("unknown CameraMode: " + mCameraMode);
        }
    }
    @Override
    public void onCameraReady() {
        if (mPreviewPending) {
            SurfaceTexture surfaceTexture = this.mSurfaceTexture;
            if (surfaceTexture != null) {
                onSurfaceTextureAvailable(surfaceTexture, mSurfaceWidth, mSurfaceHeight);
            }
        }
    }

    @Override
    public void onPreviewResumed() {
        final boolean nullTexture = mSurfaceTexture == null;

        if (!mIsDestroyed) {
            if (mPreviewPending && !nullTexture) {
                this.onSurfaceTextureAvailable(mSurfaceTexture, mSurfaceWidth, mSurfaceHeight);
            }

        }
    }

    @Override
    public void onElapsedTime(long elapsedMs) {
        if (mIsDestroyed) return;

        // Converts to whole seconds by truncation; for example, 65 900 ms is shown as 65.
        long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMs);
        mCameraView.showElapsedTime((int) elapsedSeconds);
    }


    @Override
    public void start() {
        selectRecorderType();
        applyRecorderType();

        updateFlashMode();
        mVideoRecorder.setEventListener(CustomCameraActivityController.this);
        mVideoRecorder.setTimeout(TimeUnit.MILLISECONDS, RECORDING_TIMEOUT_MS);
        mVideoRecorder.setRecorderType(mRecorderType);

        mPhotoRecorder.setEventListener(CustomCameraActivityController.this);
        mPhotoRecorder.setRecorderType(mRecorderType);

        mTextureView.setSurfaceTextureListener(this);
    }

    /**
     * Advances to the next flash mode in the cached set for the current camera, wrapping to the
     * first. Example with modes OFF, AUTO, ON: from AUTO the loop records index 1 and picks ON at
     * index 2. From ON no later element exists, so nextFlashMode stays null and wraps to OFF. A
     * current mode missing from the set leaves the index at -1 and also selects the first mode.
     */
    @Override
    public void switchFlashMode() {
        if (mIsDestroyed || mIsExecutorShutDown) {
            return;
        }

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {

                FlashMode nextFlashMode = null;
                FlashMode firstFlashMode = null;
                Iterator<FlashMode> flashModeIterator = null;

                LinkedHashSet<FlashMode> flashModes = mFlashModesByRecorder == null ? null : mFlashModesByRecorder.get(mRecorderType);
                int count = flashModes == null ? 0 : flashModes.size();

                // Fewer than two modes, or no cached map yet, leaves nothing to cycle to.
                if (count < 2) {
                    logDebug("no other flash mode to switch to");
                    return;
                }

                int positionOfCurrentFlashMode = -1;

                flashModeIterator = flashModes.iterator();

                for (int i = 0; i < count; i++) {
                    FlashMode flashMode = flashModeIterator.next();

                    // The next-mode test runs before the current-mode test in each pass, so the
                    // element right after the current one is taken rather than the current one
                    // itself.
                    if (i == 0) {
                        firstFlashMode = flashMode;

                    } else if (nextFlashMode == null && positionOfCurrentFlashMode >= 0) {
                        nextFlashMode = flashMode;
                    }

                    if (flashMode == mFlashMode) {
                        positionOfCurrentFlashMode = i;
                    }
                }

                // wrap around to the first mode
                if (nextFlashMode == null) {
                    nextFlashMode = firstFlashMode;
                }

                if (nextFlashMode == null) {
                    logDebug("couldn't find nextMode to switch to");
                    return;
                }

                mFlashMode = nextFlashMode;
                mPhotoRecorder.setFlashMode(mFlashMode);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyFlashMode();
                    }
                });
            }
        });
    }

    @Override
    public void onShutterClicked() {
        switch (mCameraMode) {
            case PHOTO:
                mCameraView.showVideoMode();
                break;
            case VIDEO:
                mCameraView.showCameraModeLabel();
                mCameraView.showAllControls();
                break;
            default:
                throw new IllegalStateException("unknown CameraMode: " + mCameraMode);
        }
    }

    @Override
    public void onCaptureStarted() {
        //ignored
    }

    @Override
    public void onRecordingStarted() {
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPictureTaken(@Nullable final byte[] imageData) {
        if (mIsDestroyed) return;

        if(imageData == null || imageData.length == 0) {
            showPictureFailure();
            return;
        }

        // Checked after the empty-data case, so the failure notice still shows while the executor
        // is shutting down.
        if (mIsExecutorShutDown) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                prepareOutputFile(new PreparedFileCallback() {
                    @Override
                    public void onFileReady(@Nullable Uri outputUri) {

                        ParcelFileDescriptor pfd = null;
                        FileOutputStream outStream = null;

                        try {

                            if (outputUri == null) {
                                CustomCameraActivityController.this.mHandler.post(pictureFailedTask);
                                return;

                            } else {
                                // Opened in read-write mode through the ContentResolver, which
                                // accepts content and file URIs.
                                pfd = CustomCameraActivityController.this.mContentResolver.openFileDescriptor(outputUri, "rw");

                                if (pfd == null) {
                                    CustomCameraActivityController.this.mHandler.post(pictureFailedTask);
                                    return;

                                } else {
                                    FileDescriptor fd1 = pfd.getFileDescriptor();
                                    outStream = new FileOutputStream(fd1);
                                    IOUtils.write(imageData, outStream);
                                    // The URI is recorded only after all bytes are written, so a
                                    // failed write leaves mOutputUri unchanged.
                                    CustomCameraActivityController.this.mOutputUri = outputUri;
                                }
                            }


                        } catch (Exception ex) {
                            CustomCameraActivityController.this.mHandler.post(pictureFailedTask);
                            return;

                        } finally {
                            // Runs on success and on every early return. Descriptor close errors
                            // are only logged, and closeQuietly ignores a null stream and close
                            // errors.
                            if (pfd != null) {
                                try {
                                    pfd.close();

                                } catch (Exception ex) {
                                    LOGGER.warn(LogTags.MARKER, "onPictureTaken", ex);
                                }
                            }

                            IOUtils.closeQuietly(outStream);
                        }

                        // Reached only on success; the failure paths rely on pictureFailedTask to
                        // call finishIfReady.
                        finishIfReady();
                    }
                });
            }
        });

    }

    /**
     * Shared failure action posted by onPictureTaken. It shows the notice and advances the
     * teardown, which ends in the camera-unavailable view once all gates pass with no stored URI.
     */
    @NonNull
    private final Runnable pictureFailedTask = new Runnable() {
        @Override
        public void run() {
            mCameraView.showNotification(R.string.picture_taking_failed, NotificationIconType.ERROR);
            finishIfReady();
        }
    };

    @Override
    public void onRecorderStopped() {
        finishIfReady();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (mIsDestroyed) {
            return;
        }

        this.mSurfaceTexture = surface;
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;

        switch (mCameraMode) {
            case PHOTO:
                mPhotoRecorder.onSurfaceTextureAvailable(surface, width, height);
                break;

            case VIDEO:
                mVideoRecorder.onSurfaceTextureAvailable(surface, width, height);
                break;
            default:
                throw new IllegalStateException("unknown mCameraMode: " + mCameraMode);
        }

        if (this.mPreviewPending) {
            this.mPreviewPending = false;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        if (mIsDestroyed) {
            return;
        }

        this.mSurfaceTexture = surface;
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;

        switch (mCameraMode) {
            case PHOTO:
                mPhotoRecorder.onSurfaceTextureSizeChanged(surface, width, height);
                break;

            case VIDEO:
                mVideoRecorder.onSurfaceTextureSizeChanged(surface, width, height);
                break;
            default:
                throw new IllegalStateException("unknown mCameraMode: " + mCameraMode);
        }
    }


    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        mSurfaceTexture = null;
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;

        if (this.mIsDestroyed) {
            return false;
        }

        if (this.mPreviewPending) {
            this.mPreviewPending = false;
            return false;
        }

        switch (mCameraMode) {
            case PHOTO:
                return mPhotoRecorder.onSurfaceTextureDestroyed(surface);

            case VIDEO:
                return mVideoRecorder.onSurfaceTextureDestroyed(surface);

            default:
                throw new IllegalStateException("unknown mCameraMode: " + mCameraMode);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        if (mIsDestroyed) {
            return;
        }

        this.mSurfaceTexture = surface;

        if (this.mPreviewPending) {
            return;
        }

        switch (mCameraMode) {
            case PHOTO:
                mPhotoRecorder.onSurfaceTextureUpdated(surface);
                break;
            case VIDEO:
                mVideoRecorder.onSurfaceTextureUpdated(surface);
                break;

            default:
                throw new IllegalStateException("unknown mCameraMode: " + mCameraMode);
        }
    }

    @Override
    public void onVideoError(@NonNull MediaError error) {
        if (mIsDestroyed) {
            return;
        }

        mCameraView.showError(error);
    }

    @Override
    public void onVideoReady() {
        if (mVideoReady) {
            return;
        }

        mVideoReady = true;
        finishIfReady();
    }

    @Override
    public void onRecordingCompleted(final long elapsedMs, @NonNull final Uri outputUri) {
        if (mIsDestroyed || mIsExecutorShutDown) {
            return;
        }

        if (!mIsRecording) {
            throw new IllegalStateException("onRecordingCompleted when not recording");
        }

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                mRecordingDurationMs = elapsedMs;
                mOutputUri = outputUri;
                finishIfReady();
            }
        });

    }

    @Override
    public void onRecordingFailed() {
        if (mIsDestroyed) {
            return;
        }

        IllegalStateException illegalState = new IllegalStateException("couldn't record");
        mCameraView.showError(illegalState);
        finishIfReady();
    }

    @Override
    public void onPhotoReady() {
        mPhotoReady = true;
        finishIfReady();
    }

    @Override
    public void onVideoPicked(@NonNull Uri uri) {
        if (mIsDestroyed) {
            return;
        }

        this.mOutputUri = uri;
        this.mCameraModeOnResult = CameraMode.VIDEO;

        Intent data = CustomCameraActivity.createVideoAttachmentIntent(uri);
        mCameraView.finishWithResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onPhotoPicked(@NonNull Uri uri) {
        if (mIsDestroyed) {
            return;
        }

        this.mOutputUri = uri;
        this.mCameraModeOnResult = CameraMode.PHOTO;

        Intent data = CustomCameraActivity.createPhotoAttachmentIntent(uri);
        mCameraView.finishWithResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onCameraSwitched() {
        if (mIsDestroyed) {
            return;
        }

        mCameraView.openMediaPicker();
    }

    /**
     * The two capture modes; each switch on the mode throws for any value outside these.
     */
    public enum CameraMode {
        PHOTO,
        VIDEO
    }

    /**
     * Takes the handler and content resolver from the Application and creates both recorders on
     * the same executor and TextureView as this controller; only the photo recorder uses the
     * display.
     */
    CustomCameraActivityController(
            @NonNull CameraView cameraView,
            @NonNull ExecutorService executor,
            @NonNull Application application,
            @NonNull FlashModeProvider flashModeProvider,
            @NonNull MediaFileProvider recorderTypeProvider,
            @NonNull AutoFitTextureView textureView,
            @NonNull Display display, 
            @NonNull PermissionRequester permissionCheck) {
        this(
                cameraView,
                executor,
                application.getHandler(),
                flashModeProvider,
                recorderTypeProvider,
                application.getContentResolver(),
                VideoRecorder.Factory.create(textureView, executor),
                PhotoRecorder.Factory.create(textureView, display, executor),
                textureView,
                BuildInfo.INSTANCE, 
                permissionCheck);
    }

    /**
     * Stores the collaborators and does nothing else; no recorder or listener is wired until
     * start() runs.
     */
    CustomCameraActivityController(
            final @NonNull CameraView cam,
            final @NonNull ExecutorService epg,
            final @NonNull Handler hdlr,
            final @NonNull FlashModeProvider fmp,
            final @NonNull MediaFileProvider sp,
            final @NonNull ContentResolver cr,
            final @NonNull VideoRecorder vr,
            final @NonNull PhotoRecorder pr,
            final @NonNull AutoFitTextureView tex,
            final @NonNull BuildInfo bi, 
            final @NonNull PermissionRequester perms) {

        mCameraView = cam;
        mExecutor = epg;
        mHandler = hdlr;
        mFlashModeProvider = fmp;
        mRecorderTypeProvider = sp;
        mContentResolver = cr;
        mVideoRecorder = vr;
        mPhotoRecorder = pr;
        mTextureView = tex;
        mBuildInfo = bi;
        mPermissionRequester = perms;

    }
}
