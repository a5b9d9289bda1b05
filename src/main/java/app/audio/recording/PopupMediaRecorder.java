/*
 * Records mono microphone audio to an AAC-encoded MPEG-4 file while a visualizer draws its
 * amplitude and a timer posts progress events. startRecording queues setup on a single-thread
 * executor: it picks the output file by storage type, configures and starts a MediaRecorder, posts
 * RECORDING_STARTED on the main thread, gives the visualizer an amplitude source, and schedules a
 * ProgressTimerTask every 15 ms. stopRecording returns the path and the last measured elapsed time
 * at once, clears resultPath so a repeat call returns null, and queues cleanup that cancels the
 * task, releases the recorder and posts RECORDING_STOPPED. Start setup, stop cleanup and
 * shutdown's release all run on that one executor thread, in the order they were submitted.
 */
package app.audio.recording;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.recording.RecorderType;
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController;
import com.garlelia.android.crew.ui.popupmedia.PopupMediaRecordingStateChangeEvent;
import com.garlelia.android.crew.ui.popupmedia.PopupRecordingController;
import com.google.common.base.Stopwatch;

import app.events3.EventBusHolder;
import app.events4.EventBus;
import app.util3.FileUtils;
import app.util3.StopwatchFactory;

import logging.Logger;
import logging.LoggerProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * PopupMediaRecorder records the audio for PopupMedia.
 */
public class PopupMediaRecorder
{
    /**
     * Every state and progress event goes out through postOnMain on this bus.
     */
    @NonNull
    private final EventBus eventBus;

    /**
     * Runs each recording's ProgressTimerTask; only shutdown cancels it, so one timer serves all
     * recordings of this instance.
     */
    @NonNull
    private final Timer timer;

    @NonNull
    private final Placeholder placeholder;

    @NonNull
    private final StopwatchFactory stopwatchFactory;

    /**
     * Given an amplitude source once recording starts, reset by stop cleanup and released by
     * shutdown.
     */
    @NonNull
    private final AudioVisualizerController visualizer;

    /**
     * The single worker thread keeps setup, cleanup and release from overlapping, so a stop queued
     * after a start always runs after that start's setup has finished or bailed out.
     */
    @NonNull
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Volatile because the executor thread writes it while stopRecording reads and clears it on
     * the caller's thread.
     */
    @Nullable
    private volatile String resultPath;

    /**
     * Volatile for the same reason; it is set only after the recorder started successfully, so
     * stopRecording treats null as nothing to stop.
     */
    @Nullable
    private volatile ProgressTimerTask progressTimerTask;

    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();

    /**
     * Uses the process-wide bus and fresh timer and stopwatch factory.
     */
    public PopupMediaRecorder(@NonNull final AudioVisualizerController visualizer)
    {
        this(EventBusHolder.getBus(),
             new Timer(),
             new Placeholder(),
             new StopwatchFactory(),
             visualizer);
    }

    /**
     * Package-private so code in this package can supply its own bus, timer and stopwatch factory.
     */
    PopupMediaRecorder(@NonNull final EventBus eventBus,
                       @NonNull final Timer timer,
                       @NonNull final Placeholder placeholder,
                       @NonNull final StopwatchFactory stopwatchFactory,
                       @NonNull final AudioVisualizerController visualizer)
    {
        this.eventBus = eventBus;
        this.timer = timer;
        this.placeholder = placeholder;
        this.stopwatchFactory = stopwatchFactory;
        this.visualizer = visualizer;
    }

    /**
     * Warning level with no exception attached.
     */
    private void logMessage(@NonNull final String message)
    {
        LOG.warning(message, TAG, null, null);
    }

    private void logError(@NonNull final String message, @NonNull final Exception e)
    {
        LOG.error(message, TAG, e, Boolean.FALSE);
    }

    @NonNull
    private final Map<RecorderType, SortedSet<Integer>> supportedRates = new HashMap<>();

    @NonNull
    private final Map<Integer, Integer> codeMap = new HashMap<>();

    @NonNull
    private final Map<Integer, Integer> reverseCodeMap = new HashMap<>();

    /**
     * Non-null from the start of setup until releaseRecorder; the amplitude provider reads it on
     * each call and reports 0 once it is null.
     */
    @Nullable
    private MediaRecorder mediaRecorder;
    @Nullable
    private Camera camera;

    private static final String TAG = "PopupMediaRecorder";

    /**
     * Releases the recorder before deleting, so the file is removed only after the recorder has
     * been stopped and released; a failed delete is only logged.
     */
    private void cleanupResultFile()
    {
        releaseRecorder();

        final String mResultPathShadow = resultPath;

        // TextUtils.isEmpty covers both null and the empty string, so neither leads to a delete
        // attempt.
        if (TextUtils.isEmpty(mResultPathShadow))
        {
            LOG.debug("cleanup: noResultFile", TAG);
        }
        else
        {
            final File file = new File(mResultPathShadow);

            final boolean deleted = file.delete();

            LOG.debug("cleanup: deleted: " + deleted, TAG);
        }
    }

    /**
     * Each stop, reset and release call has its own try, so an exception from one, such as stop on
     * a recorder that never started, still lets the later ones run.
     */
    private void releaseRecorder()
    {
        if (mediaRecorder == null)
        {
            LOG.debug("mMediaRecorder was null, no need to clean it up", TAG);
        }
        else
        {
            final MediaRecorder mr = mediaRecorder;
            // Clearing the field before the calls makes a second releaseRecorder a no-op even if
            // one of the calls below throws.
            mediaRecorder = null;

            try
            {
                mr.stop();
            }
            catch (Exception e)
            {
                logError("mMediaRecorder.stop failed", e);
            }

            try
            {
                mr.reset();
            }
            catch (Exception e)
            {
                logError("mMediaRecorder.reset failed", e);
            }

            try
            {
                mr.release();
            }
            catch (Exception e)
            {
                logError("mMediaRecorder.release failed", e);
            }
        }

        if (camera == null)
        {
            LOG.debug("mCamera was null, no need to clean it up", TAG);
        }
        else
        {
            final Camera camera = this.camera;
            // Same pattern as the recorder: clear first, then stop preview and release in separate
            // tries.
            this.camera = null;

            try
            {
                camera.stopPreview();
            }
            catch (Exception e)
            {
                logError("mCamera.stopPreview failed", e);
            }

            try
            {
                camera.release();
            }
            catch (Exception e)
            {
                logError("mCamera.release failed", e);
            }
        }
    }

    public void shutdown()
    {
        // The visualizer is released at once on the caller's thread; the rest waits its turn on
        // the executor.
        visualizer.release();

        // Submitting to a shut-down executor throws RejectedExecutionException, so a second
        // shutdown call skips the queued release.
        if (!executor.isShutdown())
        {
            // Runs after any queued start or stop cleanup, then ends the timer thread.
            executor.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    final ProgressTimerTask task = progressTimerTask;
                    if (task != null)
                    {
                        task.cancel();
                        progressTimerTask = null;
                    }

                    releaseRecorder();

                    timer.cancel();
                }
            });
        }

        // shutdown lets queued tasks finish. After it, stopRecording schedules no cleanup.
        executor.shutdown();
    }

    @SuppressWarnings ("WeakerAccess")
    public static class RecordingProgressEvent
    {
        // Between 0 and 100, as capped by ProgressTimerTask.run.
        public final double percent;

        public RecordingProgressEvent(final double percent)
        {
            this.percent = percent;
        }

        @Override
        public String toString()
        {
            return "RecordingProgressEvent{" +
                   "mPercent=" + percent +
                   "}";
        }
    }

    @SuppressWarnings ("WeakerAccess")
    public static class RecordingCompletedEvent
    {
        @NonNull
        public final String path;

        // Elapsed milliseconds, as stopRecording passes them.
        public final long duration;

        public RecordingCompletedEvent(@NonNull final String path, final long duration)
        {
            this.path = path;
            this.duration = duration;
        }

        @Override
        public String toString()
        {
            return "RecordingCompletedEvent{" +
                   "mPath=" + path +
                   "mDuration=" + duration +
                   "}";
        }
    }

    /**
     * Answers synchronously from state the queued start wrote; returns null if that start has not
     * yet scheduled its progress task, if its setup failed, or if stop was already called. The
     * finally block runs on every path, including those null returns.
     */
    @Nullable
    public RecordingCompletedEvent stopRecording()
    {
        try
        {
            final ProgressTimerTask s = progressTimerTask;

            if (s == null)
            {
                logMessage("stop: in unexpected state: mProgressUpdateTimerTask null");
                return null;
            }

            final String mResultPathShadow = resultPath;

            if (mResultPathShadow == null)
            {
                logMessage("stop: in unexpected state: mResultPath null");
                return null;
            }

            // No fresh measurement here: this is the value from the most recent timer tick, so it
            // can trail the true elapsed time by up to about one 15 ms period.
            final long elapsedMillis = s.getLastElapsed();

            LOG.debug("stop: mResultPath: " + mResultPathShadow, TAG);

            return new RecordingCompletedEvent(mResultPathShadow, elapsedMillis);
        }
        finally
        {
            // if the caller calls stop again, they are ignored
            resultPath = null;

            // Once shutdown has run, its own queued task already does the release, so nothing is
            // queued here.
            if (!executor.isShutdown())
            {
                executor.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        LOG.debug("stop: final cleanup", TAG);

                        // Order matters: the task is cancelled before the release so no progress
                        // events follow it, and RECORDING_STOPPED is posted only after the
                        // recorder is released.
                        visualizer.resetRecording();

                        final ProgressTimerTask task = progressTimerTask;
                        if (task != null)
                        {
                            task.cancel();
                            progressTimerTask = null;
                        }

                        releaseRecorder();

                        final PopupMediaRecordingStateChangeEvent stateChangeEvent =
                                new PopupMediaRecordingStateChangeEvent(
                                        PopupMediaRecordingStateChangeEvent.RecordingStateChange.RECORDING_STOPPED);
                        eventBus.postOnMain(stateChangeEvent);
                    }
                });
            }
        }
    }

    /**
     * All work is queued and this returns immediately. maxDuration is in milliseconds, since it
     * goes both to setMaxDuration and to the percent calculation against stopwatch milliseconds.
     * Any failed setup step logs, releases the recorder, deletes the output file and returns
     * without posting RECORDING_STARTED or scheduling progress.
     */
    public void startRecording(@NonNull final SurfaceHolder holder,
                               final int maxDuration,
                               @NonNull final PopupRecordingController.StorageType storageType,
                               @NonNull final MediaRecorder.OnInfoListener listener)
    {
        executor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setOnInfoListener(listener);

                final File tempFile;
                // INTERNAL and EXTERNAL each choose a different AAC file location; a null file
                // from either leads to the early return below.
                switch (storageType)
                {
                    case INTERNAL:
                        tempFile = FileUtils.INSTANCE.getTempAacFile();
                        break;
                    case EXTERNAL:
                        tempFile = FileUtils.INSTANCE.getMoviesAacFile();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown storageType: " + storageType);
                }

                final boolean noTempFile = tempFile == null;

                if (noTempFile)
                {
                    logMessage("recordAudio: noTempFile");
                    cleanupResultFile();
                    return;
                }

                // The canonical path resolves links and relative parts; if computing it throws,
                // the absolute path is used instead.
                try
                {
                    resultPath = tempFile.getCanonicalPath();
                    LOG.debug("recordAudio: video recording to canonical path: " + resultPath, TAG);
                }
                catch (Exception e)
                {
                    resultPath = tempFile.getAbsolutePath();
                    LOG.debug("recordAudio: video recording to: absolute path" + resultPath, TAG);
                }

                // When this limit is reached the recorder stops on its own and reports it through
                // the OnInfoListener passed in.
                mediaRecorder.setMaxDuration(maxDuration);

                // THIS MUST COME BEFORE setOutputFormat()!!!
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                try
                {
                    // MediaRecorder requires its calls in this order: source, output format, then
                    // encoder settings and output file, then prepare and start; moving a call out
                    // of order makes it throw.
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    LOG.debug("recordAudio: setOutputFormat", TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: setOutputFormat failed", e);
                    cleanupResultFile();
                    return;
                }

                try
                {
                    mediaRecorder.setAudioChannels(1);
                    LOG.debug("recordAudio: setAudioChannels", TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: setAudioChannels failed", e);
                    cleanupResultFile();
                    return;
                }

                try
                {
                    mediaRecorder.setAudioSamplingRate(16000);
                    LOG.debug("setAudioSamplingRate", TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: setAudioSamplingRate failed", e);
                    cleanupResultFile();
                    return;
                }

                try
                {
                    // At 40000 bits per second a 60000 ms recording holds about 300 KB of audio
                    // data (40000 / 8 × 60).
                    mediaRecorder.setAudioEncodingBitRate(40000);
                    LOG.debug("recordAudio: setAudioEncodingBitRate", TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: setAudioSamplingRate failed", e);
                    cleanupResultFile();
                    return;
                }

                try
                {
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    LOG.debug("recordAudio: setAudioEncoder", TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: setAudioEncoder failed", e);
                    cleanupResultFile();
                    return;
                }

                try
                {
                    mediaRecorder.setOutputFile(resultPath);
                    LOG.debug("recordAudio: setOutputFile: " + resultPath, TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: setOutputFile failed", e);
                    cleanupResultFile();
                    return;
                }

                try
                {
                    mediaRecorder.prepare();
                    LOG.debug("recordAudio: prepare", TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: prepare failed", e);
                    cleanupResultFile();
                    return;
                }

                try
                {
                    mediaRecorder.start();
                    LOG.debug("recordAudio: start", TAG);
                }
                catch (Exception e)
                {
                    logError("recordAudio: start failed", e);
                    cleanupResultFile();
                    return;
                }

                // Reached only after start succeeded, so listeners never see RECORDING_STARTED for
                // a recorder that failed to start.
                final PopupMediaRecordingStateChangeEvent stateChangeEvent =
                        new PopupMediaRecordingStateChangeEvent(
                                PopupMediaRecordingStateChangeEvent.RecordingStateChange.RECORDING_STARTED);
                eventBus.postOnMain(stateChangeEvent);

                // start and shutdown do nothing because this class owns the recorder's lifecycle;
                // the visualizer only samples amplitude.
                final AudioVisualizerController.AmplitudeProvider provider =
                        new AudioVisualizerController.AmplitudeProvider()
                {
                    @Override
                    public void start()
                    {
                        // already started before
                    }

                    @Override
                    public void shutdown()
                    {
                        // nothing
                    }

                    @Override
                    public long getAmplitude()
                    {
                        // getMaxAmplitude reports the peak since the previous call, and reading
                        // the field on each call lets it return 0 after releaseRecorder clears it.
                        return mediaRecorder == null ? 0 : mediaRecorder.getMaxAmplitude();
                    }
                };

                visualizer.startVisualizing(holder, provider);

                // A new task per recording, because a cancelled TimerTask cannot be scheduled
                // again.
                progressTimerTask =
                        new ProgressTimerTask(eventBus,
                                              stopwatchFactory,
                                              (long)maxDuration);

                // Delay 0 runs the first tick at once; that tick starts the stopwatch, so elapsed
                // time is counted from here, after the recorder has already started.
                timer.scheduleAtFixedRate(progressTimerTask, 0, 15);
            }
        });
    }

    private static class Placeholder
    {
    }

    /**
     * Posts the recording progress as a percentage of the maximum duration.
     */
    private static class ProgressTimerTask extends TimerTask
    {
        @NonNull
        private final EventBus eventBus;

        @NonNull
        private final StopwatchFactory stopwatchFactory;

        /**
         * In milliseconds. With 0, the first tick at 0 ms computes 0/0 and posts NaN, since
         * Math.min passes NaN through; later ticks post 100.
         */
        private final long maxDuration;

        private Stopwatch stopwatch;

        /**
         * Zero until the first tick; stays at its last value after cancel.
         */
        private long lastElapsed;

        private ProgressTimerTask(@NonNull final EventBus eventBus,
                                  @NonNull final StopwatchFactory stopwatchFactory,
                                  final long maxDuration)
        {
            this.eventBus = eventBus;
            this.maxDuration = maxDuration;
            this.stopwatchFactory = stopwatchFactory;
        }

        @Override
        public void run()
        {
            final long elapsedMillis = measureElapsedMillis();

            // For example, with maxDuration 30000 a tick at 7500 ms posts 25.0, and any tick past
            // 30000 ms posts 100.
            final double percent =
                    Math.min(100, ((double)elapsedMillis / (double)maxDuration) * 100);

            final RecordingProgressEvent event = new RecordingProgressEvent(percent);

            eventBus.postOnMain(event);
        }

        /**
         * Synchronized with stopStopwatch so a cancel cannot clear the stopwatch halfway through a
         * measurement.
         */
        private synchronized long measureElapsedMillis()
        {
            if (stopwatch == null)
            {
                stopwatch = stopwatchFactory.createStopwatch();
            }

            if (!stopwatch.isRunning())
            {
                stopwatch = stopwatch.start();
            }

            final Stopwatch stopwatch = this.stopwatch;

            lastElapsed = stopwatch.elapsed(TimeUnit.MILLISECONDS);

            return lastElapsed;
        }

        private synchronized long getLastElapsed()
        {
            return lastElapsed;
        }

        /**
         * The null check makes repeated cancel calls harmless.
         */
        private synchronized void stopStopwatch()
        {
            if (stopwatch == null)
            {
                return;
            }

            stopwatch.stop();

            stopwatch = null;
        }

        @Override
        public boolean cancel()
        {
            stopStopwatch();

            return super.cancel();
        }
    }
}
