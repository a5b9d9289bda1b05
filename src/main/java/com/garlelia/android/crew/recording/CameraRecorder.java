package com.garlelia.android.crew.recording;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;

import media.MediaError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What PhotoRecorder and VideoRecorder share: the camera of the chosen recorder type, opened on the
 * controller's executor once the preview surface is there, shown in the texture view, and released
 * on stop. Events go to the listener on the main thread.
 */
abstract class CameraRecorder implements TextureView.SurfaceTextureListener {

    private static final Logger LOGGER = LoggerFactory.getLogger("CameraRecorder");

    @NonNull protected final AutoFitTextureView mTextureView;
    @NonNull protected final ExecutorService mExecutor;
    @NonNull protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Nullable protected volatile CameraEventListener mListener;
    @NonNull protected volatile RecorderType mRecorderType = RecorderType.REAR_FACING_CAMERA;

    /** Touched on the executor only. */
    @Nullable protected Camera mCamera;
    protected int mCameraId = -1;
    @Nullable private SurfaceTexture mSurface;
    protected volatile boolean mIsShutDown = false;

    CameraRecorder(@NonNull AutoFitTextureView textureView, @NonNull ExecutorService executor) {
        mTextureView = textureView;
        mExecutor = executor;
    }

    public void setEventListener(@Nullable CameraEventListener listener) {
        mListener = listener;
    }

    /** Switches to the camera of this type; an open preview moves over to it. */
    public void setRecorderType(@NonNull RecorderType recorderType) {
        if (mRecorderType == recorderType) {
            return;
        }
        mRecorderType = recorderType;
        submit(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    releaseCamera();
                    openCamera();
                }
            }
        });
    }

    /**
     * Lets go of the camera and tells the listener it is free, so the other recorder can open it
     * on the surface; the next surface opens it here again.
     */
    public void stop() {
        submit(new Runnable() {
            @Override
            public void run() {
                onStop();
                releaseCamera();
                post(new Event() {
                    @Override
                    public void send(@NonNull CameraEventListener listener) {
                        listener.onCameraReady();
                    }
                });
            }
        });
    }

    /** Lets go of the camera for good and then tells the listener this recorder is done. */
    public void shutdown() {
        submit(new Runnable() {
            @Override
            public void run() {
                onStop();
                releaseCamera();
                mIsShutDown = true;
                post(new Event() {
                    @Override
                    public void send(@NonNull CameraEventListener listener) {
                        onShutDown(listener);
                    }
                });
            }
        });
    }

    /** Runs on the executor before the camera is released. */
    protected void onStop() {
    }

    /** Tells the listener this recorder is done. */
    protected abstract void onShutDown(@NonNull CameraEventListener listener);

    /** Sets this recorder's own parameters on a freshly opened camera. */
    protected abstract void configure(@NonNull Camera camera, @NonNull Camera.Parameters parameters);

    @Override
    public void onSurfaceTextureAvailable(@NonNull final SurfaceTexture surface, int width, int height) {
        submit(new Runnable() {
            @Override
            public void run() {
                mSurface = surface;
                if (mCamera == null) {
                    openCamera();
                } else {
                    startPreview();
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull final SurfaceTexture surface, int width, int height) {
        submit(new Runnable() {
            @Override
            public void run() {
                mSurface = surface;
                if (mCamera != null) {
                    startPreview();
                }
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        submit(new Runnable() {
            @Override
            public void run() {
                mSurface = null;
                onStop();
                releaseCamera();
            }
        });
        // the surface is released by whoever removes the preview
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    /** On the executor: opens the camera of the current type and shows its preview. */
    protected void openCamera() {
        if (mIsShutDown || mSurface == null) {
            return;
        }
        int cameraId = MediaFileProvider.findCameraId(mRecorderType);
        if (cameraId < 0) {
            return;
        }
        try {
            Camera camera = Camera.open(cameraId);
            mCamera = camera;
            mCameraId = cameraId;
            Camera.Parameters parameters = camera.getParameters();
            configure(camera, parameters);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(displayOrientation());
        } catch (RuntimeException e) {
            LOGGER.warn("couldn't open camera " + cameraId, e);
            releaseCamera();
            final MediaError error = new MediaError("couldn't open the camera", e);
            post(new Event() {
                @Override
                public void send(@NonNull CameraEventListener listener) {
                    listener.onMediaPickingFailed(error);
                }
            });
            return;
        }
        startPreview();
    }

    private void startPreview() {
        Camera camera = mCamera;
        SurfaceTexture surface = mSurface;
        if (camera == null || surface == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            LOGGER.warn("couldn't start preview", e);
            return;
        }
        post(new Event() {
            @Override
            public void send(@NonNull CameraEventListener listener) {
                listener.onPreviewStarted();
            }
        });
    }

    protected void releaseCamera() {
        Camera camera = mCamera;
        mCamera = null;
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (RuntimeException e) {
            LOGGER.warn("stopPreview failed", e);
        }
        camera.release();
    }

    /** The clockwise rotation of the preview that makes it upright on the current display. */
    protected int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = displayRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The rotation the recorded picture or video needs to show upright. */
    protected int captureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = displayRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    protected int displayRotationDegrees() {
        android.view.Display display = mTextureView.getDisplay();
        int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
        switch (rotation) {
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

    protected void submit(@NonNull Runnable task) {
        if (mExecutor.isShutdown()) {
            return;
        }
        try {
            mExecutor.submit(task);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // the controller has shut its executor down
        }
    }

    protected interface Event {
        void send(@NonNull CameraEventListener listener);
    }

    protected void post(@NonNull final Event event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraEventListener listener = mListener;
                if (listener != null) {
                    event.send(listener);
                }
            }
        });
    }
}
