/*
 * Draws an animated, amplitude-driven wave onto a surface while audio is captured. Every state
 * change and every frame runs as a task on one executor. startVisualizing installs the surface
 * holder and amplitude provider and starts a Timer that, every 15 ms, queues an updateView task.
 * updateView scales and smooths the amplitude, then draws one thick wave and three thinner ones.
 * resetRecording and release stop the timer, shut down the provider, release surfaces and post a
 * stopped event on the main thread. release also shuts down the executor, so it must be the last
 * call.
 */
package com.garlelia.android.crew.ui.popupmedia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.events3.EventBusHolder;

import app.events4.EventBus;

import app.util3.DimensionUtils;

import com.garlelia.android.crew.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import logging.LoggerProvider;

public class AudioVisualizerController {

    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();

    @NonNull
    private final Paint pathPaint = new Paint();

    @NonNull
    private final Paint backgroundPaint = new Paint();

    @NonNull
    private final Paint linePaint = new Paint();

    /**
     * Every mutable field is read and written only inside tasks submitted here. With the default
     * single-thread executor those tasks run one at a time in submission order, so the fields need
     * no locking.
     */
    @NonNull
    private final ExecutorService executor;

    @NonNull
    private final EventBus eventBus;

    /**
     * Null whenever visualization is not running. Queued draw tasks check it so that frames
     * submitted before a teardown are dropped.
     */
    private Timer timer;

    private boolean updatesPaused = false;

    /**
     * updateView draws to this surface when it is set and falls back to recordingSurfaceHolder
     * otherwise.
     */
    private Surface playbackSurface;

    private SurfaceHolder recordingSurfaceHolder;

    /**
     * Pixels the wave shifts per frame: 8 px on each 15 ms tick.
     */
    public int scrollStep;

    /**
     * After the first frame it stays within [0.1, 1], because the raw value is clamped to that
     * range and the rise and fall limits only move it toward a value already inside it.
     */
    public float smoothedAmplitude;

    private AmplitudeProvider amplitudeProvider;

    /**
     * Horizontal offset in pixels that scrolls the wave and wraps back to 0 once it passes the
     * canvas width.
     */
    private double phase;

    public AudioVisualizerController(@NonNull Context context) {
        this(context, Executors.newSingleThreadExecutor(), EventBusHolder.getBus());
    }

    /*package*/ AudioVisualizerController(@NonNull Context context, @NonNull ExecutorService executor, @NonNull EventBus bus) {
        this.executor = executor;
        this.eventBus = bus;

        final int greyColor = ContextCompat.getColor(context, R.color.crew_dark_red);
        final int redColor = ContextCompat.getColor(context, R.color.crew_yellow);

        // The 3 dp width serves as both the main wave's stroke width and its corner-rounding
        // radius.
        final int colWith = DimensionUtils.dpToPx(context, 3);
        final int lineWidth = DimensionUtils.dpToPx(context, 1);

        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setPathEffect(new CornerPathEffect(colWith));
        pathPaint.setStrokeWidth(colWith);
        pathPaint.setDither(true);
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(greyColor);

        backgroundPaint.setColor(Color.WHITE);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        linePaint.setColor(redColor);

        scrollStep = 8;

        // smoothedAmplitude holds the last calculated amplitude and is used to smoothen
        // fluctuations in the measured amplitude.
        smoothedAmplitude = 0;
    }

    /**
     * Runs after every task already queued, then stops the executor. With the default executor,
     * any later start or reset call throws RejectedExecutionException when it submits.
     */
    public void release() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                resetPlayback();
                executor.shutdownNow();
            }
        });
    }

    /**
     * Posts the stopped event only when a recording holder existed, whereas resetRecordingSurface
     * always posts it.
     */
    private void resetPlayback() {
        teardownTimerAndAmplitudeProvider();

        if (null == playbackSurface) {
            logger.debug("reset: no Surface", "AudioVisualizerCntr");
        } else {
            playbackSurface.release();
            logger.debug("reset: mPlaybackSurface released", "AudioVisualizerCntr");
            playbackSurface = null;
        }

        if (null == recordingSurfaceHolder) {
            logger.debug("reset: no SurfaceHolder", "AudioVisualizerCntr");
        } else {
            Surface surface = recordingSurfaceHolder.getSurface();
            // A holder may no longer have a surface, in which case there is nothing to release.
            if (null == surface) {
                logger.debug("reset: SurfaceHolder did not have a Surface", "AudioVisualizerCntr");
            } else {
                surface.release();
                logger.debug("reset: SurfaceHolder released", "AudioVisualizerCntr");
            }
            recordingSurfaceHolder = null;
            notifyVisualizationStopped();
        }
        updatesPaused = false;
    }

    public void resetRecording() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                resetRecordingSurface();
            }
        });
    }

    /**
     * Tears down the timer and provider and releases the recording surface, but keeps the executor
     * running so visualization can start again.
     */
    private void resetRecordingSurface() {
        teardownTimerAndAmplitudeProvider();

        if (null == recordingSurfaceHolder) {
            logger.debug("resetRecordingVisualization: no SurfaceHolder", "AudioVisualizerCntr");
        } else {
            recordingSurfaceHolder.getSurface().release();
            logger.debug("resetRecordingVisualization: mRecordingSurfaceHolder released", "AudioVisualizerCntr");
            recordingSurfaceHolder = null;
        }
        updatesPaused = false;
        notifyVisualizationStopped();
    }

    private void notifyVisualizationStopped() {
        RecordingVisualizationEvent event =
                new RecordingVisualizationEvent(
                        RecordingVisualizationEvent.RecordingVisualizationEventType.RECORDING_VISUALIZATION_STOPPED);
        // This runs on the executor thread, so the event is handed to main-thread subscribers such
        // as UI controllers.
        eventBus.postOnMain(event);
    }

    /**
     * cancel stops future ticks, and purge drops the cancelled tasks from the timer's queue.
     * Nulling the field makes draw tasks already queued on the executor return without drawing.
     */
    private void teardownTimerAndAmplitudeProvider() {
        if (null == timer) {
            logger.debug("teardownTimerAndAmplitudeProvider: no Timer", "AudioVisualizerCntr");
        } else {
            timer.cancel();
            timer.purge();
            timer = null;
            logger.debug("teardownTimerAndAmplitudeProvider: timer cancelled & set to null", "AudioVisualizerCntr");
        }
        if (null == amplitudeProvider) {
            logger.debug("teardownTimerAndAmplitudeProvider: no AmplitudeProvider", "AudioVisualizerCntr");
        } else {
            amplitudeProvider.shutdown();
            amplitudeProvider = null;
            logger.debug("teardownTimerAndAmplitudeProvider: AmplitudeProvider shutdown and set to null", "AudioVisualizerCntr");
        }
    }

    public void startVisualizing(@NonNull final SurfaceHolder surfaceHolder, @NonNull final AmplitudeProvider amplitudeProvider) {

        executor.submit(new Runnable() {
            @Override
            public void run() {
                timer = new Timer();

                recordingSurfaceHolder = surfaceHolder;
                AudioVisualizerController.this.amplitudeProvider = amplitudeProvider;

                // Queued as a separate task, so it runs right after this setup task. Every draw
                // task that the timer submits later lands behind it, so the provider is started
                // before the first frame reads an amplitude.
                executor.submit(new Runnable() { @Override public void run() { amplitudeProvider.start(); } });

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (null == timer) {
                            // The timer was torn down in the meantime.
                            return;
                        }
                        updateView();
                    }
                };
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread and skips submitting once the executor has been
                        // shut down by release.
                        if (executor.isShutdown() || executor.isTerminated()) {
                            logger.debug("ignoring task since executor is shutdown", "AudioVisualizerCntr");
                            return;
                        }
                        executor.submit(runnable);
                    }
                };
                // The first tick fires immediately, then one every 15 ms. At a fixed rate, ticks
                // that were delayed are run back to back to catch up.
                timer.scheduleAtFixedRate(timerTask, 0, 15);
                logger.debug("startVisualizing: timer scheduled", "AudioVisualizerCntr");
            }
        });
    }
    private void updateView() {
        if (updatesPaused) {
            return;
        }
        final AmplitudeProvider amplitudeProvider = this.amplitudeProvider;
        // Each frame needs a provider and at least one drawing target; otherwise it is logged and
        // skipped.
        if (null == amplitudeProvider || (null == playbackSurface && null == recordingSurfaceHolder)) {
            logger.logError("updateView: mAmplitudeProvider: " + amplitudeProvider +
                    "; mRecordingSurfaceHolder: " + this.recordingSurfaceHolder +
                    "; mPlaybackSurface: " + this.playbackSurface,
                    "AudioVisualizerCntr");
            return;
        }

        // Scale the amplitude into the range [0.1, 1].
        float newValue = Math.max(0.1f, amplitudeProvider.getAmplitude() / 16000f);
        // Dividing by 16000 and clamping: 8000 gives 0.5, 0 gives 0.1, and 32000 gives 2, which is
        // capped to 1.
        float amplitude = Math.min(1.f, newValue);

        // Limit how fast the amplitude may rise or fall between two frames.
        if (amplitude > smoothedAmplitude + 0.3f) {
            amplitude = smoothedAmplitude + 0.3f;
        } else if (amplitude < smoothedAmplitude - 0.05f) {
            amplitude = smoothedAmplitude - 0.05f;
        }
        // Worked numbers: with smoothed 0.2 and raw 0.9 the result is 0.5, since the rise is
        // capped at 0.3. With smoothed 0.6 and raw 0.1 the result is 0.55, since the fall is
        // capped at 0.05. So the wave jumps up quickly but decays over several frames.
        smoothedAmplitude = amplitude;

        Canvas canvas;
        if (null != playbackSurface) {
            // Passing null locks the whole surface.
            canvas = playbackSurface.lockCanvas(null);
        } else {
            if (null == recordingSurfaceHolder) {
                throw new IllegalStateException("must provide either surface or surfaceholder");
            }
            canvas = recordingSurfaceHolder.lockCanvas();
        }
        // Nothing was locked, so nothing has to be posted back.
        if (null == canvas) {
            logger.logError("updateView: canvas was null", "AudioVisualizerCntr");
            return;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        phase += scrollStep;
        // For example, with width 400 and phase 396, adding 8 gives 404, so phase becomes 0.
        if (phase > width) {
            phase = 0;
        }
        // A locked canvas must be posted even when nothing is drawn, or the surface stays locked.
        if (width == 0 || height == 0) {
            logger.logError("updateView: width=" + width + "; height=" + height, "AudioVisualizerCntr");
            if (null != playbackSurface) {
                playbackSurface.unlockCanvasAndPost(canvas);
            } else {
                // In this branch the canvas came from the holder, so the holder is non-null here.
                recordingSurfaceHolder.unlockCanvasAndPost(canvas);
            }
            return;
        }

        canvas.drawRect(0, 0, width, height, backgroundPaint);

        int heightOver2 = height / 2;
        // With freq 2 the sine argument is (i + phase) * 2π / width, which gives exactly one
        // period across the width. For width 400, i + phase = 100 lands on the peak sin(π/2) = 1.
        double widthXPi = Math.PI / width;
        float heightOver2Prefix = (float) heightOver2;

        float w2 = width / 2f;
        canvas.drawLine(0, heightOver2Prefix, width, heightOver2Prefix, linePaint);
        final Path plot1 = new Path();
        final Path plot2 = new Path();
        final Path plot3 = new Path();
        final Path plot4 = new Path();
        final int freq = 2;

        plot1.moveTo(0, heightOver2Prefix);
        plot2.moveTo(0, heightOver2Prefix);
        plot3.moveTo(0, heightOver2Prefix);
        plot4.moveTo(1, heightOver2Prefix);

        int theScale = 5;
        // Samples every 5 px. For width 400, i runs 5, 10, … 400, which is 80 points.
        for (int i = theScale; i < width + theScale; i = i + theScale) {

            // Fade the waves in and out at the left and right side.
            double fadeEffect;
            // Example for width 400: i = 100 gives 0.5, i = 300 gives 0.5, and i = 200 gives 1,
            // which the next step caps to 0.8.
            if (i < w2) {
                fadeEffect = (double) i / w2;
            } else if (i > width - w2) {
                fadeEffect = (double) (width - i) / w2;
            } else {
                fadeEffect = 1;
            }

            // Avoid getting too close to the max height
            fadeEffect = fadeEffect > 0.8 ? 0.8 : fadeEffect;

            double x = Math.sin((i + phase) * freq * widthXPi);
            // Canvas y grows downward, so the full-size y2 wave dips below the center line where
            // the sine is positive, and y1 mirrors it at a third of the height. Example for height
            // 200, amplitude 1, fade 0.8 and sine 1: y2 = 180 and y1 = 73.6.
            float y1 = (float) (heightOver2 + heightOver2 * x * amplitude * fadeEffect * 0.33 * -1);
            float y2 = (float) (heightOver2 + heightOver2 * x * amplitude * fadeEffect);
            float y3 = (float) (heightOver2 + heightOver2 * Math.sin((i + phase) * freq * widthXPi) * amplitude * fadeEffect * 0.66);
            plot3.lineTo(i, y3);
            // Moving to the point just drawn starts a new contour, so each 5 px segment is its own
            // contour.
            plot3.moveTo(i, y3);
            float y4 = (float) (heightOver2 + heightOver2 * Math.sin((i + phase) * freq * widthXPi) * amplitude * fadeEffect * 0.33);
            plot4.lineTo(i, y4);
            plot4.moveTo(i, y4);

            plot1.lineTo(i, y1);
            plot1.moveTo(i, y1);
            plot2.lineTo(i, y2);
            plot2.moveTo(i, y2);
        }
        canvas.drawPath(plot1, linePaint);
        canvas.drawPath(plot3, linePaint);
        canvas.drawPath(plot4, linePaint);
        // The thick main wave is drawn last so it sits on top of the thin waves and the center
        // line.
        canvas.drawPath(plot2, pathPaint);

        if (null != playbackSurface) {
            playbackSurface.unlockCanvasAndPost(canvas);
        } else {
            if (null == recordingSurfaceHolder) {
                throw new IllegalStateException("unlockCanvasAndPost: must provide either surface or surfaceholder");
            }
            recordingSurfaceHolder.unlockCanvasAndPost(canvas);
        }
    }


    /**
     * start is called once on the executor after setup, getAmplitude once per frame, and shutdown
     * on reset or release. An amplitude of 16000 or more fills the full half-height.
     */
    public interface AmplitudeProvider {

        void start();

        long getAmplitude();

        void shutdown();

    }

    /**
     * This controller posts only the STOPPED type.
     */
    public static class RecordingVisualizationEvent {

        public RecordingVisualizationEvent(@NonNull RecordingVisualizationEventType eventType) {
            type = eventType;
        }

        @NonNull
        public final RecordingVisualizationEventType type;

        public enum RecordingVisualizationEventType {
            RECORDING_VISUALIZATION_STARTED,
            RECORDING_VISUALIZATION_STOPPED,
        }

    }

}
